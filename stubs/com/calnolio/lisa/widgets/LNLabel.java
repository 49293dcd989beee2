// Stand-in for the framework class com.calnolio.lisa.widgets.LNLabel: only the members this project calls.
package com.calnolio.lisa.widgets;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.widgets.util.LNSwingUtilities;
import com.calnolio.lisa.widgets.util.LocalizedTextAndToolTipJComponent;

import ln.base_data.Data;

/** A {@link JLabel} showing the display text of a value. */
public class LNLabel extends JLabel implements LocalizedTextAndToolTipJComponent {

	public LNLabel() {
		super();
	}

	public LNLabel(@Nullable Data text) {
		super(LNSwingUtilities.toDisplayString(text));
	}

	/** @return an empty caption label (the label before a field) */
	@NotNull
	public static LNLabel createCaption() {
		return new LNLabel();
	}

	/** @return a caption label (the label before a field) */
	@NotNull
	public static LNLabel createCaption(@Nullable Data text) {
		return new LNLabel(text);
	}

	/** @return a bold headline inside a form */
	@NotNull
	public static LNLabel createInnerHeadline(@Nullable Data text) {
		LNLabel label = new LNLabel(text);
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		return label;
	}

	/** @return a label for a menu; bold if {@code emphasized} */
	@NotNull
	public static LNLabel createMenuLabel(@Nullable Data text, boolean emphasized) {
		LNLabel label = new LNLabel(text);
		if (emphasized) {
			label.setFont(label.getFont().deriveFont(Font.BOLD));
		}
		return label;
	}

	/** @return a grey, italic label for a notice to the user */
	@NotNull
	public static LNLabel createMessageLabel(@Nullable Data text) {
		LNLabel label = new LNLabel(text);
		label.setFont(label.getFont().deriveFont(Font.ITALIC));
		label.setForeground(Color.GRAY);
		return label;
	}
}
