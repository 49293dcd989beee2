/*
 * Checks detail outline columns against plain rows: a value column and text columns write cells
 * through setValue, which reports whether the row changed, and compute footers over a list of
 * rows; booking column alignments are compared as ints. Each column is built with the index of its
 * place in META, and rows start with every cell empty.
 */
package calnolio.api.dashboard.builder.field_and_table.detailoutline.column;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.ui.UIContext;

import java.util.List;

import javax.swing.JPanel;

import ln.base_data.i18n.UIText;
import ln.base_data.num.Int32;
import ln.base_data.num.MonetaryItem;
import ln.base_data.text.Text;

import calnolio.api.dashboard.fidataaccess.engines.externalbooking.BookingBuilderColumnUtil.DayColumn;
import calnolio.api.dashboard.fidataaccess.engines.externalbooking.BookingBuilderColumnUtil.NumberValueColumn;

import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.fidataaccess.engines.externalbooking.BookingBuilderColumnUtil.CENTER;
import static calnolio.api.dashboard.fidataaccess.engines.externalbooking.BookingBuilderColumnUtil.RIGHT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Job 31: detail outline columns over the rows (Text, Wert, Notiz), and the booking builder's columns.
 */
class DetailOutlineColumnTest {

	/**
	 * Column indices 0 Text, 1 Wert, 2 Notiz; each column below is built with one of these
	 * indices.
	 */
	private static final DataRowMetaData META = new DataRowMetaData(List.of(new DataColumn("Text", Text.TYPE),
			new DataColumn("Wert", MonetaryItem.TYPE), new DataColumn("Notiz", Text.TYPE)));
	/**
	 * A context over a bare panel, enough for the columns to be built outside a window.
	 */
	private static final UIContext UI = new UIContext(new JPanel());

	private static MonetaryItem amount(String value) {
		return MonetaryItem.TYPE.convert(value);
	}

	@Test
	void valueColumnWritesItsCellAndSumsItsFooter() {
		// setValue returns true when the cell changed; the footer sums the column over the given
		// rows, 2.5 + 1.25 = 3.75, and other columns of the row stay Text.NIL.
		ValueColumn value = new ValueColumn(1, UI, MonetaryItem.TYPE, Int32.valueOf(2), false);
		MutableInputDataRow first = new MutableInputDataRow(META);
		MutableInputDataRow second = new MutableInputDataRow(META);
		assertTrue(value.setValue(first, amount("2.5")));
		assertTrue(value.setValue(second, amount("1.25")));
		assertEquals(amount("2.5"), first.getData(1));
		assertEquals(Text.NIL, first.getData(0));
		assertEquals(amount("3.75"), value.getFooterValue(List.of(first, second)));
	}

	@Test
	void unchangedValueLeavesTheRowAndNullWritesNil() {
		TextColumn text = new TextColumn(0, UI);
		MutableInputDataRow row = new MutableInputDataRow(META);
		text.setValue(row, Text.valueOf("Miete"));
		// Writing the same value again reports no change, while null counts as a change and stores
		// Text.NIL.
		assertFalse(text.setValue(row, Text.valueOf("Miete")));
		assertTrue(text.setValue(row, null));
		assertEquals(Text.NIL, row.getData(0));
	}

	@Test
	void onlyTheFirstColumnLabelsTheFooterOfTextColumns() {
		List<MutableInputDataRow> rows = List.of(new MutableInputDataRow(META));
		assertEquals(UIText.DE("Summe"), new TextColumn(0, UI).getFooterValue(rows));
		// Only the text column at index 0 returns the label; the one at index 2 returns null.
		assertNull(new TextColumn(2, UI).getFooterValue(rows));
	}

	@Test
	void bookingNumberColumnsAlignRightAndDayColumnsCentred() {
		Text label = Text.valueOf("Betrag");
		// Both constructors of each column kind are checked, and the constants are cast to int to
		// compare with getAlignment.
		assertEquals(List.of((int) RIGHT, (int) RIGHT, (int) CENTER, (int) CENTER), List.of(new NumberValueColumn(label).getAlignment(),
				new NumberValueColumn("betrag", label).getAlignment(), new DayColumn(label).getAlignment(), new DayColumn("tag", label).getAlignment()));
	}
}
