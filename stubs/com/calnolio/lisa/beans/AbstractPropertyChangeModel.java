// Stand-in for the framework class com.calnolio.lisa.beans.AbstractPropertyChangeModel: only the members this project calls.
package com.calnolio.lisa.beans;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeSupport;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of models that announce changes as bean events: vetoable changes before, property changes after a change.
 */
public abstract class AbstractPropertyChangeModel {

	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private final VetoableChangeSupport vetoSupport = new VetoableChangeSupport(this);

	public void addPropertyChangeListener(@NotNull PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(@NotNull String propertyName, @NotNull PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(@NotNull String propertyName, @NotNull PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/** Tells the listeners of the property about a change; nothing is sent when old and new value are equal. */
	protected void firePropertyChange(@NotNull String propertyName, @Nullable Object oldValue, @Nullable Object newValue) {
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Asks the vetoable listeners before a change.
	 *
	 * @throws PropertyVetoException if a listener vetoes the change
	 */
	protected void fireVetoableChange(@NotNull String propertyName, @Nullable Object oldValue, @Nullable Object newValue)
			throws PropertyVetoException {
		vetoSupport.fireVetoableChange(propertyName, oldValue, newValue);
	}
}
