/*
 * Supplies system variable types as a one-column, read-only tree for a tree table. Static folder
 * nodes hold leaf nodes, one per type, and every group names ROOT_GROUP as its parent. The root's
 * children are not stored in the root; they come from the ModelApplication given at construction,
 * so the IDE and script designer trees share the static root and the e-balance group but show
 * different groups under it. All navigation methods go through getChildrenOf, and getNodeInTree
 * walks the same structure depth-first to find the leaf for a type.
 */
package calnolio.api.dashboard.systemvariable;

import com.calnolio.lisa.util.Resources;
import com.calnolio.lisa.widgets.treetable.AbstractLNTreeTableViewModel;
import com.calnolio.lisa.widgets.treetable.FormatableNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ln.base_data.i18n.UIName;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.Symbol;
import ln.base_util.IteratorUtil;
import ln.base_util.Tree;

import org.jetbrains.annotations.NotNull;

/**
 * The {@link SystemVariableTypeViewModel} visualizes the {@link SystemVariableType}s as a tree.
 */
public class SystemVariableTypeViewModel extends AbstractLNTreeTableViewModel {
    /**
     * The only folder with a null parent. Its own child list is empty, so getChildrenOf and
     * getRowFormatID both treat the null parent as the mark of the root.
     */
    private static final FolderNode ROOT_GROUP = new FolderNode(UIName.DE("Systemvariablen"), null);

    /**
     * Each group builds its own leaf nodes. A type listed in two groups, such as SCRIPT_NAME here
     * and in SCRIPT_GENERAL_GROUP, therefore gets two distinct node objects. Within either
     * application's groups, though, each type appears only once.
     */
    private static final VariableTreeNode IDE_GENERAL_GROUP = new FolderNode(UIName.DE("Allgemein"),
                        ROOT_GROUP,
                        SystemVariableType.SCRIPT_NAME,
                        SystemVariableType.MASTER_URI_PATH,
                        SystemVariableType.EXECUTION_INSTANCE_UUID,
                        SystemVariableType.DATABASE_NAME,
                        SystemVariableType.MODULE_ID,
                        SystemVariableType.USER,
                        SystemVariableType.SERIAL_ID,
                        SystemVariableType.RELEASE,
                        SystemVariableType.IS_HEADLESS,
                        SystemVariableType.CURRENT_NODE_RQL_LOCK_KEY,
                        SystemVariableType.SHOW_INVERSE_RATES,
                        SystemVariableType.LIMIT_CONVERSION_RATE_DIGITS
    );
    /**
     * Unlike the IDE group, this one offers SCRIPT_OID and lacks the other IDE-only entries.
     */
    private static final VariableTreeNode SCRIPT_GENERAL_GROUP = new FolderNode(UIName.DE("Allgemein"),
                        ROOT_GROUP,
                        SystemVariableType.SCRIPT_NAME,
                        SystemVariableType.SCRIPT_OID,
                        SystemVariableType.DATABASE_NAME,
                        SystemVariableType.USER,
                        SystemVariableType.SERIAL_ID,
                        SystemVariableType.RELEASE
            );

    private static final VariableTreeNode SCRIPT_IMPORT_GROUP = new FolderNode(UIName.DE("Importieren"),
                        ROOT_GROUP,
                        SystemVariableType.IS_DATA_IMPORT,
                        SystemVariableType.IS_DRILLDOWN_ACCOUNTROWS,
                        SystemVariableType.IS_DRILLDOWN_POSTING,
                        SystemVariableType.IS_DMS_DRILLDOWN,
                        SystemVariableType.IS_FWH_REFRESH,
                        SystemVariableType.IS_CONTEXT_FREE,
                        SystemVariableType.EXECUTED_BY_DESIGNER
            );

    /**
     * Ends with the same seven flags as SCRIPT_IMPORT_GROUP, held here as separate node objects.
     * Before them come the period, date and connection entries that only the IDE shows.
     */
    private static final VariableTreeNode IDE_IMPORT_GROUP = new FolderNode(UIName.DE("Importieren"),
                        ROOT_GROUP,
                        SystemVariableType.FISCAL_YEAR,
                        SystemVariableType.PERIOD_FROM,
                        SystemVariableType.PERIOD_TO,
                        SystemVariableType.DATE_FROM,
                        SystemVariableType.DATE_TO,
                        SystemVariableType.IMPORTY_TYPE,
                        SystemVariableType.FINANCIAL_AREA,
                        SystemVariableType.DMS_CODE,
                        SystemVariableType.TECHNICAL_POSTING_ID,
                        SystemVariableType.TEMPORARY_FWH_CONNECTION,
                        SystemVariableType.PERSISTENT_FWH_CONNECTION,
                        SystemVariableType.IS_DATA_IMPORT,
                        SystemVariableType.IS_DRILLDOWN_ACCOUNTROWS,
                        SystemVariableType.IS_DRILLDOWN_POSTING,
                        SystemVariableType.IS_DMS_DRILLDOWN,
                        SystemVariableType.IS_FWH_REFRESH,
                        SystemVariableType.IS_CONTEXT_FREE,
                        SystemVariableType.EXECUTED_BY_DESIGNER
            );

