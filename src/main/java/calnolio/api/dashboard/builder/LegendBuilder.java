/*
 * Builds a Swing legend for a diagram: one colored square plus a display label per distinct row ID
 * of the diagram's row table. LegendPanel registers with the DataProvider for that table's key and
 * rebuilds all entries from scratch on each change, then revalidates and repaints. The swatch
 * color comes from a palette index shifted by one, the same offset the line chart applies to its
 * series.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.datawrapper.data.InputDataRow;
import com.calnolio.lisa.util.LookAndFeel;
import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.LNLabel;
import com.calnolio.lisa.widgets.SwingXComponent;
import com.calnolio.lisa.widgets.layout.FormLayout;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;

import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.text.Text;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.configuration.DiagramConfiguration;
import calnolio.api.dashboard.configuration.LegendConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.Nullable;

public class LegendBuilder extends AbstractSwingDashboardBuilder<LegendConfiguration> {
	private static class LegendPanel extends InnerFormPanel implements DataProvider.DataProviderListener {
		private final DashboardContext context;
		private final LegendConfiguration configuration;

		private LegendPanel(DashboardContext context, LegendConfiguration configuration) {
			this.context = context;
			this.configuration = configuration;

			DiagramConfiguration.AxisConfiguration rowConf = configuration.getDiagramRowConfiguration(context);
			context.getDataProvider().addDataProviderListener(rowConf.getTableDataKey(), this);
			rebuild();
		}

		private void rebuild() {
			// Drops the old entries so each rebuild replaces the legend instead of appending to
			// it.
			removeAll();

			FormLayout layout = FormLayout.createEmbeddedDefault(this);

			DiagramConfiguration.AxisConfiguration rowConf = configuration.getDiagramRowConfiguration(context);
			ListBasedTable table = context.getDataProvider().getTable(rowConf.getTableDataKey());

			String rowIDColumnName = rowConf.getIDColumnName().stringValue();
			String rowDisplayColumnName = rowConf.getDisplayColumnName().stringValue();

			// Maps an index straight into CHART_FILL_PAINT_COLORS; callers pass an index already
			// wrapped to the palette length.
			ColorProvider colorProvider = index -> LookAndFeel.CHART_FILL_PAINT_COLORS[index];

			// Only the first row for each ID yields an entry. rowIndex counts distinct IDs and is
			// used as the layout row.
			Set<String> alreadySeen = new HashSet<>();

			int rowIndex = 0;
			for (Iterator rowIter = table.iterator(); rowIter.hasNext(); ) {
				InputDataRow row = (InputDataRow) rowIter.next();
				if (alreadySeen.add(row.getString(rowIDColumnName))) {
					// Palette index is (rowIndex + 1) mod palette length: with 4 colors, the first
					// ID takes entry 1 and the fourth wraps to entry 0.
					layout.add(0, rowIndex, new ColorSwatch(colorProvider, (rowIndex + 1) % LookAndFeel.CHART_FILL_PAINT_COLORS.length));
					layout.add(1, rowIndex, new LNLabel(Text.safeValueOf(row.getString(rowDisplayColumnName))));

					rowIndex++;
				}
			}

		}

		@Override
		public void valuesChanged(@Nullable Object oldValue, Object newValue) {
			rebuild();
			// Rebuilding swaps the child components, so layout and painting must be redone for the
			// new entries to appear.
			LNSwingUtilities.validateAndRepaint(this);
		}

	}

	private interface ColorProvider {
		Color getColor(int paletteIndex);
	}

	private static class ColorSwatch extends JComponent implements SwingXComponent {
		private final ColorProvider colorProvider;
		private final int colorIndex;

		private ColorSwatch(ColorProvider provider, int colorIndex) {
			this.colorProvider = provider;
			this.colorIndex = colorIndex;
		}

		@Override
		public Dimension getPreferredSize() {
			// Fixed 10 by 10 pixel square.
			return new Dimension(10, 10);
		}

		@Override
		protected void paintComponent(final Graphics graphics) {
			int width = getWidth();
			int height = getHeight();

			graphics.setColor(this.colorProvider.getColor(this.colorIndex));

			graphics.fillRect(0, 0, width, height);
			graphics.setColor(Color.GRAY);
			// Drawn at width-1 and height-1 so the one-pixel gray outline stays inside the
			// component's bounds.
			graphics.drawRect(0, 0, width - 1, height - 1);
		}
	}

	@Override
	protected JComponent doCreateComponent(DashboardContext context, DashboardElement element,
			LegendConfiguration config) {
		return new LegendPanel(context, config);
	}
}
