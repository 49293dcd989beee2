/*
 * Builds the dashboard editor for one variable and binds it both ways through the DataProvider
 * under the variable key. A plain data value gets a single DataField. A struct gets a form with
 * one row per field. Edits write the value to the provider, and provider listeners push new values
 * back into the widgets. Struct fields of data category become DataFields, and other fields become
 * a link that opens a struct or list dialog and whose text shows whether the field is null.
 * Without a stored value the configuration's default is used, and a message label is shown when
 * that is null too.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.FormPanel;
import com.calnolio.lisa.widgets.LNHyperlink;
import com.calnolio.lisa.widgets.LNLabel;
import com.calnolio.lisa.widgets.field.datafield.DataField;
import com.calnolio.lisa.widgets.layout.FormLayout;

import javax.swing.JComponent;

import ln.base_binding.ValueChangeListener;
import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.other.UserDefinedDataType;
import ln.base_data.text.Text;
import ln.base_log.Logger;
import ln.source.api.DataValueType;
import ln.source.api.struct.ValueType;
import ln.source.api.struct.W_Struct;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.builder.AbstractSwingDashboardBuilder;
import calnolio.api.dashboard.configuration.VariableConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.fidataaccess.DataProvider;

public class VariableBuilder extends AbstractSwingDashboardBuilder<VariableConfiguration> {

	private static class StructFormPanel extends FormPanel {
		private final DashboardDataKey dataKey;
		private final DataProvider dataProvider;
		private final UIContext uiContext;
		/**
		 * Not final: a provider listener replaces it with each new struct value, so later reads
		 * see the latest struct.
		 */
		private W_Struct struct;
		private FormLayout layout = FormLayout.createDefault(this);

		public StructFormPanel(UIContext uiContext, DataProvider dataProvider, DashboardDataKey dataKey, W_Struct struct) {
			super(false);
			this.dataProvider = dataProvider;
			this.dataKey = dataKey;
			this.struct = struct;
			this.uiContext = uiContext;

			populateFields();
		}

		private void populateFields() {
			// Each field takes one form row, with its caption in column 0 and its editor or link
			// in column 1.
			for (int i = 0; i < struct.size(); i++) {
				final int fieldNo = i;
				LNHyperlink hyperlink;
				Object value = struct.getValue(i);
				final ValueType fieldType = struct.getType().getSubType(i);
				layout.add(0, i, LNLabel.createCaption(UIText.textDE("%1:").param("%1", Text.safeValueOf(struct.getFieldIdentifier(i))).build()));
				if (fieldType.getCategory() == ValueType.TypeCategory.DATA) {
					// A null data field gets a new instance of its declared type, so the DataField
					// has a data type to work with.
					addDataField(fieldNo, (value != null) ? (Data) value : ((DataValueType) fieldType).newInstance());
				} else {
					hyperlink = new LNHyperlink((value == null) ? Text.valueOf("null") : UIText.DE("Details"));
					if (fieldType.getCategory() == ValueType.TypeCategory.STRUCT) {
						hyperlink.addActionListener(e -> {
							try {
								// The dialog result is written back into the field, and any
								// exception is logged as fatal so it stays inside the action
								// listener.
								setFieldValue(fieldNo, StructDialogCreator.showDialog(uiContext, getStruct(), fieldNo, null));
							} catch (Exception e1) {
								Logger.fatal(e1);
							}
						});
					} else {
						hyperlink.addActionListener((e) -> {
							setFieldValue(fieldNo, ListDialogCreator.showDialog(uiContext, getStruct(), fieldNo, null));
						});
					}

					// After each provider change the link text is worked out again from the
					// current struct.
					addValueListener((observableValue, oldValue, newValue) -> {
						hyperlink.setText((null == getStruct().getValue(fieldNo)) ? Text.valueOf("null") : UIText.DE("Details"));
					});
					layout.add(1, i, hyperlink);
				}
			}
		}

		private W_Struct getStruct() {
			return this.struct;
		}

		private void setFieldValue(int fieldNo, Object value) {
			// Changes the struct in place and then publishes the whole struct; without a provider
			// and key the change stays local.
			getStruct().setValue(fieldNo, value);
			if (dataProvider != null && dataKey != null) {
				dataProvider.setVariableValue(dataKey, getStruct());
			}
		}

		private void addValueListener(ValueChangeListener listener) {
			// Without a provider and key no listener is added, so the widgets do not follow
			// changes made elsewhere.
			if (dataProvider != null && dataKey != null) {
				dataProvider.addDataProviderListener(dataKey, (oldValue, newValue) -> {
					// The struct is replaced before the widget listener runs, so getStruct inside
					// that listener already returns the new value.
					struct = (W_Struct) newValue;
					listener.changed(null, oldValue, newValue);
				});
			}
		}

		private void addDataField(final int fieldNo, Data value) {
			final DataField df = new DataField(uiContext, UserDefinedDataType.valueOf(value.getDataType()));
			df.setData(value);
			df.addPropertyChangeListener("dataChanged", e -> setFieldValue(fieldNo, e.getNewValue()));
			addValueListener((observableValue, oldValue, newValue) -> {
				Object fieldValue = getStruct().getValue(fieldNo);
				// A null field value is shown as the NIL of the DataField's current type.
				df.setData((null == fieldValue) ? df.getData().getDataType().NIL() : (Data) fieldValue);
			});

			layout.add(1, fieldNo, df);
		}
	}

	@Override
	protected JComponent doCreateComponent(DashboardContext context, DashboardElement<VariableConfiguration> element, VariableConfiguration config) {
		DataProvider dataProvider = context.getDataProvider();
		DashboardDataKey key = config.getVariableKey();
		Object value;

		value = dataProvider.getVariableValue(key);
		if (value == null) {
			// The configuration's default, built with the project class loader, is used only when
			// the provider has no value.
			value = config.createDefaultValue(dataProvider.getProjectClassLoader());
		}
		try {
			if (null == value) {
				return LNLabel.createMessageLabel(UIText.DE("Die Komponente ist in der Vorschau nicht verf\u00fcgbar!"));
			}
		} catch (IllegalArgumentException e) {
			throw toException(e);
		}
		if (value instanceof Data) {
			Data data = (Data) value;
			DataField df = new DataField(context.getUIContext(), UserDefinedDataType.valueOf(data.getDataType()));
			df.setData(data);
			df.addPropertyChangeListener("dataChanged", e -> {
				dataProvider.setVariableValue(key, e.getNewValue());
			});
			// Each change from the provider is cast to Data and shown in the field.
			dataProvider.addDataProviderListener(key, (oldValue, newValue) -> {
				df.setData((Data) newValue);
			});
			return df;
		} else if (value instanceof W_Struct) {
			return new StructFormPanel(context.getUIContext(), dataProvider, key, (W_Struct) value);
		} else {
			// Only Data and W_Struct values have editors; any other value type throws.
			throw new IllegalArgumentException("snh - not implemented yet: LIST"); //$NON-NLS-1$
		}
	}


	private static IllegalArgumentException toException(IllegalArgumentException e) {
		return e;
	}
}
