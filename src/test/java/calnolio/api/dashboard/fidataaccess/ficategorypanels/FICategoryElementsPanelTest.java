/*
 * Checks that the elements panel shows check boxes for the category held in the panel model and
 * keeps them in step with the element list under elements, in both directions. The panel is built
 * and driven on the event dispatch thread. For each listed category, clicking one box from an
 * empty list must add exactly that element, and setting a one-element list must tick exactly that
 * box. A null list clears every box, and a null category shows none.
 */
package calnolio.api.dashboard.fidataaccess.ficategorypanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnolio.lisa.panelwidgets.PanelModel;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import ln.base_data.locale.DisplayDataFormatContextManager;

import calnolio.api.dashboard.fidataaccess.FICategory;
import calnolio.api.dashboard.fidataaccess.FICategoryElement;

import org.junit.jupiter.api.Test;

/** Job 28: the check boxes of the category in the model edit its element list both ways. */
class FICategoryElementsPanelTest {

	private static final List<FICategory> CATEGORIES = List.of(FICategory.Company, FICategory.TransactionType, FICategory.Valuationlevel,
			FICategory.AccountingHierarchy, FICategory.ConsolidationHierarchy, FICategory.Timelevel, FICategory.LegalEntityPartner);

	/**
	 * Collects check boxes depth-first through nested containers, skipping hidden containers so
	 * that only the shown category's boxes count; a box is taken whatever its own visibility.
	 */
	private static List<JCheckBox> boxes(Container container) {
		List<JCheckBox> boxes = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (component instanceof JCheckBox) {
				boxes.add((JCheckBox) component);
			} else if (component instanceof Container && component.isVisible()) {
				boxes.addAll(boxes((Container) component));
			}
		}
		return boxes;
	}

	@Test
	void tickingAnElementChangesTheListAndSettingTheListTicksTheBoxes() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			PanelModel model = new PanelModel();
			model.set("category", FICategory.Timelevel);
			model.set("elements", List.of(FICategoryElement.Folder));
			FICategoryElementsPanel panel = new FICategoryElementsPanel(model, "category", "elements");
			// Timelevel shows two boxes, and only the second is ticked for a list holding Folder.
			assertEquals(List.of(false, true), boxes(panel).stream().map(JCheckBox::isSelected).toList());
			model.set("category", null);
			assertTrue(boxes(panel).isEmpty());
			for (FICategory category : CATEGORIES) {
				model.set("category", category);
				List<JCheckBox> boxes = boxes(panel);
				assertFalse(boxes.isEmpty(), category.name());
				for (JCheckBox box : boxes) {
					// A fresh mutable list before each click, so the click starts from nothing and
					// the result must hold exactly one element.
					model.set("elements", new ArrayList<>());
					box.doClick();
					List<?> chosen = (List<?>) model.get("elements");
					assertEquals(1, chosen.size(), box.getText());
					FICategoryElement element = (FICategoryElement) chosen.get(0);
					assertEquals(DisplayDataFormatContextManager.toDisplayString(element.getNameData()), box.getText());
					// The list is reset to empty first, so the ticks that follow come from the
					// one-element list alone.
					model.set("elements", new ArrayList<>());
					model.set("elements", List.of(element));
					// The expected state is decided by identity with the clicked box: only that
					// box may be ticked.
					boxes.forEach(other -> assertEquals(other == box, other.isSelected(), other.getText()));
				}
				// a cleared list clears every box
				model.set("elements", null);
				boxes.forEach(box -> assertFalse(box.isSelected(), box.getText()));
			}
		});
	}
}
