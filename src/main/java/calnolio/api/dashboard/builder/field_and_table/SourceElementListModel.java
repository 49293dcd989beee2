package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.widgets.listeditor.AbstractListEditorModel;

import java.util.ArrayList;
import java.util.List;

import ln.base_data.Data;
import ln.base_data.modeling.table.ColumnDefinition;
import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;

import calnolio.api.dashboard.builder.BuilderUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Read-only, single-column list of the choices of a source element: one item per row of the
 * provider's base table, keyed by the primary key column and labelled by the DISPLAY_NAME column
 * (or by the key itself when no single column carries that hint).
 */
public class SourceElementListModel extends AbstractListEditorModel<SourceElementListModel.SourceElementListItem> {

	private final SourceElementConfigurationProvider configProvider;
	private final List<SourceElementListItem> items = new ArrayList<>();

	SourceElementListModel(@NotNull final SourceElementConfigurationProvider configProvider) {
		super(0);
		this.configProvider = configProvider;
		readItems();
	}

	/**
	 * Reads the items anew from the base table and tells the listeners.
	 */
	public void fiDataModelChanged() {
		readItems();
		fireModelChanged();
	}

	private void readItems() {
		items.clear();
		final ListBasedTable<? extends Row> table = configProvider.getBaseTable();
		if (table == null) {
			return;
		}
		// Without metadata the key is taken from column 0 and also shown.
		final DataRowMetaData metaData = configProvider.getMetaData();
		final int keyIndex = metaData == null ? 0 : TableBuilder.getPrimaryKeyColumnIndex(metaData);
		final int displayNameIndex = metaData == null ? BuilderUtil.NO_COLUMN_INDEX_FOUND
			: BuilderUtil.getColumnIndex(metaData, ColumnDefinition.Hint.DISPLAY_NAME);
		for (final Row row : table) {
			final Data key = row.getColumnData(keyIndex);
			final Data displayName = displayNameIndex < 0 ? key : row.getColumnData(displayNameIndex);
			items.add(new SourceElementListItem(key, displayName));
		}
	}

	/**
	 * @return the items in table order; the list is the model's own, so do not change it
	 */
	@Override
	@NotNull
	public List<SourceElementListItem> getList() {
		return items;
	}

	@Override
	@Nullable
	public Object getValue(final int rowIndex, final int columnIndex) {
		return items.get(rowIndex).getDisplayName();
	}

	/**
	 * The choices are chosen, never edited.
	 */
	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;
	}

	/**
	 * One choice: the key value written when it is chosen and the text shown for it.
	 */
	public static class SourceElementListItem {

		private final Data value;
		private final Data displayName;

		SourceElementListItem(final Data value, final Data displayName) {
			this.value = value;
			this.displayName = displayName;
		}

		/**
		 * @return the primary key value of the source row
		 */
		public Data getValue() {
			return value;
		}

		/**
		 * @return the text shown for the choice
		 */
		public Data getDisplayName() {
			return displayName;
		}

		@Override
		public String toString() {
			return String.valueOf(displayName);
		}
	}
}
