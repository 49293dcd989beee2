/*
 * Form panel with three check boxes that keeps a list of FICategoryElement values in a PanelModel
 * in step with the boxes, both ways. A click on any box writes the whole list built from all three
 * boxes under propertyKey. A model change on that key reads the list back and sets each box. The
 * written list holds only these three elements, so it replaces anything else stored under the key.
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

public class AccountingAreaElementsPanel extends InnerFormPanel {
    private final LNCheckBox accountingAreaBox = new LNCheckBox(FICategoryElement.AccountingArea.getNameData());
    private final LNCheckBox businessUnitBox = new LNCheckBox(FICategoryElement.BusinessUnit.getNameData());
    private final LNCheckBox businessUnitGroupBox = new LNCheckBox(FICategoryElement.BusinessUnitGroup.getNameData());

    private final PanelModel model;
    private final String propertyKey;

    /**
     * Field initialisers run before the constructor, but model and propertyKey are read only when
     * an event fires, after both are set.
     */
    private final PropertyChangeListener propertyListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals(propertyKey)) {
                // setChosenFICategoryElements needs a non-null list here, so a missing list counts as empty.
                List<FICategoryElement> chosenElements = Objects.requireNonNullElse((List<FICategoryElement>) model.getValue(propertyKey), Collections.emptyList());
                setChosenFICategoryElements(chosenElements);
            }
        }
    };

    /**
     * Shared by all three boxes: whichever box is clicked, the full current selection is stored,
     * not just the change.
     */
    private final ActionListener actionListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
            model.set(propertyKey, getChosenFICategoryElements());
        }
    };

    public AccountingAreaElementsPanel(@NotNull PanelModel model, String propertyKey, FormLayout.ColumnWidthController colWidthController) {
        this.model = model;
        this.propertyKey = propertyKey;

        accountingAreaBox.addActionListener(actionListener);
        businessUnitBox.addActionListener(actionListener);
        businessUnitGroupBox.addActionListener(actionListener);

        final FormLayout layout = FormLayout.createEmbeddedDefault(this);

        layout.setColumnWidthController(0, colWidthController);

        layout.add(0, 0, LNLabel.createCaption(UIText.DE("Wählbare Elemente:")), FormAlignment.WEST);

        layout.add(1, 0, accountingAreaBox, FormAlignment.WEST);
        layout.add(1, 1, businessUnitBox, FormAlignment.WEST);
        layout.add(1, 2, businessUnitGroupBox, FormAlignment.WEST);

        layout.setVerticalGapBefore(businessUnitBox, FormGap.MINOR_GAP);
        layout.setVerticalGapBefore(businessUnitGroupBox, FormGap.MINOR_GAP);

        // The panel reads no value at construction, so its boxes match the model only after the
        // key changes or someone calls setChosenFICategoryElements; FICategoryElementsPanel makes
        // that call right after building it.
        this.model.getPropertyChangeFacade().addPropertyChangeListener(propertyKey, propertyListener);
    }

    /**
     * Builds a new list in fixed box order, not click order. With the first and third boxes ticked
     * it returns [AccountingArea, BusinessUnitGroup]; with none ticked it returns an empty list.
     */
    public List<FICategoryElement> getChosenFICategoryElements() {
        List<FICategoryElement> chosenElements = new ArrayList<>();

        if (accountingAreaBox.isSelected()) {
            chosenElements.add(FICategoryElement.AccountingArea);
        }
        if (businessUnitBox.isSelected()) {
            chosenElements.add(FICategoryElement.BusinessUnit);
        }
        if (businessUnitGroupBox.isSelected()) {
            chosenElements.add(FICategoryElement.BusinessUnitGroup);
        }

        return chosenElements;
    }

    /**
     * Sets all three boxes, so absent elements clear their box. Elements of other categories in
     * the list are ignored, an empty list clears everything, and a null list would throw on
     * contains.
     */
    public void setChosenFICategoryElements(List<FICategoryElement> chosenElements) {
        accountingAreaBox.setSelected(chosenElements.contains(FICategoryElement.AccountingArea));
        businessUnitBox.setSelected(chosenElements.contains(FICategoryElement.BusinessUnit));
        businessUnitGroupBox.setSelected(chosenElements.contains(FICategoryElement.BusinessUnitGroup));
    }

}
