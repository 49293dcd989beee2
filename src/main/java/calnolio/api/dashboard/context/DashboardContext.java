/*
 * Adds the per-dashboard services to the activatable context: handlers for stages, translation and
 * table selection, a task engine, the target panel and its window, the name, view settings, a VM
 * flag and an optional project class loader.
 */
package calnolio.api.dashboard.context;

import ln.base_data.i18n.UIName;
import ln.ui_node.window.UIWindow;

import calnolio.api.dashboard.DashboardPanel;

import org.jetbrains.annotations.Nullable;

public interface DashboardContext extends ActivatableContext {

	DashboardStageHandler getDashboardStageHandler();

	DashboardTranslationHandler getDashboardTranslationHandler();

	DashboardPanel getDashboardTargetPanel();

	DashboardTableSelectionHandler getDashboardTableSelectionHandler();

	DashboardTaskEngine getDashboardTaskEngine();

	UIName getDashboardName();

	DashboardViewConfig getViewConfig();

	boolean isVM();

	UIWindow getUIWindow();

	/**
	 * May return null, so callers must handle the case where there is no project class loader.
	 */
	@Nullable
	ClassLoader getProjectClassLoader();

}
