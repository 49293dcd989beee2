// Stand-in for the framework class com.calnolio.lisa.util.print.DefaultLNTreeTablePrintHandler: only the members this project calls.
package com.calnolio.lisa.util.print;

import com.calnolio.lisa.widgets.treetable.LNTreeTable;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;

import javax.swing.JTable;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;

/**
 * Prints the rows a tree table shows now, fitted to the page width, with the title as header and
 * the page number as footer. A plain stand-in: it hands the work to {@link JTable#getPrintable}
 * and {@link PrinterJob}.
 */
public class DefaultLNTreeTablePrintHandler implements Printable {

	private final LNTreeTable treeTable;
	private final UIText title;
	private Printable printable;

	public DefaultLNTreeTablePrintHandler(final LNTreeTable treeTable, final UIText title) {
		this.treeTable = treeTable;
		this.title = title;
	}

	@Override
	public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex) throws PrinterException {
		// The table's printable keeps its place between pages, so one is used per job.
		if (printable == null || pageIndex == 0) {
			printable = createPrintable();
		}
		return printable.print(graphics, pageFormat, pageIndex);
	}

	private Printable createPrintable() {
		return treeTable.getTable().getPrintable(JTable.PrintMode.FIT_WIDTH, new MessageFormat(titleText().replace("'", "''")), new MessageFormat("- {0} -"));
	}

	private String titleText() {
		return title.isNIL() ? "" : DisplayDataFormatContextManager.toDisplayString(title);
	}
}
