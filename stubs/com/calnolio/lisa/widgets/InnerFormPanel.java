// Stand-in for the framework class com.calnolio.lisa.widgets.InnerFormPanel: only the members this project calls.
package com.calnolio.lisa.widgets;

import java.awt.LayoutManager;

import org.jetbrains.annotations.NotNull;

/** A transparent panel for a part of a form, laid out mostly with a {@link com.calnolio.lisa.widgets.layout.FormLayout}. */
public class InnerFormPanel extends LNPanel {

	public InnerFormPanel() {
		super();
		setOpaque(false);
	}

	public InnerFormPanel(@NotNull LayoutManager layout) {
		super(layout);
		setOpaque(false);
	}
}
