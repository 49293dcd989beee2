package calnolio.api.dashboard;

import com.calnolio.lisa.widgets.LNPanel;
import com.calnolio.lisa.widgets.Usable;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JComponent;

import javafx.scene.Node;

import ln.ui_node.window.UIWindow;

import calnolio.api.dashboard.configuration.DashboardElementConfiguration;
import calnolio.api.dashboard.configuration.TheaterConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Swing panel a host application shows a dashboard in. The caller creates it with the
 * dashboard definition's {@link DashboardPanelConfig} and its window, passes it to the
 * {@link DashboardContext}, and then shows a theater element with {@link #showTheater}.
 * <br><br>
 * The panel's usability reaches its components and the theater dialogs registered with
 * {@link #addTheaterCreator}.
 */
public class DashboardPanel extends LNPanel implements Usable {

	/**
	 * The panel's view of the dashboard definition: resolves the elements by their data key.
	 */
	public static class DashboardPanelConfig {

		private final Function<DashboardDataKey, DashboardElement<? extends DashboardElementConfiguration>> elementLookup;

		public DashboardPanelConfig(@NotNull Function<DashboardDataKey, DashboardElement<? extends DashboardElementConfiguration>> elementLookup) {
			this.elementLookup = elementLookup;
		}

		/**
		 * Null when the definition holds no element under the key.
		 */
		@Nullable
		public DashboardElement<? extends DashboardElementConfiguration> getDashboardElement(DashboardDataKey dashboardDataKey) {
			return elementLookup.apply(dashboardDataKey);
		}
	}

	private final DashboardPanelConfig dashboardPanelConfig;
	private final UIWindow window;
	private final List<DashboardTheaterCreator> theaterCreators = new ArrayList<>();
	private boolean usable = true;
	@Nullable
	private DashboardContext context;

	public DashboardPanel(@NotNull DashboardPanelConfig dashboardPanelConfig, UIWindow window) {
		super(new BorderLayout());
		this.dashboardPanelConfig = dashboardPanelConfig;
		this.window = window;
	}

	public DashboardPanelConfig getDashboardPanelConfig() {
		return dashboardPanelConfig;
	}

	public UIWindow getWindow() {
		return window;
	}

	/**
	 * Shows the theater built by its element's builder and activates the context. A theater shown
	 * before is closed first.
	 */
	public void showTheater(@NotNull DashboardContext context, @NotNull DashboardElement<? extends TheaterConfiguration> theaterElement) {
		close();
		this.context = context;
		DashboardComponent component = theaterElement.getDashboardBuilder().createComponent(context, theaterElement, theaterElement.getLayoutConfiguration());
		if (component instanceof JComponent) {
			add((JComponent) component, BorderLayout.CENTER);
		}
		LNSwingUtilities.updateUsability(this, null, usable);
		context.activate();
		revalidate();
		repaint();
	}

	/**
	 * Closes the stages of the shown theater and deactivates its context.
	 */
	public void close() {
		if (context == null) {
			return;
		}
		for (DashboardStage stage : findStages(this, new ArrayList<>())) {
			stage.close();
		}
		context.deactivate();
		context = null;
		removeAll();
		revalidate();
		repaint();
	}

	private static List<DashboardStage> findStages(Container container, List<DashboardStage> stages) {
		for (Component child : container.getComponents()) {
			if (child instanceof DashboardStage) {
				stages.add((DashboardStage) child);
			}
			if (child instanceof Container) {
				findStages((Container) child, stages);
			}
		}
		return stages;
	}

	/**
	 * Goes back to the main stage's previous scene, if it has one.
	 */
	public void navigateBack() {
		DashboardStage mainStage = context == null ? null : context.getDashboardStageHandler().getMainStage();
		if (mainStage != null && mainStage.hasPreviousScene()) {
			mainStage.navigateToPreviousScene(context);
		}
	}

	/**
	 * The metadata of the dashboard component at the point, in this panel's coordinates; null where
	 * there is none.
	 */
	@Nullable
	public ComponentMetaData getComponentMetaDataAt(int x, int y) {
		return SwingComponentMetaData.findAt(this, x, y);
	}

	/**
	 * The metadata of the dashboard node at the point of a theater rendered by the node UI, in the
	 * coordinates of the scene of its root node; null where there is none.
	 */
	@Nullable
	public ComponentMetaData getComponentMetaDataAt(Node root, int x, int y) {
		return FXNodeMetaData.findAt(root, x, y);
	}

	@Override
	public void setUsable(boolean usable) {
		this.usable = usable;
		LNSwingUtilities.updateUsability(this, null, usable);
		new ArrayList<>(theaterCreators).forEach(creator -> creator.updateUsability(usable));
	}

	@Override
	public boolean isUsable() {
		return usable;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		new ArrayList<>(theaterCreators).forEach(creator -> creator.setVisible(visible));
	}

	public void addTheaterCreator(DashboardTheaterCreator theaterCreator) {
		theaterCreators.add(theaterCreator);
	}

	public void removeTheaterCreator(DashboardTheaterCreator theaterCreator) {
		theaterCreators.remove(theaterCreator);
	}
}
