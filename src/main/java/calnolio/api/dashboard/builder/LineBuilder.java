package calnolio.api.dashboard.builder;

import com.calnolio.lisa.util.LookAndFeel;
import com.calnolio.lisa.widgets.SwingXComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

import ln.base_data.num.Int32;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.configuration.LineConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a horizontal line in the configured width; the look selects its colour.
 */
public class LineBuilder extends AbstractSwingDashboardBuilder<LineConfiguration> {
	/**
	 * Paints a horizontal line across its whole width, as thick as the configured line width and centered
	 * vertically. It prefers to be exactly as high as the line.
	 */
	private static class LineComponent extends JComponent implements SwingXComponent {
		private final int lineWidth;

		private LineComponent(int lineWidth, @NotNull Color color) {
			this.lineWidth = lineWidth;
			setForeground(color);
		}

		@Override
		public Dimension getPreferredSize() {
			return new Dimension(lineWidth, lineWidth);
		}

		@Override
		public Dimension getMinimumSize() {
			return new Dimension(0, lineWidth);
		}

		@Override
		protected void paintComponent(final Graphics graphics) {
			graphics.setColor(getForeground());
			graphics.fillRect(0, (getHeight() - lineWidth) / 2, getWidth(), lineWidth);
		}
	}

	@Override
	protected JComponent doCreateComponent(DashboardContext context, DashboardElement<LineConfiguration> element,
			LineConfiguration configuration) {
		// A missing (NIL) or non-positive width still draws a line one pixel thick.
		Int32 width = configuration.getLineWidth();
		int lineWidth = width == null || width.isNIL() ? 1 : Math.max(1, width.intValue());
		return new LineComponent(lineWidth, colorOf(configuration.getSelectedLookAndFeelType()));
	}

	@NotNull
	private static Color colorOf(LineConfiguration.LineLookAndFeelType look) {
		if (look == null) {
			return Color.BLACK;
		}
		switch (look) {
			case GRAY:
				return LookAndFeel.COLOR_FOREGROUND_GREY;
			case BLUE:
				return LookAndFeel.COLOR_FOREGROUND_DARK_BLUE;
			case YELLOW:
				return new Color(0xFFC000);
			default:
				return Color.BLACK;
		}
	}
}
