/*
 * Builds the editor widget for one dashboard field and binds it both ways to the field's key in
 * the context's DataProvider. Each editor starts from the key's current value, writes user edits
 * back with setValue, and registers a provider listener so that later changes of the key refresh
 * the widget. Choice-based editors (radio buttons, list, selection fields) go through a
 * SourceElementConfigurationProvider, which supplies the choices and reads and writes the selected
 * value. The reference table definition is looked up once per build, and whether it is present
 * decides between the table-based and fallback paths.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.datawrapper.data.ScriptTable;
import com.calnolio.lisa.selection.SelectionModel;
import com.calnolio.lisa.widgets.button.LNCheckBox;
import com.calnolio.lisa.widgets.field.datafield.DataField;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;
import java.util.function.Function;

import javax.swing.JComponent;

import ln.base_data.Data;
import ln.base_data.modeling.table.ColumnDefinition;
import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;
import ln.base_data.other.Bool;
import ln.base_data.text.Text;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardUtil;
import calnolio.api.dashboard.builder.AbstractSwingDashboardBuilder;
import calnolio.api.dashboard.builder.field_and_table.dimension.DimensionElementNode;
import calnolio.api.dashboard.builder.field_and_table.dimension.DimensionSelectionField;
import calnolio.api.dashboard.configuration.DimensionDefinition;
import calnolio.api.dashboard.configuration.FieldConfiguration;
import calnolio.api.dashboard.configuration.TableDefinition;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.ValueSourceType;
import calnolio.api.dashboard.fidataaccess.DataProvider;
import calnolio.api.dashboard.fidataaccess.ExternalAccessManager;
import calnolio.api.dashboard.fidataaccess.FICategoryHelper;
import calnolio.api.dashboard.fidataaccess.IdentifierFieldDataType;

import org.jetbrains.annotations.Nullable;

/**
 * Builds the editor of a field's value, bound both ways to the field key: a data field (STANDARD,
 * and the looks without a widget of their own), a check box for a Bool, radio buttons for the rows
 * of the reference table or for true/false, a selection field (the reference table's tree, the FI
 * data model's field or the dimension's elements) and a single-selection list of the reference
 * table. A look that needs a reference table shows the data field when the field has none.
 */
public class FieldBuilder extends AbstractSwingDashboardBuilder<FieldConfiguration> {

	@Override
	protected JComponent doCreateComponent(DashboardContext context, DashboardElement<FieldConfiguration> element, FieldConfiguration configuration) {
		final DataProvider dataProvider = context.getDataProvider();
		// The table definition is fetched only for a ScriptTable source and stays null for any
		// other source, so radio buttons then offer true/false and a list falls back to the plain
		// data field.
		final TableDefinition tableDefinition = configuration.getValueSourceType(context) == ValueSourceType.ScriptTable
				? configuration.getTableReferenceTableDefinition(context) : null;
		switch (configuration.getSelectedLookAndFeelType()) {
			case CHECKBOX:
				return createCheckBox(context, element, configuration);
			case RADIO_BUTTON_HORIZONTAL:
			case RADIO_BUTTON_VERTICAL:
				// With a reference table, each of its rows is a choice. Without one, the two Bool
				// choices carry the configured true and false texts, resolved once through
				// DashboardUtil at build time.
				final RadioButtonFieldPanel radioButtonPanel = new RadioButtonFieldPanel(tableDefinition != null
						? new SingleSelectionSourceElementConfigurationProvider(dataProvider, tableDefinition, configuration)
						: new BoolSourceProvider(dataProvider, configuration.getFieldNodeKey(),
								DashboardUtil.getText(context, configuration.getBoolTrueRadioButtonTextConfiguration(), dataProvider, element),
								DashboardUtil.getText(context, configuration.getBoolFalseRadioButtonTextConfiguration(), dataProvider, element)),
						configuration);
				// Filled once here; after that, changes of the choices refill it.
				radioButtonPanel.fiDataModelChanged();
				return radioButtonPanel;
			case SELECTION_FIELD:
				return createSelectionField(context, element, configuration, tableDefinition);
			case LIST:
				if (tableDefinition != null) {
					return new SingleSelectionListEditor(new SingleSelectionSourceElementConfigurationProvider(dataProvider, tableDefinition, configuration));
				}
				// A list look without a reference table has no rows to list, so the data field is
				// shown instead.
				return createDataField(context, configuration);
			default:
				// STANDARD, and IMAGE, NAME and ATTRIBUTES, for which there is no widget of their own.
				return createDataField(context, configuration);
		}
	}

