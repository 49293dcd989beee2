/*
 * Maps a point in a JavaFX scene to dashboard metadata. findAt walks down from the given root node
 * to the deepest node under the point, resolves that node's FXNode through NodeUtilities and wraps
 * it. The constructor records the scene bounds once, so later layout changes are not reflected,
 * while the keys are built on each call.
 */
package calnolio.api.dashboard;

import java.awt.Rectangle;
import java.util.List;

import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Parent;

import jvm.ui_node.uinode.fx.FXNode;
import jvm.ui_node.uinode.fx.util.NodeUtilities;

import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementation of {@link ComponentMetaData} for FX components.
 * 
 */
class FXNodeMetaData implements ComponentMetaData {

    @NotNull
    private final FXNode fxNode;
    @NotNull
    private final Rectangle bounds;

    private FXNodeMetaData(@NotNull FXNode fxNode) {
        this.fxNode = fxNode;
        Bounds localBounds = fxNode.asNode().getBoundsInLocal();
        // Local bounds are mapped to scene coordinates, the same space as the x/y passed to
        // findAt.
        Bounds sceneBounds = fxNode.asNode().localToScene(localBounds);

        // Casts truncate and width and height lose one, e.g. scene bounds at (10.7, 5.2) sized
        // 100x40 give Rectangle(10, 5, 99, 39).
        bounds = new Rectangle((int) sceneBounds.getMinX(), (int) sceneBounds.getMinY(),
                (int) sceneBounds.getWidth() - 1, (int) sceneBounds.getHeight() - 1);
    }

    @Override
    public @NotNull Rectangle getDashboardBounds() {
        return bounds;
    }

    @Override
    public @NotNull DashboardDataKey getComponentDashboardDataKey() {
        return DashboardDataKey.toDashboardDataKey(fxNode.getIdentifier());
    }

    @Override
    public DashboardDataKey getParentContainerDashboardDataKey() {
        Parent parent = fxNode.asNode().getParent();
        // Null also results when no FXNode is found for the direct parent.
        if (parent == null) {
            return null;
        }
        FXNode parentFXNode = NodeUtilities.findFXNode(parent);
        return parentFXNode == null ? null : DashboardDataKey.toDashboardDataKey(parentFXNode.getIdentifier());
    }

    @Nullable
    static FXNodeMetaData findAt(Node scene, int x, int y) {
        Node node = scene == null ? null : findNodeAt(scene, x, y);
        FXNode fxNode = node == null ? null : NodeUtilities.findFXNode(node);
        return fxNode == null ? null : new FXNodeMetaData(fxNode);
    }

    @Nullable
    private static Node findNodeAt(@NotNull Node node, int x, int y) {
        Point2D point = node.sceneToLocal(x, y, true);
        if (!node.contains(point)) {
            // outside!
            return null;
        }
        if (node instanceof Parent) {
            // find a child which also holds the point and return that node
            Node child = null;
            List<Node> nodes = ((Parent) node).getChildrenUnmodifiable();
            // Children are scanned last to first, so the one drawn on top wins when several
            // contain the point; hidden and mouse-transparent children are skipped.
            for (int i = nodes.size() - 1; i >= 0; i--) {
                Node test = nodes.get(i);
                Point2D testPoint = test.sceneToLocal(x, y, true);
                if (test.isVisible() && !test.isMouseTransparent() && test.contains(testPoint)) {
                    child = test;
                    break;
                }
            }
            if (child != null) {
                return findNodeAt(child, x, y);
            }
        }
        return node;
    }
}