    private static final VariableTreeNode SCRIPT_REPORT_GROUP = new FolderNode(UIName.DE("Daten erfassen und abstimmen"),
                        ROOT_GROUP,
                        SystemVariableType.IS_REPORT_BOOK_DATA_SOURCE,
                        SystemVariableType.IS_REPORT_BOOK_UNIT,
                        SystemVariableType.INSTANCE_DOCUMENT_COLLECTION_OID,
                        SystemVariableType.REPORTING_UNIT_OID,
                        SystemVariableType.REPORTING_UNIT_NAME
            );

    private static final VariableTreeNode IDE_REPORT_GROUP = new FolderNode(UIName.DE("Daten erfassen und abstimmen"),
                        ROOT_GROUP,
                        SystemVariableType.IS_REPORT_BOOK_DATA_SOURCE,
                        SystemVariableType.IS_REPORT_BOOK_UNIT
            );

    /**
     * Shared by both applications, so the same node instances appear in both trees.
     */
    private static final VariableTreeNode E_BALANCE_GROUP = new FolderNode(UIName.DE("E-Bilanz"),
                        ROOT_GROUP,
                        SystemVariableType.IS_E_BALANCE_BOOK_DATA_SOURCE,
                        SystemVariableType.IS_E_BALANCE_BOOK_UNIT
            );

    /**
     * Decides which groups appear directly under the root.
     */
    private final ModelApplication application;

    public SystemVariableTypeViewModel(ModelApplication application) {
        super(ROOT_GROUP);

        this.application = application;
    }

    @Override
    public Object getParent(Object object) {
        // Any object that is not one of this model's nodes fails the cast. The root returns null.
        VariableTreeNode node = (VariableTreeNode) object;
        return node.getParent();
    }

    @Override
    public Object getChild(Object object, int index) {
        // An index outside the child list throws IndexOutOfBoundsException from the list.
        return getChildrenOf(object).get(index);
    }

    public int getChildCount(Object object) {
        return getChildrenOf(object).size();
    }

    public int getIndexOfChild(Object object, Object target) {
        // Nodes do not override equals, so only the identical node object is found; anything else
        // gives -1.
        return getChildrenOf(object).indexOf(target);
    }

    public boolean isLeaf(Object object) {
        // Variable nodes always return an empty list, so they are leaves. Every folder shown has
        // at least one child, and the root gets four groups in both applications.
        return getChildCount(object) == 0;
    }

