// Stand-in for the framework class com.calnolio.lisa.widgets.MultiLineLabel: only the members this project calls.
package com.calnolio.lisa.widgets;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.UIManager;

import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import ln.base_data.Data;

/** A label whose text wraps at word boundaries over several lines: a read-only, transparent text area. */
public class MultiLineLabel extends JTextArea {

	public MultiLineLabel() {
		setEditable(false);
		setFocusable(false);
		setOpaque(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setBorder(null);
		setFont(UIManager.getFont("Label.font"));
		setForeground(UIManager.getColor("Label.foreground"));
	}

	/** Shows the display text of the value; null shows nothing. */
	public void setText(@Nullable Data text) {
		setText(LNSwingUtilities.toDisplayString(text));
	}

	/** As wide as the longest line unwrapped, as high as the text wrapped at the current width. */
	@Override
	public Dimension getPreferredSize() {
		return sizeFor("\n");
	}

	/** As wide as the longest word, as high as the text wrapped at the current width. */
	@Override
	public Dimension getMinimumSize() {
		return sizeFor("\\s+");
	}

	private Dimension sizeFor(String separator) {
		FontMetrics metrics = getFontMetrics(getFont());
		int width = 0;
		for (String part : getText().split(separator)) {
			width = Math.max(width, metrics.stringWidth(part));
		}
		Insets insets = getInsets();
		// one pixel more: the wrapping breaks a line that fills the width exactly
		return new Dimension(width + insets.left + insets.right + 1, super.getPreferredSize().height);
	}
}
