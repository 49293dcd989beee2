/*
 * Builds a dashboard definition in memory and shows it in a Swing frame. The definition is a
 * theater holding a stage bar and a stage whose first scene is an overview, with a second details
 * scene. Field initializers run in declaration order and create the data provider and the bare
 * elements. The constructor then stores the data values and adds the scenes' children. panelConfig
 * walks the tree under the theater into a key-to-element lookup. show joins a DashboardPanel, a
 * DefaultDashboardContext and a synchronous task engine before showing the theater. main registers
 * an application component builder whose licence supplier throws, then opens the frame on the
 * Swing event thread.
 */
package calnolio.api.dashboard.example;

import com.calnolio.lisa.ui.UIContext;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import ln.application.Application;
import ln.base_data.i18n.UIName;
import ln.base_data.i18n.UIText;
import ln.base_data.other.Bool;
import ln.base_data.text.Text;
import ln.ui_node.window.UIWindow;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardPanel;
import calnolio.api.dashboard.DashboardStage;
import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.builder.ActionBuilder;
import calnolio.api.dashboard.builder.ContainerBuilder;
import calnolio.api.dashboard.builder.SceneBuilder;
import calnolio.api.dashboard.builder.StageBuilder;
import calnolio.api.dashboard.builder.SwingStageBarBuilder;
import calnolio.api.dashboard.builder.TextBuilder;
import calnolio.api.dashboard.builder.TheaterBuilder;
import calnolio.api.dashboard.configuration.ActionConfiguration;
import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentVisibility;
import calnolio.api.dashboard.configuration.DashboardAction;
import calnolio.api.dashboard.configuration.StageBarConfiguration;
import calnolio.api.dashboard.configuration.StageConfiguration;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLayoutType;
import calnolio.api.dashboard.configuration.SwingSceneContainerConfiguration;
import calnolio.api.dashboard.configuration.SwingTheaterConfiguration;
import calnolio.api.dashboard.configuration.TextConfiguration;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.configuration.TextTypeConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.context.DashboardTaskEngine;
import calnolio.api.dashboard.context.DefaultDashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.fidataaccess.LicenseSupplierExternalAccessManager;

/**
 * The library's caller: a dashboard definition with a theater, its stage and scenes, a data provider
 * holding the values, and a window showing the dashboard.
 */
public class DashboardExample {

	/** The value the REFERENCE text shows. */
	public final DashboardDataKey messageKey = ExampleDataProvider.key();
	/** Whether the second tab is shown. */
	public final DashboardDataKey tabVisibleKey = ExampleDataProvider.key();

	/**
	 * Holds the values read through messageKey and tabVisibleKey; the constructor stores them
	 * before the window is built.
	 */
	public final ExampleDataProvider dataProvider = new ExampleDataProvider();
	/**
	 * Both scenes must be created before stage, whose initializer names overview as its initial
	 * scene; their children come later, in the constructor.
	 */
	public final ExampleElement<SwingSceneContainerConfiguration> overview = scene("Übersicht");
	public final ExampleElement<SwingSceneContainerConfiguration> details = scene("Details");
	/** Back and forward through the scenes, and the current scene's title. */
	public final ExampleElement<StageBarConfiguration> stageBar = new ExampleElement<>("Leiste", new SwingStageBarBuilder(), StageBarConfiguration.class,
			"getSelectedLookAndFeelType", StageBarConfiguration.StageBarLookAndFeelType.STANDARD,
			"isHistoryActivated", Bool.TRUE, "isShowTitleOfCurrentScene", Bool.TRUE);
	/**
	 * getInitialScene answers the overview element itself, so the stage opens on that scene rather
	 * than on details.
	 */
	public final ExampleElement<StageConfiguration> stage = new ExampleElement<>("Bühne", new StageBuilder(), StageConfiguration.class,
			"getSelectedContainerLayoutType", ContainerLayoutType.VERTICAL,
			"getSelectedLookAndFeelType", SwingContainerConfiguration.ContainerLookAndFeelType.STANDARD,
			"getInitialScene", overview);
	/**
	 * getStageDashboardKey answers a key built from stage's UUID under the provider's module, the
	 * same way collect builds the key it stores stage under. add then makes stageBar and stage the
	 * theater's children in that order.
	 */
	public final ExampleElement<SwingTheaterConfiguration> theater = new ExampleElement<>("Theater", new TheaterBuilder(), SwingTheaterConfiguration.class,
			"getSelectedContainerLayoutType", ContainerLayoutType.VERTICAL,
			"getSelectedLookAndFeelType", SwingContainerConfiguration.ContainerLookAndFeelType.STANDARD,
			"getStageDashboardKey", stage.createDashboardDataKey()).add(stageBar, stage);

