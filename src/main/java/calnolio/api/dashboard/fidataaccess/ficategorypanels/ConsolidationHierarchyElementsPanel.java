/*
 * Form panel of three check boxes kept in step with a list of FICategoryElement values stored in a
 * PanelModel under propertyKey. Each box has its own lambda that stores the full selection on
 * every click. A model listener created at the end of the constructor re-ticks the boxes when the
 * key changes. The list is built in the order ReferencesInConsolidation, ConsolidationGroup,
 * ReferencesInConso2, which differs from the on-screen order.
 */
package calnolio.api.dashboard.fidataaccess.ficategorypanels;

import com.calnolio.lisa.panelwidgets.PanelModel;
import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.LNLabel;
import com.calnolio.lisa.widgets.button.LNCheckBox;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormGap;
import com.calnolio.lisa.widgets.layout.FormLayout;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ln.base_data.i18n.UIText;

import calnolio.api.dashboard.fidataaccess.FICategoryElement;

public class ConsolidationHierarchyElementsPanel extends InnerFormPanel {
    private final LNCheckBox referencesInConsolidationBox = new LNCheckBox(FICategoryElement.ReferencesInConsolidation.getNameData());
    private final LNCheckBox referencesInConso2Box = new LNCheckBox(FICategoryElement.ReferencesInConso2.getNameData());
    private final LNCheckBox consolidationGroupBox = new LNCheckBox(FICategoryElement.ConsolidationGroup.getNameData());

    public ConsolidationHierarchyElementsPanel(PanelModel model, String propertyKey, FormLayout.ColumnWidthController colWidthController) {
        // The three lambdas do the same thing; each captures model and propertyKey from the
        // constructor, since the class keeps no fields for them.
        referencesInConsolidationBox.addActionListener((ae) -> {
            model.set(propertyKey, getChosenFICategoryElements());
        });
        referencesInConso2Box.addActionListener((ae) -> {
            model.set(propertyKey, getChosenFICategoryElements());
        });
        consolidationGroupBox.addActionListener((ae) -> {
            model.set(propertyKey, getChosenFICategoryElements());
        });
        final FormLayout layout = FormLayout.createEmbeddedDefault(this);

        layout.setColumnWidthController(0, colWidthController);

        layout.add(0, 0, LNLabel.createCaption(UIText.DE("Wählbare Elemente:")), FormAlignment.WEST);

        layout.add(1, 0, referencesInConsolidationBox, FormAlignment.WEST);
        layout.add(1, 1, referencesInConso2Box, FormAlignment.WEST);
        layout.add(1, 2, consolidationGroupBox, FormAlignment.WEST);

        layout.setVerticalGapBefore(referencesInConso2Box, FormGap.MINOR_GAP);
        layout.setVerticalGapBefore(consolidationGroupBox, FormGap.MINOR_GAP);

        // This is a local listener, so no reference to it survives the constructor for later
        // removal. It reads the model with get and turns a missing list into an empty one, because
        // setChosenFICategoryElements calls contains on it.
        PropertyChangeListener propertyListener = event -> {
            if (event.getPropertyName().equals(propertyKey)) {
                setChosenFICategoryElements(Objects.requireNonNullElse((List<FICategoryElement>) model.get(propertyKey), Collections.emptyList()));
            }
        };
        model.getPropertyChangeFacade().addPropertyChangeListener(propertyKey, propertyListener);
    }

    /**
     * With the second and third screen rows ticked, the result is [ConsolidationGroup,
     * ReferencesInConso2]; ticking none gives an empty list.
     */
    public List<FICategoryElement> getChosenFICategoryElements() {
        List<FICategoryElement> chosenElements = new ArrayList<>();

        if (referencesInConsolidationBox.isSelected()) {
            chosenElements.add(FICategoryElement.ReferencesInConsolidation);
        }
        if (consolidationGroupBox.isSelected()) {
            chosenElements.add(FICategoryElement.ConsolidationGroup);
        }
        if (referencesInConso2Box.isSelected()) {
            chosenElements.add(FICategoryElement.ReferencesInConso2);
        }

        return chosenElements;
    }

    /**
     * Each box is set whether or not its element is present, so absent elements untick. Elements
     * of other panels are ignored, and a null list throws.
     */
    public void setChosenFICategoryElements(List<FICategoryElement> chosenElements) {
        referencesInConsolidationBox.setSelected(chosenElements.contains(FICategoryElement.ReferencesInConsolidation));
        consolidationGroupBox.setSelected(chosenElements.contains(FICategoryElement.ConsolidationGroup));
        referencesInConso2Box.setSelected(chosenElements.contains(FICategoryElement.ReferencesInConso2));
    }
}
