/*
 * Ties two check boxes, for transaction type elements and transaction type categories, to a list
 * of FICategoryElement stored in a PanelModel under a key. Clicks write the ticked elements into
 * the model, and property changes for that key copy the model's list back into the boxes. The
 * constructor saves the model and key for the field-initialized property listener, builds the
 * form, and registers that listener last.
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

public class TransactionTypeElementsPanel extends InnerFormPanel {
    private final LNCheckBox transactionTypeElementCheckBox = new LNCheckBox(FICategoryElement.TransactionTypeElement.getNameData());
    private final LNCheckBox transactionTypeCategoryCheckBox = new LNCheckBox(FICategoryElement.TransactionTypeCategory.getNameData());
    private final PanelModel panelModel;
    private final String modelKey;

    /**
     * This listener is created during field initialization, before the constructor assigns
     * panelModel and modelKey. It is registered only at the end of the constructor, after both
     * fields are set, so at event time it reads their assigned values.
     */
    PropertyChangeListener propertyListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals(modelKey)){
                // Unchecked cast: the model holds a List of FICategoryElement under this key; a
                // missing list counts as empty.
                List<FICategoryElement> chosenFICategoryElements = Objects.requireNonNullElse((List<FICategoryElement>) panelModel.get(modelKey), Collections.emptyList());
                setChosenFICategoryElements(chosenFICategoryElements);
            }
        }
    };

    /**
     * Basic constructor for creating the panel. Builds the layout.
     */
    public TransactionTypeElementsPanel (@NotNull final PanelModel panelModel, @NotNull final String key,
                                         FormLayout.ColumnWidthController controller){
        this.panelModel = panelModel;
        this.modelKey = key;
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Uses the key parameter, the same value stored in modelKey. It writes a fresh
                // list of every ticked box, not a single toggle.
                panelModel.set(key, getChosenFICategoryElements());
            }
        };

        transactionTypeElementCheckBox.addActionListener(actionListener);
        transactionTypeCategoryCheckBox.addActionListener(actionListener);

        // The caption cell at (0, 0) sits in column 0, whose width comes from the given
        // controller. The second box gets a minor vertical gap before it.
        FormLayout formLayout = FormLayout.createEmbeddedDefault(this);
        formLayout.setColumnWidthController(0, controller);
        formLayout.add(0, 0, LNLabel.createCaption(UIText.DE("Wählbare Elemente:")), FormAlignment.WEST);
        formLayout.add(1, 0, transactionTypeElementCheckBox, FormAlignment.WEST);
        formLayout.add(1, 1, transactionTypeCategoryCheckBox, FormAlignment.WEST);
        formLayout.setVerticalGapBefore(transactionTypeCategoryCheckBox, FormGap.MINOR_GAP);

        panelModel.getPropertyChangeFacade().addPropertyChangeListener(key, propertyListener);
    }

    /**
     * Order is fixed, element before category. For example, both ticked gives
     * [TransactionTypeElement, TransactionTypeCategory], and none gives an empty list.
     */
    public List<FICategoryElement> getChosenFICategoryElements() {
        List<FICategoryElement> myElements = new ArrayList<>();
        if (transactionTypeElementCheckBox.isSelected()) {
            myElements.add(FICategoryElement.TransactionTypeElement);
        }
        if (transactionTypeCategoryCheckBox.isSelected()){
            myElements.add(FICategoryElement.TransactionTypeCategory);
        }
        return myElements;
    }

    /**
     * Each box follows membership in the list. Unrelated elements are ignored, an empty list
     * clears both boxes, and a null list throws on contains.
     */
    public void setChosenFICategoryElements(List<FICategoryElement> myChosenElements) {
        this.transactionTypeElementCheckBox.setSelected(myChosenElements.contains(FICategoryElement.TransactionTypeElement));
        this.transactionTypeCategoryCheckBox.setSelected(myChosenElements.contains(FICategoryElement.TransactionTypeCategory));
    }
}
