// Stand-in for the framework class com.calnolio.lisa.widgets.scroll.LNScrollPane: only the members this project calls.
package com.calnolio.lisa.widgets.scroll;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ViewportLayout;

import org.jetbrains.annotations.NotNull;

/**
 * A {@link JScrollPane} that can stretch its view to the viewport: with span on, a view smaller than the
 * viewport in that direction is made as large as the viewport.
 */
public class LNScrollPane extends JScrollPane {
	private boolean spanHorizontal;
	private boolean spanVertical;

	public LNScrollPane(@NotNull Component view) {
		super(view);
		getViewport().setLayout(new ViewportLayout() {
			@Override
			public void layoutContainer(Container parent) {
				super.layoutContainer(parent);
				JViewport viewport = (JViewport) parent;
				Component v = viewport.getView();
				if (v != null) {
					Dimension size = v.getSize();
					Dimension extent = viewport.getExtentSize();
					int w = spanHorizontal ? Math.max(size.width, extent.width) : size.width;
					int h = spanVertical ? Math.max(size.height, extent.height) : size.height;
					if (w != size.width || h != size.height) {
						viewport.setViewSize(new Dimension(w, h));
					}
				}
			}
		});
		getVerticalScrollBar().setUnitIncrement(16);
		getHorizontalScrollBar().setUnitIncrement(16);
	}

	/** @return a scroll pane around {@code view} */
	@NotNull
	public static LNScrollPane create(@NotNull Component view) {
		return new LNScrollPane(view);
	}

	public void setSpanViewportHorizontal(boolean span) {
		this.spanHorizontal = span;
		revalidate();
	}

	public void setSpanViewportVertical(boolean span) {
		this.spanVertical = span;
		revalidate();
	}
}
