package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.widgets.listeditor.ListEditor;
import com.calnolio.lisa.widgets.table.LNTable;
import com.calnolio.lisa.widgets.table.LNTableSelectionModel;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import ln.base_data.num.Int32;
import ln.base_data.text.Text;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.TableColumnsConfiguration.CellLookAndFeelType;
import calnolio.api.dashboard.configuration.TableConfiguration;
import calnolio.api.dashboard.configuration.TableConfiguration.TableLookAndFeelType;
import calnolio.api.dashboard.configuration.TableDefinition;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.ValueSourceType;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

/**
 * The example's dashboard with a table element over the rows (Id 1 Birne 5), (2 Apfel 7), (3 Kiwi 5),
 * shown in a window as its caller shows it.
 */
class TableDashboard extends StageDashboard {

	static final DataRowMetaData META = new DataRowMetaData(List.of(new DataColumn("Id", Int32.TYPE, true),
			new DataColumn("Name", Text.TYPE), new DataColumn("Menge", Int32.TYPE)));

	final DashboardDataKey tableKey = ExampleDataProvider.key();
	final DashboardDataKey viewKey = ExampleDataProvider.key();
	/** The table of the element's list editor. */
	LNTable table;

	/** Shows the table in the look, with the columns hidden and more configuration name/value pairs. */
	void show(TableLookAndFeelType look, Set<Integer> hiddenColumns, Object... more) throws Exception {
		data.setTable(tableKey, table(META, 1, "Birne", 5, 2, "Apfel", 7, 3, "Kiwi", 5));
		List<Object> pairs = new ArrayList<>(List.of("getSelectedLookAndFeelType", look, "getTableNodeKey", tableKey,
				"getTableViewNodeKey", viewKey, "getDataRowMetaData", META, "getConfigurationColumnIndex", -1,
				"isColumnEditable", true, "isAddAndRemoveAvailable", true, "isMoveAvailable", true,
				"getSelectionPolicy", LNTableSelectionModel.MULTIPLE_INTERVAL_SELECTION,
				"getTableDefinition", ExampleElement.config(TableDefinition.class, "getTableKey", tableKey,
						"getDataRowMetaData", META, "getColumnValueSourceType", ValueSourceType.Input)));
		pairs.addAll(List.of(more));
		TableConfiguration base = ExampleElement.config(TableConfiguration.class, pairs.toArray());
		// Per column: every cell look EMPTY, every column shown but the hidden ones.
		TableConfiguration configuration = (TableConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{TableConfiguration.class}, (proxy, method, args) -> {
					if (method.getName().equals("getSelectedLookAndFeelType") && args != null) {
						return CellLookAndFeelType.EMPTY;
					}
					if (method.getName().equals("isShowColumn")) {
						return !hiddenColumns.contains(args[0]);
					}
					return method.invoke(base, args);
				});
		show(new ExampleElement<>("Tabelle", new TableBuilder(), TableConfiguration.class) {
			@Override
			public TableConfiguration getLayoutConfiguration() {
				return configuration;
			}
		});
		table = onEdt(() -> find(panel(), ListEditor.class).getLNTable());
	}

	/** The names the editor shows, top to bottom (the empty row for new rows left out). */
	List<String> shownNames() {
		return names(table, table.getRowCount() - 1);
	}

	/** The names (column 1) of the table's first rows, top to bottom. */
	static List<String> names(LNTable table, int rows) {
		List<String> names = new ArrayList<>();
		for (int row = 0; row < rows; row++) {
			names.add(table.getValueAt(row, 1).toString());
		}
		return names;
	}

	/** Presses the mouse on a column label: the left button, or the right one for the popup. */
	static void pressHeader(LNTable table, int column, boolean popup) {
		JTableHeader header = table.getTableHeader();
		Rectangle cell = header.getHeaderRect(column);
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				popup ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 5, 1, popup,
				popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
	}

	/** Opens the column's header popup and chooses the entry. */
	void popup(int column, String entry) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			pressHeader(table, column, true);
			JPopupMenu menu = find(frame.getLayeredPane(), JPopupMenu.class);
			for (Component item : menu.getComponents()) {
				if (((JMenuItem) item).getText().equals(entry)) {
					menu.setVisible(false);
					((JMenuItem) item).doClick(0);
					return;
				}
			}
			throw new AssertionError(entry + " not in the popup");
		});
	}
}
