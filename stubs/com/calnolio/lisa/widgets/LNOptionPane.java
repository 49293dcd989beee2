// Stand-in for the framework class com.calnolio.lisa.widgets.LNOptionPane: only the members this project calls.
package com.calnolio.lisa.widgets;

import java.awt.Window;

import javax.swing.JOptionPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import ln.base_data.Data;
import ln.ui_x.XWindow;
import ln.ui_x.optionpane.Answer;

/** Modal question dialogs with German buttons. */
public final class LNOptionPane {

	private LNOptionPane() {
	}

	/**
	 * Asks a question with the buttons "Ja", "Nein" and "Abbrechen" in a modal dialog.
	 *
	 * @return YES, NO, CANCEL, or NONE when the dialog was closed without an answer
	 */
	@NotNull
	public static Answer showYesNoCancelDialog(@Nullable XWindow owner, @Nullable Data title, @Nullable Data question) {
		Window window = owner == null ? null : owner.getWindow();
		String[] options = {"Ja", "Nein", "Abbrechen"};
		int choice = JOptionPane.showOptionDialog(window, LNSwingUtilities.toDisplayString(question),
				LNSwingUtilities.toDisplayString(title), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, options, options[0]);
		switch (choice) {
			case 0:
				return Answer.YES;
			case 1:
				return Answer.NO;
			case 2:
				return Answer.CANCEL;
			default:
				return Answer.NONE;
		}
	}
}
