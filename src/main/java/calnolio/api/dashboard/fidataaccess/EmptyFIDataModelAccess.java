/*
 * Stands in for a data-model access over OID values. Widgets are built with empty chooser models,
 * conversions yield a fixed zero OID, lists are empty and listener registration is ignored. Its
 * only real state is a map of sub-model accesses, filled once in the constructor from every
 * SubModelAccessProviderService found by service lookup and later read by getSubModelAccess.
 * Validation passes values through unchanged, so validateTable drops only rows whose first cell is
 * null.
 */
package calnolio.api.dashboard.fidataaccess;

import com.calnolio.lisa.datawrapper.DataUtil;
import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.datawrapper.data.ScriptTable;
import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.combobox.SelectionField;
import com.calnolio.lisa.widgets.combobox.TreeSelectionField;
import com.calnolio.lisa.widgets.table.LNCellEditor;
import com.calnolio.lisa.widgets.treetable.DefaultLNTreeTableModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.function.Supplier;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.identifier.OID;
import ln.base_lang.ServiceProvider;
import ln.ui_node.UINodeService;
import ln.ui_node._impl.ActivatableUINode;
import ln.ui_node.control.chooser.node.NodeChooserModel;
import ln.ui_visual.Visual;
import ln.ui_visual.control.chooser.nodechooser.NodeChooser;
import ln.ui_visual.util.VisualToUINodeFacade;

import calnolio.api.dashboard.ActivatableDashboardComponent;
import calnolio.api.dashboard.context.ActivatableContext;
import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Empty implementation of DataModelAccess.
 */
public class EmptyFIDataModelAccess implements FIDataModelAccess<OID> {

  /**
   * Keyed by the names returned from each provider's getEmptySubModelAccess; a key may appear only
   * once across all providers.
   */
  private Map<String, SubModelAccessProviderService.FIDataSubModelAccess> subModelAccesses;

  EmptyFIDataModelAccess() {
    subModelAccesses = new HashMap<>();
    // The map must exist before it is filled; a duplicate key found here aborts construction.
    initSubModelAccesses();
  }

  @Override
  public SelectionField createSelectionFieldForInputFieldElement(ActivatableContext context, DataProvider dataProvider,
                                                                 DashboardDataKey uuid, FICategoryHelper category) {
    TreeSelectionField treeSelectionField = new TreeSelectionField();
    // The wrapper lets the context's activate and deactivate reach the field, while kill does
    // nothing. Unlike the table-column variant, this field follows the context's lifecycle.
    context.addActivatableComponent(new ActivatableDashboardComponent() {
      @Override
      public void activate() {
        treeSelectionField.activate();
      }

      @Override
      public void deactivate() {
        treeSelectionField.deactivate();
      }

      @Override
      public void kill() {
        // Nothing to do here
      }
    });
    return treeSelectionField;
  }

  @Override
  public Visual createVisualForInputFieldElement(ActivatableContext context, DataProvider dataProvider,
                                                 DashboardDataKey uuid, FICategoryHelper category) {
    // The chooser is named by the identifier derived from the key, and its model is empty.
    return new NodeChooser(DashboardDataKey.toIdentifier(uuid), new NodeChooser.EmptyNodeChooserModel());
  }

  @Override
  public ActivatableUINode createSelectionUINodeForCell(UIContext uiContext, DataProvider dataProvider,
                                                        FICategoryHelper category) {
    // The empty visual model is converted so the UI-node factory can build a chooser; the first
    // argument to newNodeChooser is passed as null.
    NodeChooserModel nodeChooserModel = VisualToUINodeFacade.convertToNodeChooserModel(new NodeChooser.EmptyNodeChooserModel());
    return new ActivatableUINode(UINodeService.get().getNodeFactory().newNodeChooser(null, nodeChooserModel));
  }

  @Override
  public LNCellEditor createSelectionFieldForTableColumn(UIContext uiContext, DataProvider dataProvider,
                                                         DashboardDataKey uuid, FICategoryHelper category) {
    return new TreeSelectionField();
  }

  @Override
  public List<Data> getDataListForFICategory(DataProvider dataProvider, FICategoryHelper category) {
    return Collections.emptyList();
  }

  @Override
  public OID toData(Object value, FICategory category) {
    // Every input, in any category, maps to the same OID 0.
    return OID.valueOf(0L);
  }

  @Override
  public @Nullable Object toDisplayValue(FICategoryHelper category, OID value) {
    return DataUtil.toDisplayableObject(value);
  }

