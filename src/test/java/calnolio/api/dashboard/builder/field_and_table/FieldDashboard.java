package calnolio.api.dashboard.builder.field_and_table;


import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import ln.base_data.Data;
import ln.base_data.modeling.table.Row;

import calnolio.api.dashboard.example.DashboardExample;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

/**
 * The example's dashboard with some elements added to its first scene, shown in a frame the way
 * the caller shows it.
 */
class FieldDashboard implements AutoCloseable {

	final DashboardExample example = new DashboardExample();
	final ExampleDataProvider data = example.dataProvider;
	private final JFrame frame = new JFrame();

	void show(ExampleElement<?>... elements) throws Exception {
		example.overview.add(elements);
		SwingUtilities.invokeAndWait(() -> {
			example.show(frame);
			frame.setSize(900, 700);
			frame.setVisible(true);
			frame.validate();
		});
	}

	/** The components of the type below the frame, in tree order. */
	<T> List<T> findAll(Class<T> type) {
		return findAll(frame.getContentPane(), type);
	}

	static <T> List<T> findAll(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(container, type, found);
		return found;
	}

	<T> T find(Class<T> type) {
		return findAll(type).get(0);
	}

	private static <T> void collect(Container container, Class<T> type, List<T> found) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				collect((Container) child, type, found);
			}
		}
	}


	/** The values of one column of the table, in row order. */
	List<Data> column(ln.base_data.modeling.table.ListBasedTable<? extends Row> table, int column) {
		List<Data> values = new ArrayList<>();
		for (Row row : table) {
			values.add(row.getColumnData(column));
		}
		return values;
	}

	@Override
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}
}
