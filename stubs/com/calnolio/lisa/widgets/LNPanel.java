// Stand-in for the framework class com.calnolio.lisa.widgets.LNPanel: only the members this project calls.
package com.calnolio.lisa.widgets;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

/**
 * A {@link JPanel} that knows its {@link ln.ui_x.XWindow} and scrolls well in a scroll pane: by default it
 * takes the viewport's width as long as that is not below its minimum width, and fills the viewport's height
 * when that is larger than its preferred height.
 */
public class LNPanel extends JPanel implements SwingXComponent, Scrollable {
	private boolean tracksViewportWidth = true;

	public LNPanel() {
		super();
	}

	public LNPanel(@NotNull LayoutManager layout) {
		super(layout);
	}

	/** @param tracks false: the panel keeps its preferred width in a scroll pane and scrolls horizontally */
	public void setScrollableTracksViewPortWidth(boolean tracks) {
		this.tracksViewportWidth = tracks;
		revalidate();
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return 16;
	}

	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return orientation == SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		if (!(getParent() instanceof JViewport viewport)) {
			return false;
		}
		return tracksViewportWidth ? viewport.getWidth() >= getMinimumSize().width
				: viewport.getWidth() > getPreferredSize().width;
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		return getParent() instanceof JViewport viewport && viewport.getHeight() > getPreferredSize().height;
	}
}
