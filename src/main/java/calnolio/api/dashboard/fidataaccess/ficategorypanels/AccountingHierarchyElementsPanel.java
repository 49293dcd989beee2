/*
 * Form panel of seven check boxes that mirrors one list of FICategoryElement values in a
 * PanelModel. Box clicks store the selection under propertyKey, and model changes on that key
 * re-tick the boxes. The constructor wires the click listener, then subscribes to the model, then
 * lays out. Subscribing does not read the current value, so the boxes reflect the model only after
 * a change or an outside call to setChosenFICategoryElements. A stored list holds only these seven
 * elements and replaces anything else under the key.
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

public class AccountingHierarchyElementsPanel extends InnerFormPanel {
    private final LNCheckBox positionBox = new LNCheckBox(FICategoryElement.Position.getNameData());
    private final LNCheckBox accountBox = new LNCheckBox(FICategoryElement.Account.getNameData());
    private final LNCheckBox sumRowBox = new LNCheckBox(FICategoryElement.SumRow.getNameData());
    private final LNCheckBox formulaBox = new LNCheckBox(FICategoryElement.Formula.getNameData());
    private final LNCheckBox referenceBox = new LNCheckBox(FICategoryElement.Reference.getNameData());
    private final LNCheckBox timeLineBox = new LNCheckBox(FICategoryElement.TimeLine.getNameData());
    private final LNCheckBox folderBox = new LNCheckBox(FICategoryElement.Folder.getNameData());

    private final PanelModel model;
    private final String propertyKey;

    /**
     * Built in a field initialiser, yet it reads model and propertyKey only when an event fires,
     * by which time the constructor has set both.
     */
    private final PropertyChangeListener propertyListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals(propertyKey)) {
                // Reads with get, not getValue. The list passed on must not be null, so a missing
                // list counts as empty.
                List<FICategoryElement> list = Objects.requireNonNullElse((List<FICategoryElement>) model.get(propertyKey), Collections.emptyList());
                setChosenFICategoryElements(list);
            }
        }
    };

    /**
     * One listener for all seven boxes. Any click writes a fresh list of every ticked box, so the
     * model gets the full selection rather than a delta.
     */
    private final ActionListener actionListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent ae) {
            model.set(propertyKey, getChosenFICategoryElements());
        }
    };

    public AccountingHierarchyElementsPanel(PanelModel model, String propertyKey, FormLayout.ColumnWidthController colWidthController) {
        this.model = model;
        this.propertyKey = propertyKey;

        registerActionListeners();

        model.getPropertyChangeFacade().addPropertyChangeListener(propertyKey, propertyListener);

        layoutCheckBoxes(colWidthController);
    }

    /**
     * Order follows the boxes from top to bottom, not click order: ticking Folder and then
     * Position yields [Position, Folder]. Each call returns a new list that the panel keeps no
     * reference to.
     */
    public List<FICategoryElement> getChosenFICategoryElements() {
        List<FICategoryElement> chosenElements = new ArrayList<>();

        if (positionBox.isSelected()) {
            chosenElements.add(FICategoryElement.Position);
        }
        if (accountBox.isSelected()) {
            chosenElements.add(FICategoryElement.Account);
        }
        if (sumRowBox.isSelected()) {
            chosenElements.add(FICategoryElement.SumRow);
        }
        if (formulaBox.isSelected()) {
            chosenElements.add(FICategoryElement.Formula);
        }
        if (referenceBox.isSelected()) {
            chosenElements.add(FICategoryElement.Reference);
        }
        if (timeLineBox.isSelected()) {
            chosenElements.add(FICategoryElement.TimeLine);
        }
        if (folderBox.isSelected()) {
            chosenElements.add(FICategoryElement.Folder);
        }

        return chosenElements;
    }

    /**
     * Every box is set explicitly, so elements missing from the list untick their box and elements
     * of other categories are ignored. Duplicates change nothing because only contains is used,
     * and null throws on the first contains call.
     */
    public void setChosenFICategoryElements(List<FICategoryElement> list) {
        positionBox.setSelected(list.contains(FICategoryElement.Position));
        accountBox.setSelected(list.contains(FICategoryElement.Account));
        sumRowBox.setSelected(list.contains(FICategoryElement.SumRow));
        formulaBox.setSelected(list.contains(FICategoryElement.Formula));
        referenceBox.setSelected(list.contains(FICategoryElement.Reference));
        timeLineBox.setSelected(list.contains(FICategoryElement.TimeLine));
        folderBox.setSelected(list.contains(FICategoryElement.Folder));
    }

    /**
     * All seven boxes share one listener instance. A new box needs a line here as well as in
     * getChosenFICategoryElements, setChosenFICategoryElements and layoutCheckBoxes.
     */
    private void registerActionListeners() {
        positionBox.addActionListener(actionListener);
        accountBox.addActionListener(actionListener);
        sumRowBox.addActionListener(actionListener);
        formulaBox.addActionListener(actionListener);
        referenceBox.addActionListener(actionListener);
        timeLineBox.addActionListener(actionListener);
        folderBox.addActionListener(actionListener);
    }

    /**
     * The caption sits at column 0, row 0 under the caller's width controller. The boxes fill
     * column 1, rows 0 to 6, and each box after the first is preceded by a minor vertical gap.
     */
    private void layoutCheckBoxes(FormLayout.ColumnWidthController colWidthController) {
        final FormLayout layout = FormLayout.createEmbeddedDefault(this);

        layout.setColumnWidthController(0, colWidthController);

        layout.add(0, 0, LNLabel.createCaption(UIText.DE("Wählbare Elemente:")), FormAlignment.WEST);

        layout.add(1, 0, positionBox, FormAlignment.WEST);
        layout.add(1, 1, accountBox, FormAlignment.WEST);
        layout.add(1, 2, sumRowBox, FormAlignment.WEST);
        layout.add(1, 3, formulaBox, FormAlignment.WEST);
        layout.add(1, 4, referenceBox, FormAlignment.WEST);
        layout.add(1, 5, timeLineBox, FormAlignment.WEST);
        layout.add(1, 6, folderBox, FormAlignment.WEST);

        layout.setVerticalGapBefore(accountBox, FormGap.MINOR_GAP);
        layout.setVerticalGapBefore(sumRowBox, FormGap.MINOR_GAP);
        layout.setVerticalGapBefore(formulaBox, FormGap.MINOR_GAP);
        layout.setVerticalGapBefore(referenceBox, FormGap.MINOR_GAP);
        layout.setVerticalGapBefore(timeLineBox, FormGap.MINOR_GAP);
        layout.setVerticalGapBefore(folderBox, FormGap.MINOR_GAP);
    }
}
