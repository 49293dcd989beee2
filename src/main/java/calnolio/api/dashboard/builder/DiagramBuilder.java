/*
 * Creates the chart component for a diagram element. The FX_LINE look gets an FXLineChart, and
 * every other look gets a ChartCatChart driven by a DiagramChartModel over the context's data
 * provider. Both receive the element's validity flag. A tooltip listener keeps the component's
 * tooltip in step with the configured text.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.chart.chartcat.ChartCatChart;

import javax.swing.JComponent;

import ln.base_data.text.Text;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardUtil;
import calnolio.api.dashboard.configuration.DiagramConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

public class DiagramBuilder extends AbstractSwingDashboardBuilder<DiagramConfiguration> {

    @Override
    protected JComponent doCreateComponent(DashboardContext dashboardContext, DashboardElement<DiagramConfiguration> dashboardElement, DiagramConfiguration configuration) {
        JComponent component;
        if (configuration.getSelectedLookAndFeelType() == DiagramConfiguration.DiagramLookAndFeelType.FX_LINE) {
            component = new FXLineChart(dashboardContext, configuration, dashboardElement.isValid());
        } else {
            DiagramChartModel chartModel = new DiagramChartModel(dashboardContext.getDataProvider(), configuration, dashboardElement.isValid());
            ChartCatChart chartCatChart = new ChartCatChart(chartModel);
            // For the ChartCatChart, optimized layout is turned on and the pie-chart legend is
            // turned off.
            chartCatChart.setOptimizedLayoutAlgorithmEnabled(true);
            chartCatChart.setPieChartLegendEnabled(false);
            component = chartCatChart.getComponent();
        }
        DashboardUtil.initTextTypeListener(dashboardContext, configuration.getToolTipConfiguration(), dashboardElement, (oldValue, newValue) -> {
            // The listener's value is converted through Text.TYPE and then to a string, because
            // setToolTipText takes a String.
            component.setToolTipText(Text.TYPE.convert(newValue).stringValue());
        });

        return component;
    }
}