	private JComponent createDataField(DashboardContext context, FieldConfiguration configuration) {
		final DataProvider dataProvider = context.getDataProvider();
		final DashboardDataKey key = configuration.getFieldNodeKey();
		// The field's data type comes from the configuration, so the widget edits values of that
		// type.
		final DataField dataField = new DataField(context.getUIContext(), configuration.getDataType(context));
		// The current value is loaded before either listener is attached.
		dataField.setData(dataProvider.getValue(key));
		// Each DATA_CHANGED event writes the field's new Data to the key.
		dataField.addPropertyChangeListener(DataField.DATA_CHANGED, e -> dataProvider.setValue(key, (Data) e.getNewValue()));
		// Changes of the key made elsewhere are pushed back into the field, keeping both sides in
		// step.
		dataProvider.addDataProviderListener(key, (oldValue, newValue) -> dataField.setData((Data) newValue));
		return dataField;
	}

	private JComponent createCheckBox(DashboardContext context, DashboardElement<FieldConfiguration> element, FieldConfiguration configuration) {
		final DataProvider dataProvider = context.getDataProvider();
		final DashboardDataKey key = configuration.getFieldNodeKey();
		final LNCheckBox checkBox = new LNCheckBox(DashboardUtil.getText(context, configuration.getBoolCheckBoxTextConfiguration(), dataProvider, element));
		// The key's value is converted to a Bool first, so the box is ticked only when that
		// conversion is true.
		checkBox.setSelected(Bool.TYPE.convert(dataProvider.getValue(key)).isTrue());
		// A click stores the box's new state as a Bool under the key.
		checkBox.addActionListener(e -> dataProvider.setValue(key, Bool.valueOf(checkBox.isSelected())));
		// Changes of the key re-tick or clear the box using the same conversion as the initial
		// state.
		dataProvider.addDataProviderListener(key, (oldValue, newValue) -> checkBox.setSelected(Bool.TYPE.convert(newValue).isTrue()));
		return checkBox;
	}

	/**
	 * A dimension field chooses one of the dimension's elements and holds its UUID. Otherwise a
	 * script table source shows the tree of its reference table, FI data the FI data model's field,
	 * and any other source the data field.
	 */
	private JComponent createSelectionField(DashboardContext context, DashboardElement<FieldConfiguration> element, FieldConfiguration configuration,
			@Nullable TableDefinition tableDefinition) {
		final DataProvider dataProvider = context.getDataProvider();
		final DimensionDefinition dimensionDefinition = configuration.getDimensionDefinition(context);
		if (dimensionDefinition != null) {
			// A dimension definition is checked before the table definition, so a field with a
			// dimension always gets the dimension chooser. Each chosen node is stored by its UUID.
			final DimensionSelectionField dimensionField = new DimensionSelectionField(dimensionDefinition, new FieldSelectionModel(
					new SingleSelectionSourceElementConfigurationProvider(dataProvider, configuration, dimensionDefinition),
					node -> ((DimensionElementNode) node).getUUID()));
			// Selection fields are registered with the context as activatable components.
			context.addActivatableComponent(dimensionField);
			return dimensionField;
		}
		if (tableDefinition != null) {
			final SingleSelectionSourceElementConfigurationProvider provider = new SingleSelectionSourceElementConfigurationProvider(dataProvider, tableDefinition, configuration);
			final DataRowMetaData metaData = tableDefinition.getDataRowMetaData();
			// The tree reads the reference table by its table key. The hint for elements that
			// cannot be chosen is built from the primary key column index of the table's row
			// metadata, and each chosen tree node is stored as its value.
			final TableTreeSelectionField treeField = new TableTreeSelectionField(context.getViewConfig(), element,
					new DashboardTableProvider(dataProvider, tableDefinition.getTableKey(), metaData),
					tableDefinition.getNotChoosableElementsHint(TableBuilder.getPrimaryKeyColumnIndex(metaData)),
					new FieldSelectionModel(provider, node -> ((ScriptTableTreeViewModel.TreeNode) node).getValue()),
					configuration.getFICategoryHelper(context));
			// This listener is attached after the tree exists, so the tree can follow later
			// changes of the selected value.
			provider.registerValueListener(new TreeSelectionSyncListener(provider, treeField));
			context.addActivatableComponent(treeField);
			return treeField;
		}
		if (configuration.getValueSourceType(context) == ValueSourceType.FI_DataModel) {
			final FICategoryHelper fiCategoryHelper = configuration.getFICategoryHelper(context);
			// The FI access is picked by the identifier data type of the field's FI category, or
			// by OID when there is no category helper. The widget it returns is cast to
			// JComponent.
			return (JComponent) ExternalAccessManager.getInstance().getFIDataModelAccess(fiCategoryHelper != null
					? fiCategoryHelper.getFICategory().getIdentifierFieldDataType() : IdentifierFieldDataType.OID)
					.createSelectionFieldForInputFieldElement(context, dataProvider, configuration.getFieldNodeKey(), fiCategoryHelper);
		}
		return createDataField(context, configuration);
	}

