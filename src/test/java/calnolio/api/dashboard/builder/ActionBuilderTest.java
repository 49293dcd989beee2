/*
 * Builds one action element for each ActionLookAndFeelType, puts all of them in one scene with a
 * text field bound to a data key, and clicks each after typing a different number into the field.
 * Each action logs its look name together with the key's value at the moment it runs, so a logged
 * value equal to the number typed just before proves the edit was committed before the action ran.
 * The button texts are collected as well, to check which looks show the element name.
 */
package calnolio.api.dashboard.builder;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.ActionConfiguration;
import calnolio.api.dashboard.configuration.ActionConfiguration.ActionLookAndFeelType;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLayoutType;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.DashboardExample;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.component;
import static calnolio.api.dashboard.StageDashboard.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Action elements in each look: a click commits what is being edited in the window, then runs the action.
 */
class ActionBuilderTest {

	private final StageDashboard dashboard = new StageDashboard();

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	@Test
	void everyLookCommitsPendingEditsThenRunsTheAction() throws Exception {
		DashboardDataKey key = ExampleDataProvider.key();
		List<String> runs = new ArrayList<>();
		List<ExampleElement<?>> actions = new ArrayList<>();
		// values() follows declaration order, and the expected list assumes the five looks BUTTON,
		// HYPERLINK, BACK_BUTTON, NEXT_BUTTON and MENU_ITEM in that order.
		for (ActionLookAndFeelType look : ActionLookAndFeelType.values()) {
			actions.add(new ExampleElement<>(look.name(), new ActionBuilder(), ActionConfiguration.class,
					"getSelectedLookAndFeelType", look,
					"getTextConfiguration", DashboardExample.textType(TextType.ELEMENT_NAME, null),
					"getAction", new AbstractAction() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// The key is read when the action runs, not when it is built, so the
							// log shows the committed value.
							runs.add(look.name() + " " + dashboard.data.getValue(key).stringValue());
						}
					}));
		}
		// The field bound to key comes after the actions in the same scene, so typing stays
		// pending until a click commits it.
		ExampleElement<?> scene = StageDashboard.scene("Aktionen").add(actions.toArray(new ExampleElement[0])).add(StageDashboard.field(key));
		var stage = StageDashboard.stage(scene, null).add(scene);
		dashboard.show(StageDashboard.theater(ContainerLayoutType.VERTICAL, stage, stage), stage);

		List<String> texts = onEdt(() -> {
			List<String> shown = new ArrayList<>();
			for (int i = 0; i < actions.size(); i++) {
				// Action i gets the digit i+1; for i = 2 the field gets "3" and the BACK_BUTTON
				// action logs "BACK_BUTTON 3". The single digits show that each typing replaces
				// the value.
				StageDashboard.type(dashboard.panel(), String.valueOf(i + 1));
				// component() finds the Swing component built for the element, and every look is
				// cast to AbstractButton here.
				AbstractButton button = (AbstractButton) component(dashboard.panel(), actions.get(i));
				shown.add(button.getText());
				button.doClick();
			}
			return shown;
		});
		assertEquals(List.of("BUTTON 1", "HYPERLINK 2", "BACK_BUTTON 3", "NEXT_BUTTON 4", "MENU_ITEM 5"), runs);
		// the arrows show no text
		assertEquals(List.of("BUTTON", "HYPERLINK", "", "", "MENU_ITEM"), texts);
	}
}
