/*
 * Keeps two check boxes, for the legal entity partner and partner group elements, in step with a
 * list of FICategoryElement stored in a PanelModel under one key. A click on either box writes the
 * current selection to the model. A property change for that key sets the boxes from the model's
 * list. Both listeners capture the constructor parameters directly, so the panel keeps no field
 * for the model or the key.
 */
package calnolio.api.dashboard.fidataaccess.ficategorypanels;

import com.calnolio.lisa.panelwidgets.PanelModel;
import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.LNLabel;
import com.calnolio.lisa.widgets.button.LNCheckBox;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormGap;
import com.calnolio.lisa.widgets.layout.FormLayout;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ln.base_data.i18n.UIText;

import calnolio.api.dashboard.fidataaccess.FICategoryElement;

import org.jetbrains.annotations.NotNull;

public class PartnerElementsPanel extends InnerFormPanel{
    private final LNCheckBox partnerCheckBox = new LNCheckBox(FICategoryElement.LegalEntityPartner.getNameData());
    private final LNCheckBox partnerGroupCheckBox = new LNCheckBox(FICategoryElement.LegalEntityPartnerGroup.getNameData());

    /**
     * Basic constructor for creating the panel. Builds the layout.
     */
    public PartnerElementsPanel (@NotNull final PanelModel panelModel, @NotNull final String modelKey, FormLayout.ColumnWidthController controller){
        // Both boxes share this listener. On any click it rebuilds the whole selection from both
        // boxes and writes that new list, so ticking only the group box stores
        // [LegalEntityPartnerGroup].
        ActionListener listener = event -> panelModel.set(modelKey, getChosenFICategoryElements());

        // Model changes flow back into the boxes. The value under modelKey is cast unchecked to a
        // List of FICategoryElement; a missing list counts as empty.
        PropertyChangeListener propertyListener = event -> {
            if (event.getPropertyName().equals(modelKey)){
                setChosenFICategoryElements(Objects.requireNonNullElse((List<FICategoryElement>) panelModel.get(modelKey), Collections.emptyList()));
            }
        };

        partnerCheckBox.addActionListener(listener);
        partnerGroupCheckBox.addActionListener(listener);
        // Nothing is read from the model at registration, so both boxes start unselected until a
        // change for modelKey arrives or setChosenFICategoryElements is called.
        panelModel.getPropertyChangeFacade().addPropertyChangeListener(modelKey, propertyListener);

        buildLayout(controller);
    }

    /**
     * Sets each box to whether its element is in the list. Other elements are ignored, an empty
     * list clears both boxes, and a null list fails on contains.
     */
    void setChosenFICategoryElements(List<FICategoryElement> elements){
        partnerCheckBox.setSelected(elements.contains(FICategoryElement.LegalEntityPartner));
        partnerGroupCheckBox.setSelected(elements.contains(FICategoryElement.LegalEntityPartnerGroup));
    }

    private void buildLayout(FormLayout.ColumnWidthController controller){
        FormLayout layout = FormLayout.createEmbeddedDefault(this);
        layout.setColumnWidthController(0, controller);
        layout.add(0, 0, LNLabel.createCaption(UIText.DE("Wählbare Elemente:")), FormAlignment.WEST);
        layout.add(1, 0, partnerCheckBox, FormAlignment.WEST);
        layout.add(1, 1, partnerGroupCheckBox, FormAlignment.WEST);
        layout.setVerticalGapBefore(partnerGroupCheckBox, FormGap.MINOR_GAP);
    }

    /**
     * Builds a new list in fixed order, partner before partner group. With nothing ticked it is
     * empty, not null.
     */
    private List<FICategoryElement> getChosenFICategoryElements() {
        List<FICategoryElement> myElements = new ArrayList<>();
        if (partnerCheckBox.isSelected()) {
            myElements.add(FICategoryElement.LegalEntityPartner);
        }
        if (partnerGroupCheckBox.isSelected()) {
            myElements.add(FICategoryElement.LegalEntityPartnerGroup);
        }
        return myElements;
    }
}
