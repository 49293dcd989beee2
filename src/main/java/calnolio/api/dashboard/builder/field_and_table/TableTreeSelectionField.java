/*
 * A tree selection field whose choices come from a table: every row becomes a tree node, and each
 * row with level -1 starts a new tree, with each tree added as one model of the field.
 * buildTreeModels reads level, key, choosable flag, symbol, row format and display name for each
 * row through RowValueGetter objects, which take these from hinted columns where present and
 * otherwise use fixed defaults or FI category lookups. refreshModel builds new trees and a new
 * field model at construction and on every table provider change. The shared treeViewModels list
 * is what toTreePath, getKey, findNode and the cell formatter search to map Data values to nodes.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.resources.SymbolOwner;
import com.calnolio.lisa.selection.SelectionException;
import com.calnolio.lisa.selection.SelectionModel;
import com.calnolio.lisa.widgets.combobox.DefaultPopupSizeController;
import com.calnolio.lisa.widgets.combobox.DefaultTreeSelectionFieldModel;
import com.calnolio.lisa.widgets.combobox.TreeSelectionField;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldModel;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldTreePath;
import com.calnolio.lisa.widgets.listeditor.ListEditor;
import com.calnolio.lisa.widgets.table.LNCellContentFormatter;
import com.calnolio.lisa.widgets.table.LNCellImage;
import com.calnolio.lisa.widgets.treetable.FormatableNode;
import com.calnolio.lisa.widgets.treetable.NodeFormatModel;
import com.calnolio.ui_scaling.dto.UIScaleContext;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import ln.base_data.Data;
import ln.base_data.IconService;
import ln.base_data.i18n.UIText;
import ln.base_data.identifier.UUIDable;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.modeling.table.ColumnDefinition;
import ln.base_data.modeling.table.Row;
import ln.base_data.num.Int32;
import ln.base_data.other.Bool;
import ln.base_data.other.RowFormat;
import ln.base_data.other.Symbol;
import ln.base_data.other.Unknown;
import ln.base_data.text.Name;
import ln.base_data.text.Text;

import calnolio.api.dashboard.ActivatableDashboardComponent;
import calnolio.api.dashboard.builder.BuilderUtil;
import calnolio.api.dashboard.context.DashboardViewConfig;
import calnolio.api.dashboard.fidataaccess.ExternalAccessManager;
import calnolio.api.dashboard.fidataaccess.FICategoryHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class TableTreeSelectionField extends TreeSelectionField implements ActivatableDashboardComponent {

	/**
	 * Holds one entry per tree; a tree's position here is the model index used by toTreePath and
	 * getKey, and the contents are replaced on each refresh.
	 */
	private final List<ScriptTableTreeViewModel> treeViewModels;

	TableTreeSelectionField(
		final DashboardViewConfig dashboardViewConfig,
		final UUIDable builtView,
		final TableProvider tableProvider,
		final @NotNull UIText validationMessage,
		final @Nullable SelectionModel selectionDelegate,
		final @Nullable FICategoryHelper ficategoryHelper) {
		super();
		treeViewModels = new ArrayList<>();

		setPopupSizeController(new DefaultPopupSizeController());

		// The controller is put in place before refreshModel but initialised after it, because
		// initPopupTabVisibilityController reads the field model that refreshModel sets.
		final ScriptTableTabVisibilityController tabVisibilityController = new ScriptTableTabVisibilityController(dashboardViewConfig, builtView);
		putPopupTabVisibilityController(tabVisibilityController);

		refreshModel(tableProvider, validationMessage, selectionDelegate, ficategoryHelper);
		initPopupTabVisibilityController(tabVisibilityController);

		// On each change of the table the whole model is rebuilt with the same validation message,
		// delegate and helper captured by this constructor.
		tableProvider.registerListener((oldValue, newValue) -> {
			refreshModel(tableProvider, validationMessage, selectionDelegate, ficategoryHelper);
			initPopupTabVisibilityController(tabVisibilityController);
		});

		setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(final JList list, Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
				final TreeSelectionFieldTreePath tsfTreePath = (TreeSelectionFieldTreePath) value;
				// Values arrive as TreeSelectionFieldTreePath; a path ending in a TreeNode is
				// shown as that node, any other path is shown as the path itself, and a null path
				// stays null.
				value = (tsfTreePath == null) ? null : tsfTreePath.getTreePath().getLastPathComponent();
				if (!(value instanceof ScriptTableTreeViewModel.TreeNode)) {
					value = tsfTreePath;
				}
				final Component cellComponent = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// The icon is set after the super call, because DefaultListCellRenderer sets the
				// icon from the value inside that call and would replace an icon set earlier.
				if (value instanceof SymbolOwner) {
					final Symbol symbol = ((SymbolOwner) value).getSymbol();
					setIcon(IconService.get().createIcon(symbol));
				}
				return cellComponent;
			}
		});
		setShowRootButtonController(new ScriptTableRootVisibilityController(dashboardViewConfig, builtView));

		setExpandAllOnPopupShow(true);
	}

	@Override
	public void kill() {
	}

	@Override
	public Object getCellEditorValue() {
		final Object value = super.getCellEditorValue();
		// A selected TreeNode is unwrapped to its Data value, so the cell editor reports the key
		// and not the node.
		return (value instanceof ScriptTableTreeViewModel.TreeNode) ? ((ScriptTableTreeViewModel.TreeNode) value).getValue() : value;
	}

	@Override
	public void initPopupTabVisibilityController(final PopupTabVisibilityController controller) {
		super.initPopupTabVisibilityController(controller);

		final TreeSelectionFieldModel tsfModel = getTreeSelectionFieldModel();
		// Every model key is made visible, whatever the super call set up.
		for (int i = 0, size = tsfModel.getModelCount(); i < size; i++) {
			controller.setModelVisible(tsfModel.getKey(i), true);
		}
	}

	LNCellContentFormatter createCellFormatter() {
		return new TreeNodeCellFormatter();
	}

	/**
	 * Trees are searched in list order and the first matching node is returned; null when no tree
	 * holds the value.
	 */
	ScriptTableTreeViewModel.TreeNode findNode(final Data value) {
		for (final ScriptTableTreeViewModel treeViewModel : treeViewModels) {
			final ScriptTableTreeViewModel.TreeNode node = treeViewModel.findNode(value);
			if (node != null) {
				return node;
			}
		}
		return null;
	}

	private void refreshModel(final TableProvider tableProvider, final @NotNull UIText validationMessage,
		final @Nullable SelectionModel selectionDelegate, final @Nullable FICategoryHelper ficategoryHelper) {
		final TableTreeSelectionFieldModel fieldModel = new TableTreeSelectionFieldModel(selectionDelegate, validationMessage);
		// The activation state is recorded so that, if active, the field is deactivated while the
		// models are swapped and then activated again.
		final boolean isActivated = isActivated();
		if (isActivated) {
			deactivate();
		}
		// Clearing and refilling keeps the same list object that the inner model and formatter
		// classes read.
		treeViewModels.clear();
		treeViewModels.addAll(buildTreeModels(tableProvider, fieldModel, ficategoryHelper));
		setTreeSelectionFieldModel(fieldModel);
		if (isActivated) {
			activate();
		}
	}

	private List<ScriptTableTreeViewModel> buildTreeModels(final TableProvider tableProvider,
		final TableTreeSelectionFieldModel fieldModel, final @Nullable FICategoryHelper ficategoryHelper) {
		final List<ScriptTableTreeViewModel> treeViewModels = new ArrayList<>();
		final DataRowMetaData metaData = tableProvider.getMetaData();

		// A negative index means there is no primary key column; every row then gets the default
		// key Text.NIL.
		final int primaryKeyIndex = TableBuilder.getPrimaryKeyColumnIndex(metaData);

		final RowValueGetter<Data> primaryKeyValueGetter = (primaryKeyIndex < 0) ?
			new DefaultRowValueGetter<>() :
			new ColumnValueGetter<Data>(primaryKeyIndex, Function.identity());
		// Each getter reads the column that carries the hint when there is one; otherwise the
		// supplier's getter is used, which returns the default given for each row.
		final RowValueGetter<Integer> levelValueGetter = createColumnValueGetter(metaData, ColumnDefinition.Hint.LEVEL,
			data -> Int32.TYPE.convert(data).intValue(), DefaultRowValueGetter::new);
		final RowValueGetter<Boolean> choosableValueGetter = createColumnValueGetter(metaData, ColumnDefinition.Hint.CHOOSABLE,
			data -> Bool.TYPE.convert(data).booleanValue(), DefaultRowValueGetter::new);
		// Without a symbol, row format or display name column, these are looked up through the FI
		// category helper from the primary key column, or left at defaults when the helper is
		// null.
		final RowValueGetter<Symbol> symbolValueGetter = createColumnValueGetter(metaData, ColumnDefinition.Hint.SYMBOL,
			data -> Symbol.TYPE.convert(data), () -> FICategorySymbolGetter.create(ficategoryHelper, primaryKeyIndex));
		final RowValueGetter<Integer> rowFormatValueGetter = createColumnValueGetter(metaData, ColumnDefinition.Hint.ROW_FORMAT,
			data -> RowFormat.TYPE.convert(data).getRowFormatID(), () -> FICategoryRowFormatGetter.create(ficategoryHelper, primaryKeyIndex));
		final RowValueGetter<Data> displayNameValueGetter = createColumnValueGetter(metaData, ColumnDefinition.Hint.DISPLAY_NAME,
			Function.identity(), () -> FICategoryNameGetter.create(ficategoryHelper, primaryKeyIndex));
		ScriptTableTreeViewModel.TreeNode rootNode = null;
		ScriptTableTreeViewModel.TreeNode parentNode = null;
		for (final Row row : tableProvider.getEditableTable()) {
			// Defaults when a column is absent: level 0, key Text.NIL, choosable true, symbol NIL,
			// row format 0, and the row's own primary key as display name.
			final int level = levelValueGetter.getValue(row, 0);
			final Data primaryKey = primaryKeyValueGetter.getValue(row, Text.NIL);
			final boolean chooseable = choosableValueGetter.getValue(row, true);
			final Symbol symbol = symbolValueGetter.getValue(row, Symbol.NIL);
			final int rowFormatId = rowFormatValueGetter.getValue(row, 0);
			final Data displayName = displayNameValueGetter.getValue(row, primaryKey);
			final ScriptTableTreeViewModel.TreeNode node = new ScriptTableTreeViewModel.TreeNode(level, primaryKey, displayName, rowFormatId, symbol, chooseable);

			// A level -1 row becomes the root of a new tree, and the rows after it are attached
			// under that tree until the next level -1 row.
			if (level == -1) {
				//root node
				rootNode = node;
				parentNode = rootNode;
				treeViewModels.add(createTreeViewModel(rootNode, fieldModel));
				continue;
			}

			// Rows that come before any level -1 row go under a made-up root named
			// FAKE_ROOT_MODEL_KEY, built once, with a choosable flag of false.
			if (rootNode == null) {
				rootNode = new ScriptTableTreeViewModel.TreeNode(-1, Unknown.NIL, Text.valueOf(ScriptTableTreeViewModel.FAKE_ROOT_MODEL_KEY), RowFormat.NIL, Symbol.NIL, Bool.FALSE);
				parentNode = rootNode;

				treeViewModels.add(createTreeViewModel(rootNode, fieldModel));
			}

			// The node is passed to BuilderUtil.addChild together with the last node handled (or
			// the root) and then becomes that last node, so any placement by level beyond this is
			// left to addChild.
			BuilderUtil.addChild(parentNode, node);
			parentNode = node;
		}

		// An empty table, or one with no rows at all, still yields one tree, so the field always
		// has at least one model.
		if (treeViewModels.isEmpty()) {
			//add empty default model
			treeViewModels.add(createTreeViewModel(new ScriptTableTreeViewModel.TreeNode(-1, Unknown.NIL, Text.NIL, RowFormat.NIL, Symbol.NIL, Bool.FALSE), fieldModel));
		}

		return treeViewModels;
	}

	private <T> RowValueGetter<T> createColumnValueGetter(DataRowMetaData metaData, ColumnDefinition.Hint hint, Function<Data, T> valueExtractor, Supplier<RowValueGetter<T>> defaultValueGetterSupplier) {
		// For example, with no LEVEL column the index is negative and every row gets level 0 from
		// the default getter.
		int index = BuilderUtil.getColumnIndex(metaData, hint);
		return (index < 0) ? defaultValueGetterSupplier.get() : new ColumnValueGetter<>(index, valueExtractor);
	}

	private ScriptTableTreeViewModel createTreeViewModel(final ScriptTableTreeViewModel.TreeNode root, final TableTreeSelectionFieldModel fieldModel) {
		final ScriptTableTreeViewModel treeViewModel = new ScriptTableTreeViewModel(root);
		// The root's toString is both the model's label and, through getKey, its key; the root's
		// symbol is the model's symbol.
		fieldModel.add(treeViewModel, treeViewModel, new NodeFormatModel(), null, UIText.GLOBAL(root.toString()), root.getSymbol(), UIText.NIL, false);
		return treeViewModel;
	}

	private class TableTreeSelectionFieldModel extends DefaultTreeSelectionFieldModel {

		private final UIText validationMessage;

		private TableTreeSelectionFieldModel(@Nullable final SelectionModel selectionDelegate, @NotNull final UIText validationMessage) {
			if (selectionDelegate != null) {
				setObjectSelectionDelegate(selectionDelegate);
			}
			this.validationMessage = validationMessage;

			// A path that is not empty is rejected with the validation message when its last
			// component is a TreeNode for which isExpanded is false; empty paths and other
			// components pass.
			setSelectionValidator(pathList -> {
				if (!pathList.isEmpty()) {
					final Object lastPathComponent = pathList.getTreePath().getLastPathComponent();
					if (lastPathComponent instanceof ScriptTableTreeViewModel.TreeNode && !((ScriptTableTreeViewModel.TreeNode) lastPathComponent).isExpanded()) {
						throw new SelectionException(this.validationMessage);
					}
				}
			});
		}

		@Override
		public TreeSelectionFieldTreePath toTreePath(final Object value) {
			if (value instanceof Data) {
				for (int i = 0, count = treeViewModels.size(); i < count; i++) {
					final ScriptTableTreeViewModel treeViewModel = treeViewModels.get(i);
					final ScriptTableTreeViewModel.TreeNode node = treeViewModel.findNode((Data) value);
					if (node != null) {
						return new TreeSelectionFieldTreePath(i, treeViewModel.getPath(node));
					}
				}
				return TreeSelectionFieldTreePath.EMPTY;
			}
			return super.toTreePath(value);
		}

		@Override
		public String getKey(final int modelIndex) {
			// Taken from the current tree's root, this matches the key given to fieldModel.add in
			// createTreeViewModel.
			return treeViewModels.get(modelIndex).getRoot().toString();
		}
	}

	private class TreeNodeCellFormatter implements LNCellContentFormatter {
		@Override
		public String toString(final Object value) {
			if (value instanceof Data) {
				// The editor's placeholder text is matched by identity and shown through display
				// formatting instead of a tree lookup.
				if (value == ListEditor.EMPTY_ROW_ADD_ELEMENTS_TEXT) {
					return DisplayDataFormatContextManager.toDisplayString((Data) value);
				}
				final ScriptTableTreeViewModel.TreeNode node = findNode((Data) value);
				// A Data value found in no tree is shown as an empty string.
				return (node == null) ? "" : node.toString();
			}
			return String.valueOf(value);
		}

		@NotNull
		public Symbol getSymbol(final Object value) {
			if (value instanceof Data) {
				final ScriptTableTreeViewModel.TreeNode node = findNode((Data) value);
				return (node == null) ? Symbol.NIL : node.getSymbol();
			}
			return Symbol.NIL;
		}

		/**
		 * No gap or image is given for any value.
		 */
		public int getGap(final Object value, final byte column, final UIScaleContext unitScaleCtx) {
			return 0;
		}

		public LNCellImage getImage(final Object value) {
			return null;
		}

		private ScriptTableTreeViewModel.TreeNode findNode(final Data value) {
			for (final ScriptTableTreeViewModel treeViewModel : treeViewModels) {
				final ScriptTableTreeViewModel.TreeNode node = treeViewModel.findNode(value);
				if (node != null) {
					return node;
				}
			}
			return null;
		}

		public Object toExportObject(final Object value) {
			// A Data value is exported as its tree node, or as null when no tree holds it; other
			// values pass through unchanged.
			return (value instanceof Data) ? findNode((Data) value) : value;
		}
	}

	/**
	 * The default is passed on each call, so one getter can serve rows whose defaults differ, such
	 * as display name falling back to each row's key.
	 */
	private interface RowValueGetter<T> {
		T getValue(final Row row, final T defaultValue);
	}

	private static class DefaultRowValueGetter<T> implements RowValueGetter<T> {
		@Override
		public T getValue(final Row row, final T defaultValue) {
			// The row is ignored; the caller's default is the result.
			return defaultValue;
		}
	}

	private static class ColumnValueGetter<T> implements RowValueGetter<T> {
		private final int columnIndex;
		private final Function<Data, T> valueExtractor;

		private ColumnValueGetter(final int columnIndex, final Function<Data, T> valueExtractor) {
			this.columnIndex = columnIndex;
			this.valueExtractor = valueExtractor;
		}

		@Override
		public T getValue(final Row row, final T defaultValue) {
			// When the column exists, the default is not used: the result is whatever the
			// extractor makes of the cell.
			return valueExtractor.apply(row.getColumnData(columnIndex));
		}
	}

	private static class FICategorySymbolGetter implements RowValueGetter<Symbol> {
		private final FICategoryHelper ficategoryHelper;
		private final int columnIndex;

		private static RowValueGetter<Symbol> create(final FICategoryHelper ficategoryHelper, final int columnIndex) {
			// Without a helper there is no category to look up, so the plain default getter is
			// used.
			return (ficategoryHelper == null) ? new DefaultRowValueGetter<>() : new FICategorySymbolGetter(ficategoryHelper, columnIndex);
		}

		public FICategorySymbolGetter(final FICategoryHelper ficategoryHelper, final int columnIndex) {
			this.ficategoryHelper = ficategoryHelper;
			this.columnIndex = columnIndex;
		}

		@Override
		public Symbol getValue(final Row row, final Symbol defaultValue) {
			// The row's key-column value is turned into a displayable value through the FI data
			// model access chosen by the category's identifier field type.
			final Object value = ExternalAccessManager.getInstance().getFIDataModelAccess(ficategoryHelper.getFICategory().getIdentifierFieldDataType())
				.toDisplayableTableValue(ficategoryHelper, row.getColumnData(columnIndex));
			// Only a SymbolOwner yields a symbol; any other result falls back to the default.
			return (value instanceof SymbolOwner) ? ((SymbolOwner) value).getSymbol() : defaultValue;
		}
	}

	private static class FICategoryRowFormatGetter implements RowValueGetter<Integer> {
		private final FICategoryHelper ficategoryHelper;
		private final int columnIndex;

		private static RowValueGetter<Integer> create(final FICategoryHelper ficategoryHelper, final int columnIndex) {
			return (ficategoryHelper == null) ? new DefaultRowValueGetter<>() : new FICategoryRowFormatGetter(ficategoryHelper, columnIndex);
		}

		public FICategoryRowFormatGetter(final FICategoryHelper ficategoryHelper, final int columnIndex) {
			this.ficategoryHelper = ficategoryHelper;
			this.columnIndex = columnIndex;
		}

		@Override
		public Integer getValue(final Row row, final Integer defaultValue) {
			final Object value = ExternalAccessManager.getInstance().getFIDataModelAccess(ficategoryHelper.getFICategory().getIdentifierFieldDataType())
				.toDisplayableTableValue(ficategoryHelper, row.getColumnData(columnIndex));
			// Only a FormatableNode yields a row format id; any other result falls back to the
			// default.
			return (value instanceof FormatableNode) ? ((FormatableNode) value).getRowFormatID() : defaultValue;
		}
	}

	private static class FICategoryNameGetter implements RowValueGetter<Data> {
		private final FICategoryHelper ficategoryHelper;
		private final int columnIndex;

		private static RowValueGetter<Data> create(final FICategoryHelper ficategoryHelper, final int columnIndex) {
			return (ficategoryHelper == null) ? new DefaultRowValueGetter<>() : new FICategoryNameGetter(ficategoryHelper, columnIndex);
		}

		public FICategoryNameGetter(final FICategoryHelper ficategoryHelper, final int columnIndex) {
			this.ficategoryHelper = ficategoryHelper;
			this.columnIndex = columnIndex;
		}

		@Override
		public Data getValue(final Row row, final Data defaultValue) {
			final Object value = ExternalAccessManager.getInstance().getFIDataModelAccess(ficategoryHelper.getFICategory().getIdentifierFieldDataType())
				.toDisplayableTableValue(ficategoryHelper, row.getColumnData(columnIndex));
			// A null lookup falls back to the default, which here is the row's primary key; any
			// other result is turned into a Name from its toString.
			return (value == null) ? defaultValue : Name.valueOf(value.toString());
		}
	}
}