	public DashboardExample() {
		// Stored before show runs, so the REFERENCE text and the second tab's visibility can find
		// their values on the first build.
		dataProvider.setValue(messageKey, Text.valueOf("Hallo aus dem Datenanbieter"));
		dataProvider.setValue(tabVisibleKey, Bool.TRUE);
		// Children appear in this order: a headline, a horizontal container, a horizontal
		// container with editable column widths, a tab container, the message text and a button.
		// The second tab's visibility follows tabVisibleKey, and the message text follows
		// messageKey.
		overview.add(
				text("Titel", "Willkommen", TextConfiguration.TextLookAndFeelType.HEADLINE),
				container("Spalten", ContainerLayoutType.HORIZONTAL, false).add(text("Links", "Links"), text("Rechts", "Rechts")),
				container("Teiler", ContainerLayoutType.HORIZONTAL, true).add(text("Oben links", "Teil 1"), text("Oben rechts", "Teil 2")),
				container("Reiter", ContainerLayoutType.TABS, false).add(text("Erster Reiter", "Inhalt 1"),
						new ExampleElement<>("Zweiter Reiter", new TextBuilder(), TextConfiguration.class,
								"getSelectedLookAndFeelType", TextConfiguration.TextLookAndFeelType.SINGLE_LINE_TEXT,
								"getTextConfiguration", textType(TextType.ELEMENT_NAME, null),
								"getVisibility", ExampleElement.config(ComponentStateConfiguration.class,
										"getState", ComponentVisibility.REFERENCE, "getReferenceKey", tabVisibleKey))),
				new ExampleElement<>("Nachricht", new TextBuilder(), TextConfiguration.class,
						"getSelectedLookAndFeelType", TextConfiguration.TextLookAndFeelType.SINGLE_LINE_TEXT,
						"getTextConfiguration", ExampleElement.config(TextTypeConfiguration.class,
								"getSelectedTextType", TextType.REFERENCE, "getTextReferenceKey", messageKey)),
				action("Details anzeigen", (context, currentStage) -> {
					// currentStage is the stage found for the button by the action's getAction
					// handler, so the scene switch happens on the stage that shows the button.
					currentStage.setScene(context, details, DashboardStage.SceneHistoryType.ADD);
					return Map.of();
				}));
		// The details scene holds a single text and is reached only through the button's action.
		details.add(text("Info", "Die zweite Szene"));
	}

	/** The panel config resolving every element of this definition by its key. */
	public DashboardPanel.DashboardPanelConfig panelConfig() {
		// Delegates to the static overload for this instance's theater, so the lookup covers the
		// stage bar, the stage and the initial scene below it.
		return panelConfig(theater);
	}

	/** The panel config resolving every element of the theater by its key. */
	public static DashboardPanel.DashboardPanelConfig panelConfig(ExampleElement<?> theater) {
		// Keys come from each element's createDashboardDataKey, and a key with no entry makes the
		// lookup answer null.
		Map<DashboardDataKey, DashboardElement<?>> elements = new HashMap<>();
		theater.collect(elements);
		// The raw cast lets the wildcard-typed map value serve as the element type the panel
		// config expects.
		return new DashboardPanel.DashboardPanelConfig(key -> (DashboardElement) elements.get(key));
	}

	/** Creates the panel and the context, as the host does, and shows the theater. */
	public DashboardPanel show(JFrame frame) {
		// Keeps only the panel; the context made by the static show is dropped here.
		return show(frame, theater, stage, dataProvider).getDashboardTargetPanel();
	}

	/** The host's task engine: runs each task at once on the calling thread. */
	public static final DashboardTaskEngine TASK_ENGINE = new DashboardTaskEngine() {
		@Override
		public void executeExclusively(Runnable task) {
			// The task runs before this method returns, with no queueing and no lock.
			task.run();
		}

		@Override
		public int parkLock() {
			// No lock is taken: every park answers the same id 0, and unparkLock ignores whatever
			// id it is given.
			return 0;
		}

		@Override
		public void unparkLock(int lockId) {
		}
	};

