// Stand-in for the framework class com.calnolio.lisa.widgets.button.LNButtonFactory: only the members this project calls.
package com.calnolio.lisa.widgets.button;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.LNButton;
import com.calnolio.lisa.widgets.dialogs.LNExceptionDialogCreator;

import ln.base_data.i18n.UIText;
import ln.base_data.other.Symbol;
import ln.ui_x.XWindow;

/** Makes the standard tool bar buttons. */
public final class LNButtonFactory {

	private LNButtonFactory() {
	}

	/**
	 * @return a tool bar button "Drucken" that prints {@code printable} through the print dialog; with
	 *         {@code withPreview} the first page of {@code preview} is shown first and printing goes on only on "OK"
	 */
	@NotNull
	public static LNButton createPrintSectionButton(@NotNull UIContext context, @NotNull Printable printable,
			@NotNull Printable preview, boolean withPreview) {
		LNButton button = LNButton.createToolbarButton(UIText.DE("Drucken"), Symbol.NIL, UIText.DE("Drucken"));
		button.addActionListener(e -> {
			XWindow window = context.getXWindow();
			try {
				if (withPreview && !showPreview(window, preview)) {
					return;
				}
				PrinterJob job = PrinterJob.getPrinterJob();
				job.setPrintable(printable);
				if (job.printDialog()) {
					job.print();
				}
			} catch (PrinterException | RuntimeException ex) {
				LNExceptionDialogCreator.newDialog(context).withTitle(UIText.DE("Drucken"))
						.withMessage(UIText.DE("Drucken ist fehlgeschlagen.")).withThrowable(ex).show();
			}
		});
		return button;
	}

	private static boolean showPreview(XWindow window, Printable preview) throws PrinterException {
		PageFormat format = new PageFormat();
		BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, page.getWidth(), page.getHeight());
		preview.print(g, format, 0);
		g.dispose();
		return JOptionPane.showConfirmDialog(window == null ? null : window.getWindow(),
				new JScrollPane(new JLabel(new ImageIcon(page))), "Druckvorschau", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
	}
}
