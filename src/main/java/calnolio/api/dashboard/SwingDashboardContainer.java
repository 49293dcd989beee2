/*
 * Dashboard container component that holds child dashboard components and hands their arrangement
 * to a DashboardLayout, optionally wrapping the layout's inner component in a scroll pane.
 * Children are registered through setChildrenUIComponents, which also links each child back to
 * this container. That back link lets visibility requests travel up through the containers, while
 * focus and element lookups travel down into the children. A cached maximum caption width is
 * cleared on every invalidate.
 */
package calnolio.api.dashboard;

import com.calnolio.lisa.widgets.LNPanel;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormLayout;
import com.calnolio.lisa.widgets.scroll.LNScrollPane;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ScrollPaneConstants;

import ln.base_data.num.Int32;

import calnolio.api.dashboard.configuration.SwingContainerConfiguration;
import calnolio.api.dashboard.configuration.SwingDashboardElementConfiguration;
import calnolio.api.dashboard.configuration.TheaterConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.layout.DashboardLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SwingDashboardContainer extends SwingDashboardComponent {
    /**
     * Child order matters: findComponentFor searches the children in this order and returns the
     * first match.
     */
    private final List<SwingDashboardComponent> children;
    private final DashboardLayout layout;
    /**
     * Largest caption width among visible children; a negative value marks it stale so
     * getMaxChildSize recomputes it. The field starts at 0, so it first becomes stale on
     * invalidate.
     */
    private int cachedSize;

    public SwingDashboardContainer(DashboardElement<? extends SwingDashboardElementConfiguration<?>> element,
                                   LNPanel delegate,
                                   FormLayout formLayout,
                                   DashboardLayout layout,
                                   DashboardComponentLayoutConstraints constraint,
                                   boolean enableCaption,
                                   boolean enableHorizontalScrollBar,
                                   boolean enableVerticalScrollBar) {
        super(element, delegate, constraint, enableCaption);
        this.children = new ArrayList<>();

        this.layout = layout;
        // A scroll pane is built when either direction may scroll; the disabled direction is then
        // switched off by policy below.
        if (enableHorizontalScrollBar || enableVerticalScrollBar) {
            LNScrollPane scrollPane = createScrollPane(element.getLayoutConfiguration(), layout);

            // Borders and opacity are cleared so the scroll pane and its bars show the container's
            // own background.
            scrollPane.setViewportBorder(null);
            scrollPane.setOpaque(false);
            scrollPane.getViewport().setOpaque(false);
            scrollPane.getVerticalScrollBar().setOpaque(false);
            scrollPane.getHorizontalScrollBar().setOpaque(false);

            //alle Container, die scrollpane enthalten sollen muessen auf horizontal oder kommen nie ganz an den rechten oder unteren Rand
            scrollPane.setSpanViewportHorizontal(true);
            scrollPane.setSpanViewportVertical(true);

            if (!enableHorizontalScrollBar) {
                scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            }
            if (!enableVerticalScrollBar) {
                scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            }
            // Cell 0,0 holds the single content component, and the fill settings below let it take
            // all spare space.
            formLayout.add(0, 0, scrollPane, FormAlignment.BOTH_FILL);

        } else {
            formLayout.add(0, 0, layout.getInnerComponent(), FormAlignment.BOTH_FILL);

        }
        formLayout.addColumnToFillIfSpaceAvailable(0);
        formLayout.addRowToFillIfSpaceAvailable(0);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Clears the caption width cache; children that are still valid are invalidated too, while
        // already invalid ones are skipped.
        cachedSize = -1;
        for (Component child : children) {
            if (child.isValid()) {
                child.invalidate();
            }
        }
    }

    public void setChildrenUIComponents(DashboardContext context, List<SwingDashboardComponent> children,
                                        List<Int32> weight) {
        // Parent links are set before the layout sees the children, so makeVisible from any child
        // can reach this container.
        for (SwingDashboardComponent child : children) {
            child.setParentContainer(this);
        }

        this.children.clear();
        this.children.addAll(children);
        layout.setChildrenUIComponents(context, children, weight);
    }

    public SwingContainerConfiguration.ContainerLayoutType getContainerLayoutType() {
        return layout.getContainerLayoutType();
    }

    @Override
    public void requestFocus() {
        makeVisible();
        // The super call brings this component into view again and focuses the delegate if it is
        // focusable; the children are then passed to the layout's focus handling.
        super.requestFocus();
        layout.requestFocus(children);
    }

    @Override
    @Nullable
    public SwingDashboardComponent findComponentFor(@NotNull DashboardElement element) {
        SwingDashboardComponent parent = super.findComponentFor(element);

        if (parent == null) {
            for (SwingDashboardComponent child: children) {
                SwingDashboardComponent match = child.findComponentFor(element);
                if (match != null) {
                    return match;
                }
            }
        } else {
            return parent;

        }
        return null;
    }

    /**
     * Example: visible children with caption widths 40 and 55 and a hidden one with 90 give 55;
     * with no visible child the result stays -1.
     */
    int getMaxChildSize() {
        if (cachedSize < 0) {
            for (SwingDashboardComponent component : children) {
                if (component.isVisible()) {
                    cachedSize = Math.max(cachedSize, component.getCaptionWidth());
                }
            }
        }

        return cachedSize;
    }

    void makeChildVisible(SwingDashboardComponent child) {
        // Ancestors are scrolled first, so this container is in view before its layout brings the
        // child into view.
        makeVisible();
        layout.makeVisible(child);
    }

    private static LNScrollPane createScrollPane(SwingDashboardElementConfiguration configuration, DashboardLayout layout) {
        // Theater configurations get the factory-made scroll pane; all others get the subclass
        // below.
        if (configuration instanceof TheaterConfiguration) {
            return LNScrollPane.create(layout.getInnerComponent());
        }

        // Returning false from isValidateRoot makes revalidation pass through the scroll pane to
        // the enclosing components instead of stopping there.
        return new LNScrollPane(layout.getInnerComponent()) {
            @Override
            public boolean isValidateRoot() {
                return false;
            }
        };
    }
}
