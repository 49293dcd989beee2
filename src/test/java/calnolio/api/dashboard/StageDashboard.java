package calnolio.api.dashboard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import com.calnolio.lisa.widgets.field.datafield.DataField;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ln.base_data.num.Int32;
import ln.base_data.other.Bool;
import ln.base_data.other.UserDefinedDataType;
import ln.base_data.text.Name;

import calnolio.api.dashboard.builder.SceneBuilder;
import calnolio.api.dashboard.builder.StageBuilder;
import calnolio.api.dashboard.builder.SwingStageBarBuilder;
import calnolio.api.dashboard.builder.TheaterBuilder;
import calnolio.api.dashboard.builder.field_and_table.FieldBuilder;
import calnolio.api.dashboard.configuration.DashboardAction;
import calnolio.api.dashboard.configuration.FieldConfiguration;
import calnolio.api.dashboard.configuration.FieldConfiguration.FieldLookAndFeelType;
import calnolio.api.dashboard.configuration.StageBarConfiguration;
import calnolio.api.dashboard.configuration.StageConfiguration;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLayoutType;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLookAndFeelType;
import calnolio.api.dashboard.configuration.SwingSceneContainerConfiguration;
import calnolio.api.dashboard.configuration.SwingTheaterConfiguration;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.context.DefaultDashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.DashboardExample;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

/**
 * A theater with a stage of scenes, shown in a window the way its caller shows it. The scenes' edit actions
 * write their names to {@link #log}.
 */
public class StageDashboard implements AutoCloseable {

	public final ExampleDataProvider data = new ExampleDataProvider();
	public final List<String> log = new ArrayList<>();
	private final JFrame frame = new JFrame();
	public DefaultDashboardContext context;

	/** A scene titled by its name showing the text "name Inhalt", configured further by name/value pairs. */
	public static ExampleElement<SwingSceneContainerConfiguration> scene(String name, Object... configuration) {
		List<Object> pairs = new ArrayList<>(List.of("getSelectedContainerLayoutType", ContainerLayoutType.VERTICAL,
				"getSelectedLookAndFeelType", ContainerLookAndFeelType.STANDARD,
				"getTitleConfiguration", DashboardExample.textType(TextType.ELEMENT_NAME, null)));
		pairs.addAll(Arrays.asList(configuration));
		return new ExampleElement<>(name, new SceneBuilder(), SwingSceneContainerConfiguration.class, pairs.toArray())
				.add(DashboardExample.text(name + " Text", name + " Inhalt"));
	}

	/** Edit mode under the data-changed key with logging validate, commit and abort actions; the commit may fail. */
	public Object[] editable(DashboardDataKey changedKey, boolean commitSucceeds, Object... more) {
		List<Object> pairs = new ArrayList<>(List.of("hasEditMode", true, "getDataChangedNodeKey", changedKey,
				"getValidateAction", action("validate", true), "getCommitAction", action("commit", commitSucceeds),
				"getAbortAction", action("abort", true)));
		pairs.addAll(Arrays.asList(more));
		return pairs.toArray();
	}

	/** An action logging its name and answering whether it succeeded. */
	public DashboardAction action(String name, boolean succeeds) {
		return (context, stage) -> {
			log.add(name);
			return Map.of(Name.valueOf("ok"), Bool.valueOf(succeeds));
		};
	}

	/** A STANDARD field element editing the whole number under the key. */
	public static ExampleElement<FieldConfiguration> field(DashboardDataKey key) {
		return new ExampleElement<>("Feld", new FieldBuilder(), FieldConfiguration.class, "getFieldNodeKey", key,
				"getSelectedLookAndFeelType", FieldLookAndFeelType.STANDARD, "getDataType", UserDefinedDataType.valueOf(Int32.TYPE));
	}

	/**
	 * Types the text into the first data field below the container without confirming it (call on the event thread, in the
	 * task that uses the text: a focus the field gains later shows its value again).
	 */
	public static JTextField type(Container container, String text) {
		JTextField field = find(find(container, DataField.class), JTextField.class);
		field.setText(text);
		return field;
	}