	/** Shows a theater with its main stage and data in the frame, as the host does. @return the context */
	public static DefaultDashboardContext show(JFrame frame, ExampleElement<SwingTheaterConfiguration> theater, ExampleElement<?> mainStage,
			ExampleDataProvider dataProvider) {
		// The panel's config comes from the theater tree, so elements outside that tree cannot be
		// resolved by key.
		DashboardPanel panel = new DashboardPanel(panelConfig(theater), new UIWindow(frame));
		// The panel replaces the frame's content pane, so anything added to the frame earlier is
		// no longer shown.
		frame.setContentPane(panel);
		// The context gets the main stage's UUID, the data provider, the synchronous engine and
		// the panel itself. It must exist before showTheater, which takes it.
		DefaultDashboardContext context = new DefaultDashboardContext(new UIContext(panel), dataProvider, TASK_ENGINE, panel,
				mainStage.getUUID(), null, UIName.DE("Beispiel"), false, null);
		panel.showTheater(context, theater);
		return context;
	}

	public static ExampleElement<SwingSceneContainerConfiguration> scene(String name) {
		// A scene lays out vertically, and its title is the element name, because ELEMENT_NAME is
		// paired with NIL individual text.
		return new ExampleElement<>(name, new SceneBuilder(), SwingSceneContainerConfiguration.class,
				"getSelectedContainerLayoutType", ContainerLayoutType.VERTICAL,
				"getSelectedLookAndFeelType", SwingContainerConfiguration.ContainerLookAndFeelType.STANDARD,
				"getTitleConfiguration", textType(TextType.ELEMENT_NAME, null));
	}

	/** A button running the action on the stage it is shown in. */
	public static ExampleElement<ActionConfiguration> action(String name, DashboardAction action) {
		// The button's label is the element name.
		return new ExampleElement<>(name, new ActionBuilder(), ActionConfiguration.class,
				"getSelectedLookAndFeelType", ActionConfiguration.ActionLookAndFeelType.BUTTON,
				"getTextConfiguration", textType(TextType.ELEMENT_NAME, null),
				"getAction", (ExampleElement.Computed) args -> new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent event) {
						DashboardContext context = (DashboardContext) args[0];
						try {
							action.execute(context, context.getDashboardStageHandler().getCurrentStage((SwingDashboardComponent) args[1]));
						} catch (ExecutionException e) {
							// actionPerformed cannot throw checked exceptions, so a failed action
							// is rethrown unchecked with the original as cause.
							throw new IllegalStateException(e);
						}
					}
				});
	}

	public static ExampleElement<SwingContainerConfiguration> container(String name, ContainerLayoutType layout, boolean resizable) {
		// resizable becomes isColumnWidthEditable. Teiler passes true and Spalten false, with the
		// same horizontal layout.
		return new ExampleElement<>(name, new ContainerBuilder(), SwingContainerConfiguration.class,
				"getSelectedContainerLayoutType", layout,
				"getSelectedLookAndFeelType", SwingContainerConfiguration.ContainerLookAndFeelType.BORDER_AND_GRADIENT_BACKGROUND,
				"getTitleConfiguration", textType(TextType.ELEMENT_NAME, null),
				"isColumnWidthEditable", Bool.valueOf(resizable));
	}

	public static ExampleElement<TextConfiguration> text(String name, String text, TextConfiguration.TextLookAndFeelType... look) {
		// Only the first look is used, and any more are ignored. For example, Titel passes
		// HEADLINE, while Links passes none and gets SINGLE_LINE_TEXT.
		return new ExampleElement<>(name, new TextBuilder(), TextConfiguration.class,
				"getSelectedLookAndFeelType", look.length > 0 ? look[0] : TextConfiguration.TextLookAndFeelType.SINGLE_LINE_TEXT,
				"getTextConfiguration", textType(TextType.INDIVIDUAL, text));
	}

	public static TextTypeConfiguration textType(TextType type, String text) {
		// A null text gives UIText.NIL, as the ELEMENT_NAME callers pass. Any other text is
		// wrapped as German UI text, as INDIVIDUAL texts need.
		return ExampleElement.config(TextTypeConfiguration.class, "getSelectedTextType", type,
				"getIndividualText", text == null ? UIText.NIL : UIText.DE(text));
	}

	public static void main(String[] args) {
		// The host registers its external access manager with its own licence; this example has none.
		Application.registerApplicationComponentBuilder(LicenseSupplierExternalAccessManager.createApplicationComponentBuilder(() -> {
			// The supplier throws whenever a licence is asked for.
			throw new IllegalStateException("Dieses Beispiel hat keine Lizenz.");
		}));
		// The frame and the dashboard are built on the Swing event thread, not on the main thread.
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("Dashboard");
			frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
			// The panel is installed before sizing and showing, so the first layout of the frame
			// already includes the dashboard.
			new DashboardExample().show(frame);
			frame.setSize(900, 600);
			frame.setVisible(true);
		});
	}
}
