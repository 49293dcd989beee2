// Stand-in for the framework interface com.calnolio.lisa.selection.SelectionModel: only the members this project calls.
package com.calnolio.lisa.selection;

import java.beans.PropertyChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one selected object, to which selection widgets delegate their selection. Listeners hear of every change
 * of the selected object.
 */
public interface SelectionModel {

	@Nullable
	Object getSelectedObject();

	/**
	 * @throws SelectionException if the object may not be selected
	 */
	void setSelectedObject(@Nullable Object object) throws SelectionException;

	void addPropertyChangeListener(@NotNull PropertyChangeListener listener);

	void removePropertyChangeListener(@NotNull PropertyChangeListener listener);
}
