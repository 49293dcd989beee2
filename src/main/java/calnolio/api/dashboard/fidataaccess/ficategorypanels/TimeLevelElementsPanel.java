/*
 * Binds two check boxes, for the time level and folder elements, to a list of FICategoryElement
 * held in a PanelModel under a key. A click on either box pushes the current selection into the
 * model, and a property change for that key pulls the model's list back into the boxes. The model
 * and key are kept in fields because the property listener is a field, initialized before the
 * constructor body runs, and it reads them only when an event fires.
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import ln.base_data.i18n.UIText;

import calnolio.api.dashboard.fidataaccess.FICategoryElement;

import org.jetbrains.annotations.NotNull;

public class TimeLevelElementsPanel extends InnerFormPanel{
    private final LNCheckBox timeLevelCheckBox = new LNCheckBox(FICategoryElement.TimeLevel.getNameData());
    private final LNCheckBox folderCheckBox = new LNCheckBox(FICategoryElement.Folder.getNameData());
    private final PanelModel panelModel;
    private final String modelKey;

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
    public TimeLevelElementsPanel (@NotNull final PanelModel panelModel, @NotNull final String modelKey,
                              FormLayout.ColumnWidthController controller){
        this.panelModel = panelModel;
        this.modelKey = modelKey;
        // Both boxes share this listener. Each click stores a fresh list of everything ticked, not
        // just the box that changed.
        ActionListener actionListener = event -> panelModel.set(modelKey, getChosenFICategoryElements());

        timeLevelCheckBox.addActionListener(actionListener);
        folderCheckBox.addActionListener(actionListener);

        // The boxes are not set from the model's current value at registration, so they stay
        // unselected until a change for modelKey arrives or setChosenFICategoryElements is called.
        panelModel.getPropertyChangeFacade().addPropertyChangeListener(modelKey, propertyListener);

        buildLayout(controller);
    }

    /**
     * Returns a new list in fixed order, time level then folder. For example, only folder ticked
     * gives [Folder], and nothing ticked gives an empty list.
     */
    public List<FICategoryElement> getChosenFICategoryElements() {
        List<FICategoryElement> myElements = new ArrayList<>();
        if (timeLevelCheckBox.isSelected()) {
            myElements.add(FICategoryElement.TimeLevel);
        }
        if (folderCheckBox.isSelected()){
            myElements.add(FICategoryElement.Folder);
        }
        return myElements;
    }

    /**
     * Elements other than this panel's two are ignored, and a null list fails on contains. The
     * property listener always passes a non-null list.
     */
    public void setChosenFICategoryElements(List<FICategoryElement> myChosenElements) {
        this.timeLevelCheckBox.setSelected(myChosenElements.contains(FICategoryElement.TimeLevel));
        this.folderCheckBox.setSelected(myChosenElements.contains(FICategoryElement.Folder));
    }

    private void buildLayout(FormLayout.ColumnWidthController controller){
        FormLayout layout = FormLayout.createEmbeddedDefault(this);
        layout.setColumnWidthController(0, controller);
        layout.add(0, 0, LNLabel.createCaption(UIText.DE("Wählbare Elemente:")), FormAlignment.WEST);
        layout.add(1, 0, timeLevelCheckBox, FormAlignment.WEST);
        layout.add(1, 1, folderCheckBox, FormAlignment.WEST);
        layout.setVerticalGapBefore(folderCheckBox, FormGap.MINOR_GAP);
    }
}