	public static ExampleElement<StageConfiguration> stage(ExampleElement<?> initialScene, ExampleElement<?> errorScene) {
		return new ExampleElement<>("Bühne", new StageBuilder(), StageConfiguration.class,
				"getSelectedContainerLayoutType", ContainerLayoutType.VERTICAL,
				"getSelectedLookAndFeelType", ContainerLookAndFeelType.STANDARD,
				"getInitialScene", initialScene, "getErrorScene", errorScene);
	}

	/** A stage bar with history, title and editing functions. */
	public static ExampleElement<StageBarConfiguration> bar(StageBarConfiguration.StageBarLookAndFeelType look) {
		return new ExampleElement<>("Leiste", new SwingStageBarBuilder(), StageBarConfiguration.class,
				"getSelectedLookAndFeelType", look, "isHistoryActivated", Bool.TRUE, "isShowTitleOfCurrentScene", Bool.TRUE,
				"isEditingFunctionsActivated", Bool.TRUE);
	}

	/** A theater laying out its children (stage bars, the stage) in the layout. */
	public static ExampleElement<SwingTheaterConfiguration> theater(ContainerLayoutType layout, ExampleElement<StageConfiguration> stage,
			ExampleElement<?>... children) {
		return new ExampleElement<>("Theater", new TheaterBuilder(), SwingTheaterConfiguration.class,
				"getSelectedContainerLayoutType", layout,
				"getSelectedLookAndFeelType", ContainerLookAndFeelType.STANDARD,
				"getStageDashboardKey", stage.createDashboardDataKey()).add(children);
	}

	public StageDashboard show(ExampleElement<SwingTheaterConfiguration> theater, ExampleElement<StageConfiguration> stage) throws Exception {
		onEdt(() -> {
			context = DashboardExample.show(frame, theater, stage, data);
			frame.setSize(900, 600);
			frame.setVisible(true);
			frame.validate();
			return null;
		});
		return this;
	}

	public DashboardPanel panel() {
		return context.getDashboardTargetPanel();
	}

	public SwingDashboardStage mainStage() {
		return (SwingDashboardStage) context.getDashboardStageHandler().getMainStage();
	}

	/** Runs on the event thread and returns its result once the events it posted are done too. */
	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		SwingUtilities.invokeAndWait(() -> { });
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/** @return the texts of the showing labels below the container */
	public static List<String> texts(Container container) {
		List<String> texts = new ArrayList<>();
		for (Component child : container.getComponents()) {
			if (child instanceof JLabel && child.isShowing()) {
				texts.add(((JLabel) child).getText());
			}
			if (child instanceof Container) {
				texts.addAll(texts((Container) child));
			}
		}
		return texts;
	}

	/** @return the first component of the type below the container, null if none */
	public static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** @return the showing button below the container with this text or tool tip, null if none */
	public static AbstractButton button(Container container, String text) {
		for (Component child : container.getComponents()) {
			if (child instanceof AbstractButton && child.isShowing()
					&& (text.equals(((AbstractButton) child).getText()) || text.equals(((AbstractButton) child).getToolTipText()))) {
				return (AbstractButton) child;
			}
			AbstractButton found = child instanceof Container ? button((Container) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** @return the component the element's builder made, below the container (call on the event thread) */
	public static JComponent component(Container container, ExampleElement<?> element) {
		SwingDashboardComponent shown = DashboardPanelTest.component(container, element);
		return (JComponent) shown.getComponent(shown.getComponentCount() - 1);
	}

	/** Waits for a modal dialog to show and returns it. */
	public static JDialog awaitDialog() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					return (JDialog) window;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog shown");
	}

	/** Clicks the dialog's button with this text on the event thread. */
	public static void click(JDialog dialog, String text) throws Exception {
		onEdt(() -> {
			button(dialog.getContentPane(), text).doClick();
			return null;
		});
	}

	@Override
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}
}