  @Override
  public @Nullable Object toDisplayableTableValue(FICategoryHelper category, OID value) {
    // Gives the same result as toDisplayValue; the table form needs no other formatting here.
    return toDisplayValue(category, value);
  }

  @Override
  public Object toDisplayValue(@Nullable FICategoryHelper category, FICategory ficategory, OID oid) {
    // The FICategory argument is ignored; only the helper and the oid are passed on.
    return toDisplayValue(category, oid);
  }

  @Override
  public DefaultLNTreeTableModel createLNTreeTableModel() {
    // A single root node labelled "Dummy" under category Company gives the tree table a model to
    // show.
    return new DefaultLNTreeTableModel(FIDataModelSelectionFieldNode.createNode(UIText.DE("Dummy"), FICategory.Company));
  }

  @Override
  public Data validateValue(DataProvider dataProvider, Data data, FICategoryHelper category) {
    return data;
  }

  @Override
  public ScriptTable validateTable(DataProvider dataProvider, ScriptTable table, FICategoryHelper category) {
    ScriptTable newTable = new ScriptTable();
    newTable.setMetaData(table.getMetaData().createCopy());
    // The raw double cast views the row list as MutableInputDataRow rows. Because validateValue
    // returns its input, a row is kept only when getData(0) is non-null. Kept rows are the same
    // objects, added to a table that holds a copy of the metadata.
    for (MutableInputDataRow mutableInputDataRow : (List<MutableInputDataRow>) (List) table.getRowList()) {
      try {
        if (validateValue(dataProvider, mutableInputDataRow.getData(0), category) != null) {
          newTable.add(mutableInputDataRow);
        }
      }
      catch (IllegalArgumentException ex) {
        // The helper returns the same exception, so this rethrows it unchanged; exceptions of
        // other types bypass the catch.
        throw throwIllegalArgumentException(ex);
      }
    }
    return newTable;
  }

  @Override
  public void registerFIDataModelListener(@NotNull FICategory ficategory, @NotNull FIDataModelListener fiDataModelListener) {
    // Nothing to do here
  }

  @Override
  public void deregisterFIDataModelListener(@NotNull FICategory ficategory, @NotNull FIDataModelListener fiDataModelListener) {
    // Nothing to do here
  }

  @Nullable
  @Override
  public TimeLevelDataModelAccessor getTimeLevelDataModelAccessor() {
    return null;
  }

  @Override
  public SubModelAccessProviderService.FIDataSubModelAccess getSubModelAccess(String key) {
    // A missing key and a key mapped to null both end in an IllegalArgumentException, which the
    // catch below rethrows unchanged.
    SubModelAccessProviderService.FIDataSubModelAccess subModelAccess = subModelAccesses.get(key);
    try {
      if (subModelAccess == null) {
        throw new IllegalArgumentException("snh - unknown key");
      }
      return subModelAccess;
    }
    catch (IllegalArgumentException ex) {
      throw throwIllegalArgumentException(ex);
    }

  }

  private void initSubModelAccesses() {
    // The supplier builds a ServiceLoader on this class's own class loader and is handed to
    // ServiceProvider, which returns the provider iterator.
    Supplier<ServiceLoader<SubModelAccessProviderService>> funcCreateServiceLoader = () -> ServiceLoader.load(SubModelAccessProviderService.class, getClass().getClassLoader());
    Iterator<SubModelAccessProviderService> iterator = ServiceProvider.getServiceIteratorIfPresent(SubModelAccessProviderService.class, funcCreateServiceLoader);

    while (iterator.hasNext()) {
      for (Map.Entry<String, SubModelAccessProviderService.FIDataSubModelAccess> subModelAccessEntry : iterator.next()
                                                                                                               .getEmptySubModelAccess()
                                                                                                               .entrySet()) {
        try {
          // Map.put returns the previous value, so non-null means another provider already used
          // this key. The new value is already stored, but the IllegalStateException is not caught
          // by the IllegalArgumentException handler and escapes the constructor.
          SubModelAccessProviderService.FIDataSubModelAccess subModelAccess = this.subModelAccesses.put(subModelAccessEntry.getKey(), subModelAccessEntry
              .getValue());
          if (subModelAccess != null) {
            throw new IllegalStateException(String.format("submodel access of key '%s' already registered!", subModelAccessEntry.getKey()));
          }
        }
        catch (IllegalArgumentException ex) {
          throw throwIllegalArgumentException(ex);
        }
      }
    }
  }

  /**
   * Returns its argument untouched; callers throw the result, so the method itself never throws.
   */
  private static IllegalArgumentException throwIllegalArgumentException(IllegalArgumentException ex) {
    return ex;
  }
}