	/**
	 * The selection delegate of a selection field: the chosen node's value is written to the field
	 * key, and the field key's value is the selected object, whose changes the listeners hear of.
	 */
	private static class FieldSelectionModel implements SelectionModel {

		/**
		 * Events are fired with this model as their source.
		 */
		private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
		private final SourceElementConfigurationProvider provider;
		/**
		 * Maps a chosen node to the Data stored under the key, for example a dimension node to its
		 * UUID.
		 */
		private final Function<Object, Data> nodeValue;

		private FieldSelectionModel(SourceElementConfigurationProvider provider, Function<Object, Data> nodeValue) {
			this.provider = provider;
			this.nodeValue = nodeValue;
			// Every change of the key's value reaches the selection model's listeners as a
			// "selectedObject" change carrying the old and new values.
			provider.registerValueListener((oldValue, newValue) -> changeSupport.firePropertyChange("selectedObject", oldValue, newValue));
		}

		@Override
		public Object getSelectedObject() {
			// The selected object is the first of the provider's selected values.
			return provider.getSelectedValues().get(0);
		}

		@Override
		public void setSelectedObject(@Nullable Object object) {
			// A null selection stores an empty list. Any other object is first mapped by
			// nodeValue, so only the node's Data is written, never the node itself.
			provider.setSelectedValues(object == null ? List.of() : List.of(nodeValue.apply(object)));
		}

		@Override
		public void addPropertyChangeListener(PropertyChangeListener listener) {
			changeSupport.addPropertyChangeListener(listener);
		}

		@Override
		public void removePropertyChangeListener(PropertyChangeListener listener) {
			changeSupport.removePropertyChangeListener(listener);
		}
	}

	/**
	 * The two choices of a Bool field, true and false, shown with their texts.
	 */
	private static class BoolSourceProvider implements SourceElementConfigurationProvider {

		/**
		 * Column 0 holds the Bool value, and column 1 holds the text, marked as the display name.
		 * The metadata is static and shared by every instance.
		 */
		private static final DataRowMetaData META_DATA = new DataRowMetaData(List.of(new DataColumn("value", Bool.TYPE, true),
				new DataColumn("text", Text.TYPE, false, ColumnDefinition.Hint.DISPLAY_NAME)));
		private final DataProvider dataProvider;
		private final DashboardDataKey key;
		/**
		 * Each instance fills its own table with the two choices in the constructor.
		 */
		private final ScriptTable choices = new ScriptTable(META_DATA);

		private BoolSourceProvider(DataProvider dataProvider, DashboardDataKey key, Text trueText, Text falseText) {
			this.dataProvider = dataProvider;
			this.key = key;
			// True is added before false, so the choices appear in that order.
			addChoice(Bool.TRUE, trueText);
			addChoice(Bool.FALSE, falseText);
		}

		private void addChoice(Bool value, Text text) {
			final MutableInputDataRow row = new MutableInputDataRow(META_DATA);
			// The indexes 0 and 1 must match the column order of META_DATA.
			row.set(0, value);
			row.set(1, text);
			choices.add(row);
		}

		@Override
		public ListBasedTable<? extends Row> getBaseTable() {
			return choices;
		}

		/**
		 * The choices never change.
		 */
		@Override
		public void registerBaseTableListener(DataProvider.DataProviderListener listener) {
		}

		@Override
		public DataRowMetaData getMetaData() {
			return META_DATA;
		}

		@Override
		public void registerValueListener(DataProvider.DataProviderListener listener) {
			// Value listeners are attached directly to the field key, so they hear every change of
			// its value.
			dataProvider.addDataProviderListener(key, listener);
		}

		@Override
		public void setSelectedValues(List<Data> values) {
			// Clearing the selection stores Bool.NIL; otherwise only the first value is stored.
			dataProvider.setValue(key, values.isEmpty() ? Bool.NIL : values.get(0));
		}

		@Override
		public List<Data> getSelectedValues() {
			// The result always holds exactly one element, the key's value converted to a Bool, so
			// a key holding another type is still read as true or false.
			return List.of(Bool.TYPE.convert(dataProvider.getValue(key)));
		}

		@Override
		public DataProvider getDataProvider() {
			return dataProvider;
		}
	}
}
