/*
 * Links three check boxes, for valuation level, consolidation and group, to a list of
 * FICategoryElement kept in a PanelModel under a key. Both listeners are fields. The action
 * listener, shared by all three boxes, writes the current selection to the model, and the property
 * listener copies the model's list back into the boxes when that key changes. The constructor
 * stores the model and key, wires the boxes, builds the form and registers the property listener
 * last.
 */
package calnolio.api.dashboard.fidataaccess.ficategorypanels;

import com.calnolio.lisa.panelwidgets.PanelModel;
import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.LNLabel;
import com.calnolio.lisa.widgets.button.LNCheckBox;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormGap;
import com.calnolio.lisa.widgets.layout.FormLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ln.base_data.i18n.UIText;

import calnolio.api.dashboard.fidataaccess.FICategoryElement;

import org.jetbrains.annotations.NotNull;

public class ValuationLevelElementsPanel extends InnerFormPanel {
    private final LNCheckBox valuationLevelCheckBox = new LNCheckBox(FICategoryElement.ValuationLevel.getNameData());
    private final LNCheckBox consolidationCheckBox = new LNCheckBox(FICategoryElement.ValuationLevelConsolidation.getNameData());
    private final LNCheckBox groupCheckBox = new LNCheckBox(FICategoryElement.ValuationLevelGroup.getNameData());
    private final PanelModel panelModel;
    private final String modelKey;

    /**
     * The value under modelKey is cast unchecked to a List of FICategoryElement; null counts as empty.
     * The fields are read only when the event fires, after the constructor has set them.
     */
    private final PropertyChangeListener propertyListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals(modelKey)){
                List<FICategoryElement> chosenFICategoryElements = Objects.requireNonNullElse((List<FICategoryElement>) panelModel.get(modelKey), Collections.emptyList());
                setChosenFICategoryElements(chosenFICategoryElements);
            }
        }
    };

    /**
     * Like the property listener, this reads panelModel and modelKey when a box is clicked, by
     * which time the constructor has assigned them. Each click writes a new list of every ticked
     * box.
     */
    private final ActionListener actionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            panelModel.set(modelKey, getChosenFICategoryElements());
        }
    };

    /**
     * Basic constructor for creating the panel. Builds the layout.
     */
    public ValuationLevelElementsPanel (@NotNull final PanelModel panelModel, @NotNull final String modelKey,
                                            FormLayout.ColumnWidthController controller){
        this.panelModel = panelModel;
        this.modelKey = modelKey;

        valuationLevelCheckBox.addActionListener(actionListener);
        consolidationCheckBox.addActionListener(actionListener);
        groupCheckBox.addActionListener(actionListener);

        FormLayout formLayout = FormLayout.createEmbeddedDefault(this);
        formLayout.setColumnWidthController(0, controller);
        formLayout.add(0, 0, LNLabel.createCaption(UIText.DE("Wählbare Elemente:")), FormAlignment.WEST);
        formLayout.add(1, 0, valuationLevelCheckBox, FormAlignment.WEST);
        formLayout.add(1, 1, consolidationCheckBox, FormAlignment.WEST);
        formLayout.add(1, 2, groupCheckBox, FormAlignment.WEST);
        // Gaps go before the consolidation and group boxes only, separating the three box cells.
        // The valuation level box gets none.
        formLayout.setVerticalGapBefore(consolidationCheckBox, FormGap.MINOR_GAP);
        formLayout.setVerticalGapBefore(groupCheckBox, FormGap.MINOR_GAP);


        // Nothing is read from the model here, so all boxes start unselected until a change for
        // modelKey arrives or setChosenFICategoryElements is called.
        panelModel.getPropertyChangeFacade().addPropertyChangeListener(modelKey, propertyListener);
    }

    /**
     * Order is fixed: valuation level, consolidation, group. For example, ticking valuation level
     * and group gives [ValuationLevel, ValuationLevelGroup], and nothing ticked gives an empty
     * list.
     */
    public List<FICategoryElement> getChosenFICategoryElements() {
        List<FICategoryElement> myElements = new ArrayList<>();
        if (valuationLevelCheckBox.isSelected()) {
            myElements.add(FICategoryElement.ValuationLevel);
        }
        if (consolidationCheckBox.isSelected()){
            myElements.add(FICategoryElement.ValuationLevelConsolidation);
        }
        if (groupCheckBox.isSelected()) {
            myElements.add(FICategoryElement.ValuationLevelGroup);
        }
        return myElements;
    }

    /**
     * Each box is set to whether its element is in the list. Elements of other panels are ignored,
     * an empty list clears all three boxes, and a null list throws on contains.
     */
    public void setChosenFICategoryElements(List<FICategoryElement> myChosenElements) {
        this.valuationLevelCheckBox.setSelected(myChosenElements.contains(FICategoryElement.ValuationLevel));
        this.consolidationCheckBox.setSelected(myChosenElements.contains(FICategoryElement.ValuationLevelConsolidation));
        this.groupCheckBox.setSelected(myChosenElements.contains(FICategoryElement.ValuationLevelGroup));
    }
}
