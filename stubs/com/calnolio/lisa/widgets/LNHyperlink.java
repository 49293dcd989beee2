// Stand-in for the framework class com.calnolio.lisa.widgets.LNHyperlink: only the members this project calls.
package com.calnolio.lisa.widgets;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;

import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.widgets.util.LNSwingUtilities;
import com.calnolio.lisa.widgets.util.LocalizedTextAndToolTipJComponent;

import ln.base_data.Data;

/**
 * A clickable link: blue, underlined text without button frame and a hand cursor; a click fires the
 * action listeners. Usable means enabled.
 */
public class LNHyperlink extends JButton implements Usable.Enabled, LocalizedTextAndToolTipJComponent {

	public LNHyperlink() {
		this(null);
	}

	public LNHyperlink(@Nullable Data text) {
		super(LNSwingUtilities.toDisplayString(text));
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setOpaque(false);
		setMargin(new Insets(0, 0, 0, 0));
		setForeground(new Color(0x0645ad));
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		String text = getText();
		if (text != null && !text.isEmpty()) {
			int width = g.getFontMetrics().stringWidth(text);
			int y = (getHeight() + g.getFontMetrics().getAscent()) / 2 + 1;
			int x = (getWidth() - width) / 2;
			g.setColor(isEnabled() ? getForeground() : Color.GRAY);
			g.drawLine(x, y, x + width, y);
		}
	}
}
