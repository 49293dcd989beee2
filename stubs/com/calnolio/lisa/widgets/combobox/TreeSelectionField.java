// Stand-in for the framework class com.calnolio.lisa.widgets.combobox.TreeSelectionField: only the members this project calls.
package com.calnolio.lisa.widgets.combobox;

import com.calnolio.lisa.selection.SelectionException;
import com.calnolio.lisa.widgets.table.LNCellEditor;
import com.calnolio.lisa.widgets.treetable.ColumnLabelRow;
import com.calnolio.lisa.widgets.treetable.DefaultLNTreeTableControlModel;
import com.calnolio.lisa.widgets.treetable.LNTreeTable;
import com.calnolio.lisa.widgets.treetable.LNTreeTableCell;
import com.calnolio.lisa.widgets.treetable.LNTreeTableSelection;
import com.calnolio.lisa.widgets.treetable.LNTreeTableUserInteractionEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import ln.base_data.IconService;
import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A combo box to choose a node from trees: its popup holds one tab per model of the
 * {@link TreeSelectionFieldModel}, each with a tree. A click (or Enter) on a node runs the
 * model's selection validator; a refused node shows the validator's hint in the popup, a taken one
 * closes it. The shown value is the selected {@link TreeSelectionFieldTreePath}. Controllers decide
 * which tabs show and whether the roots show. As cell editor it edits the object of
 * {@link TreeSelectionFieldModel#toObject}. An active field follows its model's delegate.
 */
public class TreeSelectionField extends SelectionField implements LNCellEditor {

	/** Decides which tabs (models, by key) the popup shows. Fires "popupTabVisibility" on changes. */
	public interface PopupTabVisibilityController {
		void activate();

		void deactivate();

		boolean isModelVisible(String modelKey);

		void setModelVisible(String modelKey, boolean visible);

		boolean isModelVisibilityEditable(String modelKey);

		/** Whether the user may not hide the last shown tab. */
		boolean isShowAtLeastOneTab();

		/** Shown instead of the tabs when none is visible. */
		@NotNull
		UIText getNoDetailsText();

		void addPropertyChangeListener(PropertyChangeListener listener);

		void removePropertyChangeListener(PropertyChangeListener listener);
	}

	/** Decides whether the trees (by model key) show their root, and whether the popup has a button for it. */
	public interface ShowRootButtonController {
		void activate();

		void deactivate();

		boolean isRootVisible(String modelKey);

		void setRootVisible(String modelKey, boolean visible);

		boolean isRootNodeVisibilityEditable(String modelKey);

		boolean isButtonVisible();

		void addPropertyChangeListener(PropertyChangeListener listener);

		void removePropertyChangeListener(PropertyChangeListener listener);
	}

	/** Visible flags per model key, storable as a plain map of Booleans. */
	private abstract static class VisibilityProperties {
		private final Map<String, Boolean> visible = new LinkedHashMap<>();
		private final boolean defaultVisible;

		VisibilityProperties(final boolean defaultVisible, @Nullable final Map<?, ?> stored) {
			this.defaultVisible = defaultVisible;
			if (stored != null) {
				stored.forEach((key, value) -> visible.put(String.valueOf(key),
					(value instanceof Boolean) ? (Boolean) value : Boolean.valueOf(String.valueOf(value))));
			}
		}

		public boolean isVisible(final String modelKey) {
			return visible.getOrDefault(modelKey, defaultVisible);
		}

		public void setVisible(final String modelKey, final boolean isVisible) {
			visible.put(modelKey, isVisible);
		}

		/** A copy of the flags, to be stored and given back to the map constructor. */
		public Map<String, Boolean> getPropertiesMapToStore() {
			return new LinkedHashMap<>(visible);
		}

		@Override
		public boolean equals(final Object o) {
			return o != null && o.getClass() == getClass() && ((VisibilityProperties) o).visible.equals(visible);
		}

		@Override
		public int hashCode() {
			return visible.hashCode();
		}
	}

	/** Tab visibility; a tab without entry is visible. */
	public static class TabPopupProperties extends VisibilityProperties {
		public TabPopupProperties() {
			super(true, null);
		}

		public TabPopupProperties(final Map<?, ?> stored) {
			super(true, stored);
		}

		public TabPopupProperties(final TabPopupProperties other) {
			super(true, other.getPropertiesMapToStore());
		}
	}

	/** Root visibility; a root without entry is hidden. */
	public static class RootNodeVisibilityProperties extends VisibilityProperties {
		public RootNodeVisibilityProperties() {
			super(false, null);
		}

		public RootNodeVisibilityProperties(final Map<?, ?> stored) {
			super(false, stored);
		}

		public RootNodeVisibilityProperties(final RootNodeVisibilityProperties other) {
			super(false, other.getPropertiesMapToStore());
		}
	}

	private final PathComboModel comboModel = new PathComboModel();
	private final PropertyChangeListener selectionListener = event -> comboModel.changed();
	private final PropertyChangeListener popupSettingsListener = event -> SwingUtilities.invokeLater(this::refreshPopup);
	private TreeSelectionFieldModel fieldModel;
	private PopupTabVisibilityController tabController;
	private ShowRootButtonController rootController;
	private boolean expandAllOnPopupShow;
	private boolean activated = true;
	private boolean showTabChoice;
	private JLabel messageLabel;
	private JTabbedPane tabs;
	private final List<Integer> tabModelIndexes = new ArrayList<>();

	public TreeSelectionField() {
		setModel(comboModel);
	}

	@Nullable
	public TreeSelectionFieldModel getTreeSelectionFieldModel() {
		return fieldModel;
	}

	public void setTreeSelectionFieldModel(@Nullable final TreeSelectionFieldModel model) {
		if (fieldModel != null) {
			fieldModel.removePropertyChangeListener(selectionListener);
			if (activated) {
				fieldModel.deactivate();
			}
		}
		fieldModel = model;
		if (model != null) {
			model.addPropertyChangeListener(selectionListener);
			if (activated) {
				model.activate();
			}
		}
		comboModel.changed();
	}

	/** Whether the trees open all their nodes when the popup opens; else only the root is open. */
	public void setExpandAllOnPopupShow(final boolean expandAll) {
		expandAllOnPopupShow = expandAll;
	}

	public void putPopupTabVisibilityController(@Nullable final PopupTabVisibilityController controller) {
		if (tabController != null) {
			tabController.removePropertyChangeListener(popupSettingsListener);
		}
		tabController = controller;
		if (controller != null) {
			controller.addPropertyChangeListener(popupSettingsListener);
		}
	}

	/** Brings the controller in line with the field: an active field activates it. */
	public void initPopupTabVisibilityController(@NotNull final PopupTabVisibilityController controller) {
		if (activated) {
			controller.activate();
		}
	}

	public void setShowRootButtonController(@Nullable final ShowRootButtonController controller) {
		if (rootController != null) {
			rootController.removePropertyChangeListener(popupSettingsListener);
		}
		rootController = controller;
		if (controller != null) {
			controller.addPropertyChangeListener(popupSettingsListener);
			if (activated) {
				controller.activate();
			}
		}
	}

	public boolean isActivated() {
		return activated;
	}

	/** Follows the model's delegate again and activates the controllers. A new field is active. */
	public void activate() {
		if (!activated) {
			activated = true;
			if (fieldModel != null) {
				fieldModel.activate();
			}
			if (tabController != null) {
				tabController.activate();
			}
			if (rootController != null) {
				rootController.activate();
			}
		}
	}

	/** Closes the popup and stops following the delegate. */
	public void deactivate() {
		if (activated) {
			hidePopup();
			activated = false;
			if (fieldModel != null) {
				fieldModel.deactivate();
			}
			if (tabController != null) {
				tabController.deactivate();
			}
			if (rootController != null) {
				rootController.deactivate();
			}
		}
	}

	/** Starts editing the value: selects its path (nothing when the value is not found or refused). */
	@Override
	public Component getCellEditorComponent(@NotNull final JTable table, @Nullable final Object value) {
		if (fieldModel != null) {
			try {
				fieldModel.setSelection(fieldModel.toTreePath(value));
			} catch (final SelectionException refused) {
				fieldModel.setSelection(TreeSelectionFieldTreePath.EMPTY);
			}
		}
		return this;
	}

	/** The object of the selected path. */
	@Override
	public Object getCellEditorValue() {
		return (fieldModel == null) ? null : fieldModel.toObject(fieldModel.getSelection());
	}

	@Override
	@NotNull
	protected JComponent createPopupContent() {
		final JPanel content = new JPanel(new BorderLayout());
		messageLabel = new JLabel(" ");
		messageLabel.setForeground(new Color(0xB00020));
		tabs = new JTabbedPane();
		tabModelIndexes.clear();
		final TreeSelectionFieldTreePath selection = (fieldModel == null) ? TreeSelectionFieldTreePath.EMPTY : fieldModel.getSelection();
		for (int i = 0, count = (fieldModel == null) ? 0 : fieldModel.getModelCount(); i < count; i++) {
			if (tabController == null || tabController.isModelVisible(fieldModel.getKey(i))) {
				final LNTreeTable tree = createTree(i, selection);
				tabs.addTab(text(fieldModel.getTitle(i)), fieldModel.getSymbol(i).isNIL() ? null : IconService.get().createIcon(fieldModel.getSymbol(i)),
					tree, fieldModel.getToolTip(i).isNIL() ? null : text(fieldModel.getToolTip(i)));
				if (i == selection.getModelIndex()) {
					tabs.setSelectedIndex(tabs.getTabCount() - 1);
				}
				tabModelIndexes.add(i);
			}
		}
		if (tabs.getTabCount() == 1 && tabController == null) {
			content.add(tabs.getComponentAt(0), BorderLayout.CENTER);
		} else if (tabs.getTabCount() == 0) {
			content.add(new JLabel(tabController == null ? "" : text(tabController.getNoDetailsText()), JLabel.CENTER), BorderLayout.CENTER);
		} else {
			content.add(tabs, BorderLayout.CENTER);
		}
		final JComponent bar = createButtonBar();
		if (bar != null) {
			content.add(bar, BorderLayout.NORTH);
		}
		content.add(messageLabel, BorderLayout.SOUTH);
		return content;
	}

	@Override
	protected void popupClosed() {
		showTabChoice = false;
	}

	private LNTreeTable createTree(final int modelIndex, final TreeSelectionFieldTreePath selection) {
		final LNTreeTable tree = new LNTreeTable();
		tree.setModel(fieldModel.getTreeModel(modelIndex));
		tree.setFormatModel(fieldModel.getFormatModel(modelIndex));
		tree.setRootVisible(isRootShown(modelIndex));
		tree.setAutoCalcPreferredColumnWidth(true);
		tree.setControlModel(new DefaultLNTreeTableControlModel() {
			@Override
			public void userInteracted(final LNTreeTableUserInteractionEvent event) {
				final Object node = event.getTreeTableContext().getInteractedCell().getNode();
				final boolean choosing = event.getType() == LNTreeTableUserInteractionEvent.TYPE_SINGLE_CLICK || event.getType() == LNTreeTableUserInteractionEvent.TYPE_KEY_ENTER;
				if (choosing && node != null && !(node instanceof ColumnLabelRow)) {
					choose(new TreeSelectionFieldTreePath(modelIndex, tree.getPath(node)));
				} else {
					super.userInteracted(event);
				}
			}
		});
		if (expandAllOnPopupShow) {
			tree.expandAll();
		}
		if (selection.getModelIndex() == modelIndex) {
			final TreePath path = selection.getTreePath();
			tree.getTree().makeVisible(path);
			final Object node = path.getLastPathComponent();
			tree.getSelectionModel().setSelection(new LNTreeTableSelection(Collections.singletonList(new LNTreeTableCell(node, 0))));
			final int row = tree.getRowForNode(node);
			if (row >= 0) {
				tree.getTable().scrollRectToVisible(tree.getTable().getCellRect(row, 0, true));
			}
		}
		return tree;
	}

	/** The tab choice button (with its check boxes) and the root button, or null when there is neither. */
	@Nullable
	private JComponent createButtonBar() {
		final JPanel bar = new JPanel(new BorderLayout());
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
		if (tabController != null && fieldModel != null) {
			final JToggleButton tabChoice = new JToggleButton("Karteikasten");
			final boolean noneShown = tabModelIndexes.isEmpty();
			tabChoice.setSelected(showTabChoice || noneShown);
			tabChoice.addActionListener(e -> {
				showTabChoice = tabChoice.isSelected();
				refreshPopup();
			});
			buttons.add(tabChoice);
			if (tabChoice.isSelected()) {
				bar.add(createTabChoice(), BorderLayout.SOUTH);
			}
		}
		if (rootController != null && rootController.isButtonVisible() && !tabModelIndexes.isEmpty()) {
			final JToggleButton rootButton = new JToggleButton("Wurzel anzeigen");
			final Runnable update = () -> {
				final String key = currentKey();
				rootButton.setSelected(key != null && rootController.isRootVisible(key));
				rootButton.setEnabled(key != null && rootController.isRootNodeVisibilityEditable(key));
			};
			update.run();
			tabs.addChangeListener(e -> update.run());
			rootButton.addActionListener(e -> {
				final String key = currentKey();
				if (key != null) {
					rootController.setRootVisible(key, rootButton.isSelected());
				}
			});
			buttons.add(rootButton);
		}
		if (buttons.getComponentCount() == 0) {
			return null;
		}
		bar.add(buttons, BorderLayout.NORTH);
		return bar;
	}

	private JComponent createTabChoice() {
		final JPanel boxes = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		final int shown = tabModelIndexes.size();
		for (int i = 0; i < fieldModel.getModelCount(); i++) {
			final String key = fieldModel.getKey(i);
			final boolean visible = tabController.isModelVisible(key);
			final JCheckBox box = new JCheckBox(text(fieldModel.getTitle(i)).isEmpty() ? key : text(fieldModel.getTitle(i)), visible);
			box.setEnabled(tabController.isModelVisibilityEditable(key) && !(visible && shown == 1 && tabController.isShowAtLeastOneTab()));
			box.addActionListener(e -> tabController.setModelVisible(key, box.isSelected()));
			boxes.add(box);
		}
		return boxes;
	}

	/** The key of the model in the selected tab, null when no tab shows. */
	@Nullable
	private String currentKey() {
		// A single tree without tab controller sits in the popup without tab strip.
		final int tab = (tabs.getTabCount() == 0) ? (tabModelIndexes.isEmpty() ? -1 : 0) : Math.max(0, tabs.getSelectedIndex());
		return (tab < 0) ? null : fieldModel.getKey(tabModelIndexes.get(tab));
	}

	private boolean isRootShown(final int modelIndex) {
		return (rootController == null) ? fieldModel.isRootVisible(modelIndex) : rootController.isRootVisible(fieldModel.getKey(modelIndex));
	}

	/** Validates and takes the path; a refusal shows its hint and keeps the popup open. */
	private void choose(final TreeSelectionFieldTreePath path) {
		try {
			fieldModel.setSelection(path);
			hidePopup();
		} catch (final SelectionException refused) {
			messageLabel.setText(refused.getMessage());
		}
	}

	/** Builds the open popup anew, keeping the selected tab. */
	private void refreshPopup() {
		if (isPopupVisible()) {
			final int tab = (tabs == null) ? -1 : tabs.getSelectedIndex();
			final boolean choice = showTabChoice;
			hidePopup();
			showTabChoice = choice;
			showPopup();
			if (tabs != null && tab >= 0 && tab < tabs.getTabCount()) {
				tabs.setSelectedIndex(tab);
			}
		}
	}

	private static String text(final UIText text) {
		return (text == null || text.isNIL()) ? "" : DisplayDataFormatContextManager.toDisplayString(text);
	}

	/** The combo's items: the selected path alone. Setting an item selects its path in the field model. */
	private final class PathComboModel extends AbstractListModel<Object> implements ComboBoxModel<Object> {
		private TreeSelectionFieldTreePath current() {
			return (fieldModel == null) ? TreeSelectionFieldTreePath.EMPTY : fieldModel.getSelection();
		}

		@Override
		public int getSize() {
			return current().isEmpty() ? 0 : 1;
		}

		@Override
		public Object getElementAt(final int index) {
			return current();
		}

		@Override
		public Object getSelectedItem() {
			return current().isEmpty() ? null : current();
		}

		@Override
		public void setSelectedItem(final Object item) {
			if (fieldModel != null) {
				try {
					fieldModel.setSelection((item == null) ? TreeSelectionFieldTreePath.EMPTY : fieldModel.toTreePath(item));
				} catch (final SelectionException refused) {
					getToolkit().beep();
				}
			}
		}

		private void changed() {
			fireContentsChanged(this, -1, -1);
		}
	}
}
