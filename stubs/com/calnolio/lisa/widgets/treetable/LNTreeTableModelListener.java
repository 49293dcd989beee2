// Stand-in for the framework interface com.calnolio.lisa.widgets.treetable.LNTreeTableModelListener: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import java.util.EventListener;

@FunctionalInterface
public interface LNTreeTableModelListener extends EventListener {

	void treeTableChanged(LNTreeTableModelEvent event);
}
