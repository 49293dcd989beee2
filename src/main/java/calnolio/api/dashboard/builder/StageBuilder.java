/*
 * Builds a dashboard stage by overriding the whole component creation: the stage is created from
 * the context and element, then shows its configured initial scene straight away.
 */
package calnolio.api.dashboard.builder;

import javax.swing.JComponent;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardStage;
import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.SwingDashboardStage;
import calnolio.api.dashboard.configuration.StageConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

public class StageBuilder extends AbstractSwingDashboardBuilder<StageConfiguration> {
	
	@Override
	protected SwingDashboardComponent createDashboardComponent(
			final DashboardContext context,
			final DashboardElement<StageConfiguration> dashboardElement,
			final StageConfiguration dashboardElementConfig) {
		SwingDashboardStage stage = SwingDashboardStage.createDashboardStage(context, dashboardElement);
		// CLEAR_AND_SET starts the stage's scene history fresh with the initial scene, as the
		// stage is brand new.
		stage.setScene(context, dashboardElementConfig.getInitialScene(context), DashboardStage.SceneHistoryType.CLEAR_AND_SET);
		return stage;
	}
	
	/*
	 * The stage component is created entirely in createDashboardComponent, so this method is not used.
	 */
	@Override
	protected JComponent doCreateComponent(
			final DashboardContext context, 
			final DashboardElement dashboardElement,
			final StageConfiguration dashboardElementConfig) {
		// Throws for any call, so code that reaches this method instead of
		// createDashboardComponent fails at once.
		throw new UnsupportedOperationException("Not meant to be called");
	}
}
