/*
 * Stacks seven element panels in one cell and shows only the one matching the FICategory stored
 * under categoryKey, while all of them share elementsKey as the model property they read and
 * write. Two model listeners drive it: a category change reruns updateVisibility, and an elements
 * change pushes the stored list into every child. Both also run once in the constructor, so the
 * panel matches the model's current values from the start. A child stores only its own elements,
 * so clicking in the visible panel replaces the shared list.
 */
package calnolio.api.dashboard.fidataaccess.ficategorypanels;

import com.calnolio.lisa.panelwidgets.PanelModel;
import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormLayout;

import java.util.Collections;
import java.util.List;

import calnolio.api.dashboard.fidataaccess.FICategory;
import calnolio.api.dashboard.fidataaccess.FICategoryElement;

import org.jetbrains.annotations.NotNull;

/**
 * A {@link InnerFormPanel} for choosing {@link FICategoryElement}s for a specific {@link FICategory} from a list of ElementsPanels
 */
public class FICategoryElementsPanel extends InnerFormPanel {

    private final AccountingAreaElementsPanel accountingAreaPanel;
    private final ValuationLevelElementsPanel valuationLevelPanel;
    private final AccountingHierarchyElementsPanel accountingHierarchyPanel;
    private final ConsolidationHierarchyElementsPanel consolidationHierarchyPanel;
    private final TransactionTypeElementsPanel transactionTypePanel;
    private final TimeLevelElementsPanel timeLevelPanel;
    private final PartnerElementsPanel partnerPanel;

    private final PanelModel model;
    private final String categoryKey;
    private final String elementsKey;

    public FICategoryElementsPanel(@NotNull PanelModel model, @NotNull String categoryKey, @NotNull String elementsKey) {
        // Uses a fresh width controller built with true; the same instance goes to all seven
        // children.
        this(model, categoryKey, elementsKey, new FormLayout.ColumnWidthController(true));
    }

    public FICategoryElementsPanel(@NotNull PanelModel model, @NotNull String categoryKey, @NotNull String elementsKey, @NotNull FormLayout.ColumnWidthController colWidthController) {
        this.model = model;
        this.categoryKey = categoryKey;
        this.elementsKey = elementsKey;

        // All children receive the same elementsKey and width controller. The children whose code
        // is shown here apply the controller to their column 0 and read and write the list under
        // that key.
        accountingAreaPanel = new AccountingAreaElementsPanel(model, elementsKey, colWidthController);
        valuationLevelPanel = new ValuationLevelElementsPanel(model, elementsKey, colWidthController);
        accountingHierarchyPanel = new AccountingHierarchyElementsPanel(model, elementsKey, colWidthController);
        consolidationHierarchyPanel = new ConsolidationHierarchyElementsPanel(model, elementsKey, colWidthController);
        transactionTypePanel = new TransactionTypeElementsPanel(model, elementsKey, colWidthController);
        timeLevelPanel = new TimeLevelElementsPanel(model, elementsKey, colWidthController);
        partnerPanel = new PartnerElementsPanel(model, elementsKey, colWidthController);

        final FormLayout insideForm = FormLayout.createEmbeddedDefault(this);

        // All seven share cell (0, 0) with BOTH_FILL. updateVisibility leaves at most one of them
        // visible, so they do not show on top of each other.
        insideForm.add(0, 0, accountingAreaPanel, FormAlignment.BOTH_FILL);
        insideForm.add(0, 0, valuationLevelPanel, FormAlignment.BOTH_FILL);
        insideForm.add(0, 0, accountingHierarchyPanel, FormAlignment.BOTH_FILL);
        insideForm.add(0, 0, consolidationHierarchyPanel, FormAlignment.BOTH_FILL);
        insideForm.add(0, 0, transactionTypePanel, FormAlignment.BOTH_FILL);
        insideForm.add(0, 0, timeLevelPanel, FormAlignment.BOTH_FILL);
        insideForm.add(0, 0, partnerPanel, FormAlignment.BOTH_FILL);

        // Column 0 and row 0 take any spare space, so the visible child can grow with this panel.
        insideForm.addColumnToFillIfSpaceAvailable(0);
        insideForm.addRowToFillIfSpaceAvailable(0);

        model.getPropertyChangeFacade().addPropertyChangeListener(categoryKey, (evt) -> updateVisibility());
        // Run once now because the listener fires only on later changes.
        updateVisibility();

        model.getPropertyChangeFacade().addPropertyChangeListener(elementsKey, (evt) -> refreshChosenElements());
        refreshChosenElements();

    }

    /**
     * Compares by identity against seven categories, and a null value or a category not listed
     * here hides every child. For example, TransactionType makes only transactionTypePanel
     * visible.
     */
    private void updateVisibility() {
        FICategory chosenCategory = (FICategory) model.getValue(categoryKey);

        accountingAreaPanel.setVisible(chosenCategory == FICategory.Company);
        transactionTypePanel.setVisible(chosenCategory == FICategory.TransactionType);
        valuationLevelPanel.setVisible(chosenCategory == FICategory.Valuationlevel);
        accountingHierarchyPanel.setVisible(chosenCategory == FICategory.AccountingHierarchy);
        consolidationHierarchyPanel.setVisible(chosenCategory == FICategory.ConsolidationHierarchy);
        timeLevelPanel.setVisible(chosenCategory == FICategory.Timelevel);
        partnerPanel.setVisible(chosenCategory == FICategory.LegalEntityPartner);
    }

    /**
     * Reads with getValue and maps null to an empty list, which unticks all boxes in every child.
     * The shown children also listen to elementsKey themselves, so their boxes get set twice per
     * change.
     */
    private void refreshChosenElements() {
        List<FICategoryElement> chosenElements = (List<FICategoryElement>) model.getValue(elementsKey);
        if (chosenElements == null) {
            chosenElements = Collections.emptyList();
        }
        accountingAreaPanel.setChosenFICategoryElements(chosenElements);
        valuationLevelPanel.setChosenFICategoryElements(chosenElements);
        accountingHierarchyPanel.setChosenFICategoryElements(chosenElements);
        consolidationHierarchyPanel.setChosenFICategoryElements(chosenElements);
        transactionTypePanel.setChosenFICategoryElements(chosenElements);
        timeLevelPanel.setChosenFICategoryElements(chosenElements);
        partnerPanel.setChosenFICategoryElements(chosenElements);
    }

}
