/*
 * Builds a scene container by handing the prepared content panel, form layout and dashboard layout
 * to a new SwingDashboardScene, together with the layout constraints, the caption flag and the two
 * configured scrollbar flags.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.widgets.LNPanel;
import com.calnolio.lisa.widgets.layout.FormLayout;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.SwingDashboardScene;
import calnolio.api.dashboard.configuration.SwingDashboardElementConfiguration;
import calnolio.api.dashboard.configuration.SwingSceneContainerConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.layout.DashboardLayout;

public class SceneBuilder extends AbstractSwingContainerBuilder<SwingSceneContainerConfiguration, SwingDashboardScene> {
	
	@Override
	protected SwingDashboardScene createContainer(DashboardContext context, 
			DashboardElement<? extends SwingDashboardElementConfiguration<?>> dashboardElement, 
			LNPanel contentPanel,
			FormLayout layout, 
			DashboardLayout dashboardLayout, 
			SwingSceneContainerConfiguration dashboardElementConfig) {
		// The scrollbar settings are Bool values, so isTrue maps them to Java booleans before the
		// scene is created.
		final boolean useHorizontalScrollbar = dashboardElementConfig.isUseHorizontalScrollbar().isTrue();
		final boolean useVerticalScrollbar = dashboardElementConfig.isUseVerticalScrollbar().isTrue();
		return new SwingDashboardScene(dashboardElement, contentPanel, layout, dashboardLayout, getLayoutConstraints(dashboardElementConfig), isShowCaptionLabel(dashboardElement, context),
				useHorizontalScrollbar, useVerticalScrollbar);
	}
}
