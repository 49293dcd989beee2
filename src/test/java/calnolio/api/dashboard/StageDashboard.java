package calnolio.api.dashboard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.datawrapper.data.InputDataRow;
import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.datawrapper.data.ScriptTable;
import com.calnolio.lisa.widgets.field.datafield.DataField;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import javafx.application.Platform;

import ln.base_data.Data;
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
 * A theater with a stage of scenes, or the example's dashboard with more elements on its first scene, shown in a
 * window the way its caller shows it. The scenes' edit actions write their names to {@link #log}.
 */
public class StageDashboard implements AutoCloseable {

	/** The example's dashboard, which {@link #show(ExampleElement[])} shows. */
	public final DashboardExample example = new DashboardExample();
	public final ExampleDataProvider data = example.dataProvider;
	public final List<String> log = new ArrayList<>();
	public final JFrame frame = new JFrame();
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

	/** Shows the example's dashboard with the elements added to its first scene. */
	public StageDashboard show(ExampleElement<?>... elements) throws Exception {
		example.overview.add(elements);
		return show(example.theater, example.stage);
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

	/** Sets the value on the event thread. */
	public void set(DashboardDataKey key, Data value) throws Exception {
		onEdt(() -> {
			data.setValue(key, value);
			return null;
		});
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

	/** Runs on the JavaFX thread after all work queued there before it. */
	public static <T> T onFx(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		Platform.runLater(future);
		return future.get(20, TimeUnit.SECONDS);
	}

	/** @return the texts of the showing labels below the container */
	public static List<String> texts(Container container) {
		return findAll(container, JLabel.class).stream().filter(Component::isShowing).map(JLabel::getText).toList();
	}

	/** @return the components of the type below the container, in tree order */
	public static <T> List<T> findAll(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(findAll((Container) child, type));
			}
		}
		return found;
	}

	/** @return the first component of the type below the container, null if none */
	public static <T> T find(Container container, Class<T> type) {
		return findAll(container, type).stream().findFirst().orElse(null);
	}

	/** @return the showing button below the container with this text or tool tip, null if none */
	public static AbstractButton button(Container container, String text) {
		return findAll(container, AbstractButton.class).stream().filter(button -> button.isShowing()
				&& (text.equals(button.getText()) || text.equals(button.getToolTipText()))).findFirst().orElse(null);
	}

	/** @return the dashboard component of the element below the container, null if none */
	public static SwingDashboardComponent dashboardComponent(Container container, DashboardElement<?> element) {
		return findAll(container, SwingDashboardComponent.class).stream().filter(shown -> shown.getDashboardElement() == element)
				.findFirst().orElse(null);
	}

	/** @return the component the element's builder made, below the container (call on the event thread) */
	public static JComponent component(Container container, ExampleElement<?> element) {
		SwingDashboardComponent shown = dashboardComponent(container, element);
		return (JComponent) shown.getComponent(shown.getComponentCount() - 1);
	}

	/** @return a table of the metadata holding the values, row by row in column order */
	public static ScriptTable table(DataRowMetaData metaData, Object... values) {
		ScriptTable table = new ScriptTable(metaData);
		int columns = metaData.getDataColumnList().size();
		for (int i = 0; i < values.length; i += columns) {
			MutableInputDataRow row = new MutableInputDataRow(metaData);
			for (int c = 0; c < columns; c++) {
				row.set(c, values[i + c]);
			}
			table.add(row);
		}
		return table;
	}

	/** The rows of the data provider's table under the key, each as its values separated by blanks ("-" for NIL). */
	public List<String> rows(DashboardDataKey key) {
		List<String> texts = new ArrayList<>();
		for (InputDataRow row : data.getTable(key)) {
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < row.getColumnCount(); i++) {
				text.append(i == 0 ? "" : " ").append(row.getData(i).isNIL() ? "-" : row.getData(i).stringValue());
			}
			texts.add(text.toString());
		}
		return texts;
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

	/** Clicks the showing button below the container (a window, a panel) with this text or tool tip on the event thread. */
	public static void click(Container container, String text) throws Exception {
		onEdt(() -> {
			button(container, text).doClick();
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
