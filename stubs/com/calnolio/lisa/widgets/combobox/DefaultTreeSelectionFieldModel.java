// Stand-in for the framework class com.calnolio.lisa.widgets.combobox.DefaultTreeSelectionFieldModel: only the members this project calls.
package com.calnolio.lisa.widgets.combobox;

import com.calnolio.lisa.panelwidgets.PanelModel;
import com.calnolio.lisa.selection.SelectionException;
import com.calnolio.lisa.selection.SelectionModel;
import com.calnolio.lisa.widgets.treetable.LNTreeTableModel;
import com.calnolio.lisa.widgets.treetable.NodeFormatModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.tree.TreePath;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.Symbol;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link TreeSelectionFieldModel} over a list of tree models. The selected object is the last node
 * of the path; {@link #toTreePath} finds a node equal to the value, searching the trees in order.
 * A selection delegate (a {@link SelectionModel} or a key of a {@link PanelModel}) gets every
 * choice, and while the model is active the selection follows the delegate's changes.
 */
public class DefaultTreeSelectionFieldModel implements TreeSelectionFieldModel {

	private final List<Entry> entries = new ArrayList<>();
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private final PropertyChangeListener delegateListener = event -> followDelegate();
	private TreeSelectionFieldTreePath selection = TreeSelectionFieldTreePath.EMPTY;
	private SelectionValidator validator = path -> { };
	private Delegate delegate;
	private boolean active;
	private boolean pushing;

	public DefaultTreeSelectionFieldModel() {
	}

	/** A model with one untitled tree. */
	public DefaultTreeSelectionFieldModel(final LNTreeTableModel model, final LNTreeTableModel treeModel, final NodeFormatModel formatModel,
		@Nullable final LNTreeTableModel dataModel, final boolean rootVisible) {
		add(model, treeModel, formatModel, dataModel, UIText.NIL, Symbol.NIL, UIText.NIL, rootVisible);
	}

	/**
	 * Adds a tree (a popup tab).
	 *
	 * @param model       the tree table model the tree belongs to
	 * @param treeModel   the tree shown and searched; mostly the same as {@code model}
	 * @param formatModel how its nodes look
	 * @param dataModel   the model holding the data when {@code model} is a view of it, else null
	 * @param title       tab title
	 * @param symbol      tab icon
	 * @param toolTip     tab tool tip
	 * @param rootVisible whether the root node is shown
	 */
	public void add(final LNTreeTableModel model, final LNTreeTableModel treeModel, final NodeFormatModel formatModel, @Nullable final LNTreeTableModel dataModel,
		final UIText title, final Symbol symbol, final UIText toolTip, final boolean rootVisible) {
		entries.add(new Entry(treeModel, formatModel, title, symbol, toolTip, rootVisible));
	}

	public void setSelectionValidator(@NotNull final SelectionValidator validator) {
		this.validator = validator;
	}

	/** Every choice goes to the selection model, and the selection follows its changes. */
	public void setObjectSelectionDelegate(@NotNull final SelectionModel selectionModel) {
		setDelegate(new Delegate() {
			@Override
			public Object get() {
				return selectionModel.getSelectedObject();
			}

			@Override
			public void set(final Object value) {
				selectionModel.setSelectedObject(value);
			}

			@Override
			public void listen(final boolean on) {
				if (on) {
					selectionModel.addPropertyChangeListener(delegateListener);
				} else {
					selectionModel.removePropertyChangeListener(delegateListener);
				}
			}
		});
	}

	/** Every choice is stored under the key of the panel model, and the selection follows it. */
	public void setObjectSelectionDelegate(@NotNull final PanelModel panelModel, @NotNull final String key) {
		setDelegate(new Delegate() {
			@Override
			public Object get() {
				return panelModel.get(key);
			}

			@Override
			public void set(final Object value) {
				panelModel.set(key, value);
			}

			@Override
			public void listen(final boolean on) {
				if (on) {
					panelModel.getPropertyChangeFacade().addPropertyChangeListener(key, delegateListener);
				} else {
					panelModel.getPropertyChangeFacade().removePropertyChangeListener(key, delegateListener);
				}
			}
		});
	}

	@Override
	public int getModelCount() {
		return entries.size();
	}

	/** The tab title's display text, else "model" and the index. */
	@Override
	public String getKey(final int modelIndex) {
		final UIText title = entries.get(modelIndex).title;
		return title.isNIL() ? "model" + modelIndex : DisplayDataFormatContextManager.toDisplayString(title);
	}

	@Override
	public LNTreeTableModel getTreeModel(final int modelIndex) {
		return entries.get(modelIndex).treeModel;
	}

	@Override
	public NodeFormatModel getFormatModel(final int modelIndex) {
		return entries.get(modelIndex).formatModel;
	}

	@Override
	public UIText getTitle(final int modelIndex) {
		return entries.get(modelIndex).title;
	}

	@Override
	public Symbol getSymbol(final int modelIndex) {
		return entries.get(modelIndex).symbol;
	}

	@Override
	public UIText getToolTip(final int modelIndex) {
		return entries.get(modelIndex).toolTip;
	}

	@Override
	public boolean isRootVisible(final int modelIndex) {
		return entries.get(modelIndex).rootVisible;
	}

	@Override
	@NotNull
	public TreeSelectionFieldTreePath getSelection() {
		return selection;
	}

	@Override
	public void setSelection(@NotNull final TreeSelectionFieldTreePath path) throws SelectionException {
		if (path.equals(selection)) {
			return;
		}
		validator.validate(path);
		// The delegate comes first: when it refuses the object, the selection stays as it was.
		if (delegate != null && !pushing) {
			pushing = true;
			try {
				delegate.set(toObject(path));
			} finally {
				pushing = false;
			}
		}
		take(path);
	}

	/** The last node of the path; null for an empty path. */
	@Override
	@Nullable
	public Object toObject(@NotNull final TreeSelectionFieldTreePath path) {
		return path.isEmpty() ? null : path.getTreePath().getLastPathComponent();
	}

	/** The path to the first node (depth first, trees in order) equal to the value; EMPTY if none. */
	@Override
	@NotNull
	public TreeSelectionFieldTreePath toTreePath(@Nullable final Object value) {
		if (value == null) {
			return TreeSelectionFieldTreePath.EMPTY;
		}
		if (value instanceof TreeSelectionFieldTreePath) {
			return (TreeSelectionFieldTreePath) value;
		}
		for (int i = 0; i < entries.size(); i++) {
			final LNTreeTableModel tree = entries.get(i).treeModel;
			final TreePath path = find(tree, new TreePath(tree.getRoot()), value);
			if (path != null) {
				return new TreeSelectionFieldTreePath(i, path);
			}
		}
		return TreeSelectionFieldTreePath.EMPTY;
	}

	@Override
	public void activate() {
		if (!active) {
			active = true;
			if (delegate != null) {
				delegate.listen(true);
				followDelegate();
			}
		}
	}

	@Override
	public void deactivate() {
		if (active) {
			active = false;
			if (delegate != null) {
				delegate.listen(false);
			}
		}
	}

	@Override
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	private void take(final TreeSelectionFieldTreePath path) {
		final TreeSelectionFieldTreePath old = selection;
		selection = path;
		changeSupport.firePropertyChange(SELECTION_PROPERTY, old, path);
	}

	/** Takes the delegate's object without validating it: the delegate is the master. */
	private void followDelegate() {
		if (!pushing && delegate != null) {
			final TreeSelectionFieldTreePath path = toTreePath(delegate.get());
			if (!Objects.equals(path, selection)) {
				take(path);
			}
		}
	}

	private void setDelegate(final Delegate newDelegate) {
		if (active && delegate != null) {
			delegate.listen(false);
		}
		delegate = newDelegate;
		if (active) {
			delegate.listen(true);
			followDelegate();
		}
	}

	@Nullable
	private static TreePath find(final LNTreeTableModel tree, final TreePath path, final Object value) {
		final Object node = path.getLastPathComponent();
		if (node == null) {
			return null;
		}
		if (value.equals(node)) {
			return path;
		}
		for (int i = 0, count = tree.getChildCount(node); i < count; i++) {
			final TreePath found = find(tree, path.pathByAddingChild(tree.getChild(node, i)), value);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Where the chosen objects go and come from. */
	private interface Delegate {
		Object get();

		void set(Object value);

		void listen(boolean on);
	}

	private static final class Entry {
		private final LNTreeTableModel treeModel;
		private final NodeFormatModel formatModel;
		private final UIText title;
		private final Symbol symbol;
		private final UIText toolTip;
		private final boolean rootVisible;

		private Entry(final LNTreeTableModel treeModel, final NodeFormatModel formatModel, final UIText title, final Symbol symbol, final UIText toolTip, final boolean rootVisible) {
			this.treeModel = treeModel;
			this.formatModel = formatModel;
			this.title = title;
			this.symbol = symbol;
			this.toolTip = toolTip;
			this.rootVisible = rootVisible;
		}
	}
}