    @Override
    public Object getDataItem(Object object, int column) {
        // The node itself is the value for the single column, so formatting relies on the node.
        return object;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    public int getColumnLabelRowCount() {
        // With zero label rows, getColumnLabel is not expected to be called, which is why it
        // throws.
        return 0;
    }

    @Override
    public Object getColumnLabel(int column, int row) {
        throw new UnsupportedOperationException("snh - no labels here");
    }

    protected boolean setDataItem(Object object, int column, Object value) {
        // Returning false leaves every cell unchanged, which keeps the tree read-only.
        return false;
    }

    /**
     * The identity check on the root must come first, because FolderNode.getChildren throws for
     * the root.
     */
    private List<VariableTreeNode> getChildrenOf(Object object) {
        // special handling for root node
        if (object == ROOT_GROUP) return application.getViewGroups();

        // normal folder node
        VariableTreeNode node = (VariableTreeNode) object;
        return node.getChildren();
    }

    public enum ModelApplication {
        /**
         * The order of the groups here is the order they appear under the root.
         */
        SCRIPT_DESIGNER(SCRIPT_GENERAL_GROUP, SCRIPT_IMPORT_GROUP, SCRIPT_REPORT_GROUP, E_BALANCE_GROUP),
        IDE(IDE_GENERAL_GROUP, IDE_IMPORT_GROUP, IDE_REPORT_GROUP, E_BALANCE_GROUP);
        private final List<VariableTreeNode> viewGroups;

        ModelApplication(VariableTreeNode... viewGroups) {
            // Wrapping the list as unmodifiable stops callers of getChildrenOf from changing the
            // root's children, which both trees share.
            this.viewGroups = Collections.unmodifiableList(Arrays.asList(viewGroups));
        }

        private List<VariableTreeNode> getViewGroups() {
            return viewGroups;
        }
    }

    /**
     * Creates one new leaf per type, in argument order, all pointing to the given parent. With no
     * types it returns an empty list, as happens for the root.
     */
    private static ArrayList<VariableTreeNode> createNodes(VariableTreeNode parent, SystemVariableType... systemVariableTypes) {
        ArrayList<VariableTreeNode> nodes = new ArrayList<>();
        for (SystemVariableType type : systemVariableTypes) {
            nodes.add(new SystemVariableNode(type, parent));
        }
        return nodes;
    }

    /**
     * Search for corresponding tree node in the tree data model.
     * @param systemVariableType is the system variable type to find its tree representation.
     */
    public SystemVariableNode getNodeInTree(SystemVariableType systemVariableType) {
        // Walks the tree depth-first from ROOT_GROUP using getChildrenOf, so only this
        // application's groups are visited.
        Iterator<VariableTreeNode> iterator = IteratorUtil.getTreeIterator(IteratorUtil.TreeIteratorType.Depth_First, new Tree<VariableTreeNode>() {
                @Override
                public VariableTreeNode getRoot() {
                    return ROOT_GROUP;
                }

                @Override
                public Iterator<VariableTreeNode> getChildren(VariableTreeNode node) {
                    return getChildrenOf(node).iterator();
                }
            });

        Iterator<SystemVariableNode> filteredIterator = new IteratorUtil.TypeFilterIterator<SystemVariableNode, VariableTreeNode>(iterator) {
                @Override
                public SystemVariableNode filter(VariableTreeNode systemNode) {
                    // Folders yield null, and a leaf is yielded only when its type equals the one
                    // searched for. A null argument never matches, since equals(null) is false.
                    if (systemNode instanceof SystemVariableNode) {
                        SystemVariableNode node = (SystemVariableNode) systemNode;
                        return node.getSystemVariableType().equals(systemVariableType) ? node : null;
                    }
                    return null;
                }
            };

        // Each type occurs at most once per application, so the element returned here is the
        // single matching leaf.
        if (filteredIterator.hasNext()) {
            return filteredIterator.next();
        }
        // Reached when the type is not offered by this application, for example SCRIPT_OID in the
        // IDE model.
        throw new IllegalArgumentException("snh - unknow SystemVariableType");
    }

    /**
     * The navigation shared by folders and leaves, which getChildrenOf and the tree search rely
     * on.
     */
    private interface VariableTreeNode {
        VariableTreeNode getParent();

        List<VariableTreeNode> getChildren();
    }

    private static class FolderNode implements FormatableNode, VariableTreeNode {
        private final UIName name;
        private final List<VariableTreeNode> childNodes;
        private final VariableTreeNode parentNode;

        private FolderNode(@NotNull UIName name, FolderNode parentNode, SystemVariableType... children) {
            this.name = name;
            this.parentNode = parentNode;
            // Passing this lets each new leaf point back to the folder that owns it, even before
            // the constructor has finished.
            this.childNodes = createNodes(this, children);
        }

        @Override
        public int getRowFormatID() {
            // root node gets blue folder icon, everything else a standard bold folder icon
            return parentNode != null ? Resources.FORMAT_FOLDER_4_STANDARD_BOLD : Resources.FORMAT_FOLDER_1_BLUE;
        }

        @Override
        public @NotNull Symbol getSymbol() {
            // Folders carry no symbol, so they return NIL.
            return Symbol.NIL;
        }

        @Override
        public String toString() {
            // Shows the localized folder name.
            return DisplayDataFormatContextManager.toDisplayString(name);
        }

        @Override
        public List<VariableTreeNode> getChildren() {
            if (parentNode == null) {
                // the root's children depend on the model application
                throw new UnsupportedOperationException();
            }
            // Returns the list built at construction; it is not copied.
            return childNodes;
        }

        @Override
        public VariableTreeNode getParent() {
            return parentNode;
        }
    }

    /**
     * The only node type that stands for a selectable variable. It is protected, so the selection
     * field in the same package can unwrap it.
     */
    protected static class SystemVariableNode implements FormatableNode, VariableTreeNode {
        private SystemVariableType systemVariableType;
        private VariableTreeNode parent;

        public SystemVariableNode(@NotNull SystemVariableType systemVariableType, VariableTreeNode parent) {
            this.systemVariableType = systemVariableType;
            this.parent = parent;
        }

        @Override
        public int getRowFormatID() {
            return Resources.FORMAT_CONTENT_BLUE;
        }

        @Override
        public @NotNull Symbol getSymbol() {
            // Uses the symbol of the variable type it holds.
            return systemVariableType.getSymbol();
        }

        public SystemVariableType getSystemVariableType() {
            return systemVariableType;
        }

        @Override
        public String toString() {
            return systemVariableType.toString();
        }

        @Override
        public VariableTreeNode getParent() {
            return parent;
        }

        @Override
        public List<VariableTreeNode> getChildren() {
            // A new empty list on every call marks this node as a leaf for isLeaf and
            // getChildCount.
            return new ArrayList<>();
        }
    }
}
