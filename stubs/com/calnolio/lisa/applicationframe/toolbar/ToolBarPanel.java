// Stand-in for the framework class com.calnolio.lisa.applicationframe.toolbar.ToolBarPanel: only the members this project calls.
package com.calnolio.lisa.applicationframe.toolbar;

import java.awt.BorderLayout;

import org.jetbrains.annotations.NotNull;

import com.calnolio.lisa.widgets.LNPanel;

/** A transparent panel holding a {@link ToolBar} across its width. */
public class ToolBarPanel extends LNPanel {

	public ToolBarPanel(@NotNull ToolBar toolBar) {
		super(new BorderLayout());
		setOpaque(false);
		add(toolBar, BorderLayout.CENTER);
	}
}
