// Stand-in for the framework class com.calnolio.lisa.widgets.LNAction: only the members this project calls.
package com.calnolio.lisa.widgets;

import javax.swing.AbstractAction;

/** Base of the Swing actions of the widgets; subclasses implement {@code actionPerformed}. */
public abstract class LNAction extends AbstractAction {

	protected LNAction() {
		super();
	}
}
