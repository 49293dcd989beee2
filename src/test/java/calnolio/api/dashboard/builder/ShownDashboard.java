package calnolio.api.dashboard.builder;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.datawrapper.data.ScriptTable;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import calnolio.api.dashboard.DashboardPanel;
import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.example.DashboardExample;
import calnolio.api.dashboard.example.ExampleElement;

/**
 * The example's dashboard with extra elements on its first scene, shown in a window the way its caller shows it.
 */
public class ShownDashboard implements AutoCloseable {

	final DashboardExample example = new DashboardExample();
	private final JFrame frame = new JFrame();
	DashboardPanel panel;

	ShownDashboard show(ExampleElement<?>... elements) throws Exception {
		example.overview.add(elements);
		SwingUtilities.invokeAndWait(() -> {
			panel = example.show(frame);
			frame.setSize(900, 600);
			frame.setVisible(true);
			frame.validate();
		});
		return this;
	}

	/** @return the component the element's builder made (call on the event thread) */
	JComponent componentOf(ExampleElement<?> element) {
		return StageDashboard.component(panel, element);
	}

	/** @return a table of the given columns holding the rows, each row's values in column order */
	static ScriptTable table(List<DataColumn> columns, Object[]... rows) {
		return table(new DataRowMetaData(columns), rows);
	}

	/** @return a table of the metadata holding the rows, each row's values in column order */
	public static ScriptTable table(DataRowMetaData metaData, Object[]... rows) {
		ScriptTable table = new ScriptTable(metaData);
		for (Object[] values : rows) {
			MutableInputDataRow row = new MutableInputDataRow(metaData);
			for (int i = 0; i < values.length; i++) {
				row.set(i, values[i]);
			}
			table.add(row);
		}
		return table;
	}

	@Override
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}
}
