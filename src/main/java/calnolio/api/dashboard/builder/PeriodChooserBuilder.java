/*
 * Creates a period range chooser bound to the data provider through
 * DashboardPeriodRangeChooserModel, using a monthly calendar-year period model and a fixed
 * periodicity restriction. The component is registered with the context so that activating and
 * deactivating the dashboard reaches it, and its tooltip follows the configured tooltip text.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.time.CalendarYearPeriodModel;
import com.calnolio.lisa.time.DeviantYear;
import com.calnolio.lisa.time.Periodicity;
import com.calnolio.lisa.widgets.periodrangechooser.PeriodRangeChooser;
import com.calnolio.lisa.widgets.periodrangechooser.PeriodRangeChooserConfig;

import javax.swing.JComponent;

import ln.base_data.Data;
import ln.base_data.text.Text;

import calnolio.api.dashboard.ActivatableDashboardComponent;
import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardUtil;
import calnolio.api.dashboard.configuration.PeriodConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.fidataaccess.DataProvider;

public class PeriodChooserBuilder extends AbstractSwingDashboardBuilder<PeriodConfiguration> {

	@Override
	protected JComponent doCreateComponent(final DashboardContext context,
			final DashboardElement<PeriodConfiguration> dashboardElement,
			final PeriodConfiguration dashboardElementConfig) {
		
		final DataProvider dataProvider = context.getDataProvider();
		final DashboardPeriodRangeChooserModel model = new DashboardPeriodRangeChooserModel(dataProvider, dashboardElementConfig);
		final PeriodRangeChooser component = new PeriodRangeChooser(CalendarYearPeriodModel.monthly, model, PeriodRangeChooserConfig.createPeriodicityRestriction(new Periodicity(DeviantYear.calendarYear, (byte)2), (byte)0));
		// Activation and deactivation are forwarded to the chooser; kill does nothing, since the
		// chooser needs no extra teardown here.
		context.addActivatableComponent(new ActivatableDashboardComponent() {
			
			@Override
			public void activate() {
				component.activate();
			}

			@Override
			public void deactivate() {
				component.deactivate();
			}

			@Override
			public void kill() {
			}
		});
		
		// Tooltip values arrive as Data and are turned into strings by toDisplayString.
		DashboardUtil.initTextTypeListener(context, dashboardElementConfig.getToolTipConfiguration(), dashboardElement, (oldData, newData) -> component.setToolTipText(toDisplayString(newData)));
		return component;
	}
	
	private String toDisplayString(final Data data) {
		// A NIL value yields null, and a null tooltip text removes the tooltip instead of showing
		// an empty one.
		if (data.isNIL()) {
			return null;
		}
		return Text.TYPE.convert(data).stringValue();
	}

}
