// Stand-in for the framework interface com.calnolio.lisa.widgets.listeditor.ListEditorModelListener: only the members this project calls.
package com.calnolio.lisa.widgets.listeditor;

import java.util.EventListener;

/** Told when the rows of a list editor model, or the values of one column, change. */
public interface ListEditorModelListener extends EventListener {
	void modelChanged();

	void columnValueChanged(int columnIndex);
}
