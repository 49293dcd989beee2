/*
 * Holds the services passed in and creates its own view config and its stage, translation and
 * table selection handlers. activate calls activate on each registered component that is not yet
 * active, then notifies the data provider; deactivate does the reverse for the active components
 * only. A component added after activation stays inactive until activate is called again.
 */
package calnolio.api.dashboard.context;

import com.calnolio.lisa.ui.UIContext;

import java.util.ArrayList;
import java.util.List;

import ln.base_data.i18n.UIName;
import ln.base_data.other.UUID;
import ln.ui_node.window.UIWindow;

import calnolio.api.dashboard.ActivatableDashboardComponent;
import calnolio.api.dashboard.DashboardPanel;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DefaultDashboardContext implements DashboardContext {

	/**
	 * Every component ever registered, in registration order; duplicates are kept.
	 */
	private final List<ActivatableDashboardComponent> activatableComponents = new ArrayList<>();

	/**
	 * Components activated and not yet deactivated; this stops a component from being activated
	 * twice across repeated activate calls.
	 */
	private final List<ActivatableDashboardComponent> activeComponents = new ArrayList<>();

	private final UIContext uiContext;

	private final DataProvider dataProvider;

	private final DashboardPanel targetPanel;

	private final UIName dashboardName;

	private final DashboardViewConfig viewConfig;

	private final DashboardStageHandler stageHandler;

	private final DashboardTranslationHandler translationHandler;

	private final DashboardTableSelectionHandler tableSelectionHandler;

	private final DashboardTaskEngine taskEngine;

	@Nullable
	private final ClassLoader projectClassLoader;

	private final boolean vm;

	public DefaultDashboardContext(UIContext uiContext, DataProvider dataProvider, DashboardTaskEngine taskEngine,
			DashboardPanel targetPanel, UUID mainStageId,
			@Nullable DashboardStageHandler.EditButtonController editButtonController,
			UIName dashboardName, boolean vm, @Nullable ClassLoader projectClassLoader) {
		this.uiContext = uiContext;
		this.dataProvider = dataProvider;
		this.taskEngine = taskEngine;
		this.targetPanel = targetPanel;
		this.dashboardName = dashboardName;
		this.viewConfig = new DashboardViewConfig();
		this.stageHandler = new DashboardStageHandler(mainStageId, editButtonController);
		this.translationHandler = new DashboardTranslationHandler();
		// Passes this before construction ends; the shown handler constructor only stores the
		// reference.
		this.tableSelectionHandler = new DashboardTableSelectionHandler(this);
		this.vm = vm;
		this.projectClassLoader = projectClassLoader;
	}

	@Override
	public DashboardStageHandler getDashboardStageHandler() {
		return stageHandler;
	}

	@Override
	public DashboardTranslationHandler getDashboardTranslationHandler() {
		return translationHandler;
	}

	@Override
	public DashboardTableSelectionHandler getDashboardTableSelectionHandler() {
		return tableSelectionHandler;
	}

	@Override
	@NotNull
	public DataProvider getDataProvider() {
		return dataProvider;
	}

	@Override
	public DashboardViewConfig getViewConfig() {
		return viewConfig;
	}

	@Override
	public void addActivatableComponent(ActivatableDashboardComponent activatableDashboardComponent) {
		this.activatableComponents.add(activatableDashboardComponent);
	}

	@Override
	public void activate() {
		for (ActivatableDashboardComponent component : activatableComponents) {
			// For example, after activate with A and B, adding C and calling activate again
			// activates only C.
			if (!activeComponents.contains(component)) {
				component.activate();
				activeComponents.add(component);
			}
		}
		// The data provider is notified on every call, even when no component changed.
		dataProvider.dashboardContextActivated(this);
	}

	@Override
	public void deactivate() {
		// Deactivates in activation order, then clears the list so the next activate activates
		// every registered component again.
		activeComponents.forEach(ActivatableDashboardComponent::deactivate);
		activeComponents.clear();
		dataProvider.dashboardContextDeactivated(this);
	}

	@Override
	public UIContext getUIContext() {
		return uiContext;
	}

	@Override
	public DashboardPanel getDashboardTargetPanel() {
		return targetPanel;
	}

	@Override
	public UIName getDashboardName() {
		return dashboardName;
	}

	@Override
	public boolean isVM() {
		return vm;
	}

	@Override
	public DashboardTaskEngine getDashboardTaskEngine() {
		return taskEngine;
	}

	@Override
	public UIWindow getUIWindow() {
		// Reads the window from the panel on each call instead of caching it.
		return targetPanel.getWindow();
	}

	@Override
	@Nullable
	public ClassLoader getProjectClassLoader() {
		return projectClassLoader;
	}

}
