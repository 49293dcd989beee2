// Stand-in for the framework class com.calnolio.lisa.widgets.MultiLineLabel: only the members this project calls.
package com.calnolio.lisa.widgets;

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
}
