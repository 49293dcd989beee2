package calnolio.api.dashboard;

import com.calnolio.lisa.widgets.layout.FirstLineSize;
import com.calnolio.lisa.widgets.layout.LayoutUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

import calnolio.api.dashboard.configuration.SwingContainerConfiguration;

/**
 * Layout for one dashboard component, holding a main component placed by its constraints and an
 * optional secondary component placed at its leading edge, level with the main component's first
 * line.
 */
class DashboardComponentLayout implements LayoutManager2 {

    private static final int GAP = 5; // width of the gap between the main and secondary component

    private SwingDashboardComponent dashboardComponent;

    private enum LayoutState {
        INVALID,
        VALIDATING,
        VALID
    };

    private Component mainComponent;
    private DashboardComponentLayoutConstraints constraints;

    private boolean secondaryVisible = true;
    private Component secondaryComponent;

    private LayoutState state = LayoutState.INVALID;

    private Dimension cachedPreferredSize;
    private Dimension cachedMinimumSize;

    DashboardComponentLayout(SwingDashboardComponent dashboardComponent) {

        this.dashboardComponent = dashboardComponent;
        // Installs this layout on the component, so building the layout is enough to use it.
        this.dashboardComponent.setLayout(this);

    }

    /**
     * Adds the main component if constraints are given, otherwise the secondary component.
     */
    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
        synchronized (comp.getTreeLock()) {
            // Non-null constraints make the component the main one. The cast throws
            // ClassCastException for any other constraints type. A later add replaces the earlier
            // reference.
            if (constraints != null) {
                this.mainComponent = comp;
                this.constraints = (DashboardComponentLayoutConstraints)constraints;
            }
            else {
                this.secondaryComponent = comp;
                // Takes the current visibility, so calling hideSecondary before the add still
                // keeps the secondary component hidden.
                this.secondaryComponent.setVisible(secondaryVisible);
            }
        }
    }

    /**
     * This method is unsupported, because string constraints are not handled
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
        throw new UnsupportedOperationException("Not meant to be called. Use addLayoutComponent(Component, Object) instead.");
    }

    /**
     * This method is unsupported
     */
    @Override
    public void removeLayoutComponent(Component comp) {

        throw new UnsupportedOperationException("No need to remove components from this layout");

    }

    /**
     * Always return the maximum possible layout size
     */
    @Override
    public Dimension maximumLayoutSize(Container target) {

        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);

    }

    @Override
    public Dimension minimumLayoutSize(Container target) {

        // Compute under the tree lock only if no cached size is available
        if (cachedMinimumSize == null) {
            synchronized (target.getTreeLock()) {
                // Requires the main component and its constraints to have been added, as must the
                // other sizing and layout methods.
                computeMinimumSize(target);
            }
        }

        // The caller gets a copy, so changing the returned Dimension cannot alter the cache that
        // invalidateLayout clears.
        return (Dimension)cachedMinimumSize.clone();

    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {

        // Compute under the tree lock only if no cached size is available
        if (cachedPreferredSize == null) {
            synchronized (parent.getTreeLock()) {
                computePreferredSize(parent);
            }
        }

        return (Dimension)cachedPreferredSize.clone();

    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {

        cachedPreferredSize = null;
        cachedMinimumSize = null;

        // An invalidation during a pass leaves VALIDATING alone, so the running pass still ends in
        // VALID.
        if (state == LayoutState.VALID)
            state = LayoutState.INVALID;

    }

    /**
     * Lays out children before their parent, so the first line of the main component is measured
     * from laid-out contents.
     */
    private void doLayoutRecursive(Component comp) {

        if (comp instanceof Container)
            for (int i = 0; i < ((Container)comp).getComponents().length; i++)
                doLayoutRecursive(((Container)comp).getComponents()[i]);
        comp.doLayout();

    }

    @Override
    public void layoutContainer(Container parent) {

        Dimension size = parent.getSize();

        // Nothing to do while validating or when already valid
        if (state == LayoutState.VALIDATING || state == LayoutState.VALID)
            return;

        // Is it time to leave invalid, yet?
        else if (state == LayoutState.INVALID) {

            // Now I'm validating
            state = LayoutState.VALIDATING;

            synchronized (parent.getTreeLock()) {

                // If we still need the preferred size, fetch it now
                if (cachedPreferredSize == null)
                    computePreferredSize(parent);

                // Enclose this in the insets
                Insets insets = parent.getInsets();

                // Calculate the base size of the components
                Rectangle bounds = null;
                // Without a visible secondary component, the main component gets the whole area
                // inside the insets.
                if (!this.secondaryVisible || this.secondaryComponent == null)
                    bounds = new Rectangle(insets.left, insets.top,
                            size.width - insets.left - insets.right, size.height - insets.top - insets.bottom);
                else {

                    // Lay out the secondary component
                    Dimension secondaryPreferredSize = secondaryComponent.getPreferredSize();

                    // Align the secondary component with the main component's first line
                    doLayoutRecursive(mainComponent);
                    FirstLineSize firstLineSize = LayoutUtil.getFirstLineSize(mainComponent);
                    // Centres a shorter secondary component on the first line. A line of 20 and a
                    // secondary of 14 give 6, so it sits 3 below the line's offset. A taller
                    // secondary gives 0 and aligns to the line's top.
                    int firstLineDifference = Math.max(firstLineSize.getHeight() - secondaryPreferredSize.height, 0);

                    secondaryComponent.setBounds(insets.left, insets.top + firstLineSize.getYOffset() + firstLineDifference/2, secondaryPreferredSize.width, secondaryPreferredSize.height);
                    // With insets.left 2 and a leading offset of 80, the main area starts at x =
                    // 87 and ends at the right inset.
                    int x = insets.left + getLeadingOffset() + GAP;
                    bounds = new Rectangle(x, insets.top, size.width - insets.right - x, size.height - insets.top - insets.bottom);
                }

                // Best preferred size for main component
                Dimension preferredSize = mainComponent.getPreferredSize();
                // Fixed sizes from the constraints override the measured preferred size.
                if (constraints.isFixedPreferredWidthSet().isTrue())
                    preferredSize.width = constraints.getFixedPreferredWidth().shortValue();
                if (constraints.isFixedPreferredHeightSet().isTrue())
                    preferredSize.height = constraints.getFixedPreferredHeight().shortValue();

                // We'll create a rect now
                Rectangle resultBounds = new Rectangle();

                // X: if available bounds not big enough, occupy all available space
                if (preferredSize.width > bounds.width) {
                    resultBounds.x = bounds.x;
                    resultBounds.width = bounds.width;
                }

                // Otherwise, align as requested
                else switch (constraints.getHorizontalAlignment()) {

                    case LEFT:

                        resultBounds.x = bounds.x;
                        resultBounds.width = preferredSize.width;

                        break;

                    case CENTER:

                        // With an area at x 87 and width 200, a width of 100 gives x = 87 + 100 -
                        // 50 = 137.
                        resultBounds.x = bounds.x + bounds.width / 2 - preferredSize.width / 2;
                        resultBounds.width = preferredSize.width;

                        break;

                    case RIGHT:

                        resultBounds.x = bounds.x + bounds.width - preferredSize.width;
                        resultBounds.width = preferredSize.width;

                        break;

                    case FILL:

                        resultBounds.x = bounds.x;
                        resultBounds.width = bounds.width;

                        break;

                    default:

                        throw new RuntimeException("Unknown horizontal alignment: "+constraints.getHorizontalAlignment());

                }

                // Y: if available bounds not big enough, occupy all available space
                if (preferredSize.height > bounds.height) {
                    resultBounds.y = bounds.y;
                    resultBounds.height = bounds.height;
                }

                // Otherwise, align as requested
                else switch (constraints.getVerticalAlignment()) {

                    case TOP:

                        resultBounds.y = bounds.y;
                        resultBounds.height = preferredSize.height;

                        break;

                    case CENTER:

                        // Integer halving can leave the component one pixel off exact centre.
                        resultBounds.y = bounds.y + bounds.height / 2 - preferredSize.height / 2;
                        resultBounds.height = preferredSize.height;

                        break;

                    case BOTTOM:

                        resultBounds.y = bounds.y + bounds.height - preferredSize.height;
                        resultBounds.height = preferredSize.height;

                        break;

                    case FILL:

                        resultBounds.y = bounds.y;
                        resultBounds.height = bounds.height;

                        break;

                    default:

                        throw new RuntimeException("Unknown vertical alignment: "+constraints.getVerticalAlignment());

                }

                // Place the main component according to the layout constraints
                mainComponent.setBounds(resultBounds);

            }

            // Now I'm valid
            state = LayoutState.VALID;

        }

    }

    /**
     * @return The width of the secondary component's preferred size
     */
    int getSecondaryWidth() {

        // Zero when hidden or absent, so nothing is reserved for it.
        if (!this.secondaryVisible)
            return 0;
        else if (this.secondaryComponent == null)
            return 0;
        else return this.secondaryComponent.getPreferredSize().width;

    }

    /**
     * Hides the secondary component
     */
    void hideSecondary() {

        // Nothing in this class makes the secondary component visible again.
        this.secondaryVisible = false;
        if (this.secondaryComponent != null)
            this.secondaryComponent.setVisible(false);

    }

    private void computePreferredSize(Container parent) {
        Insets insets = parent.getInsets();
        Dimension mainSize = mainComponent.getPreferredSize();
        Dimension secondarySize = (this.secondaryVisible && this.secondaryComponent != null) ?
                secondaryComponent.getPreferredSize() : null;
        cachedPreferredSize = combineSizes(insets, mainSize, secondarySize);
    }

    private void computeMinimumSize(Container parent) {
        Insets insets = parent.getInsets();
        Dimension mainSize = mainComponent.getMinimumSize();
        Dimension secondarySize = (this.secondaryVisible && this.secondaryComponent != null) ?
                secondaryComponent.getMinimumSize() : null;
        cachedMinimumSize = combineSizes(insets, mainSize, secondarySize);
    }

    /**
     * Fixed preferred sizes override the measured ones for both the minimum and the preferred
     * size.
     */
    private Dimension combineSizes(Insets insets, Dimension mainSize, Dimension secondarySize) {

        // With a secondary component, the height must fit the secondary component
        // placed at the main component's first line offset, and the width grows
        // by the leading offset and the gap
        int height = mainSize.height;
        int width = mainSize.width;

        // Do I have a fixed preferred height?
        if (this.constraints.isFixedPreferredHeightSet().isTrue())
            height = constraints.getFixedPreferredHeight().shortValue();

        // ...or width?
        if (this.constraints.isFixedPreferredWidthSet().isTrue())
            width = constraints.getFixedPreferredWidth().shortValue();

        // Modify both on the basis of necessity, if there is a secondary component
        if (secondarySize != null) {

            width += GAP + getLeadingOffset();
            doLayoutRecursive(mainComponent);
            // Main height 30, secondary 14 and first-line offset 20 give a height of 34.
            height = Math.max(height, secondarySize.height + LayoutUtil.getFirstLineSize(mainComponent).getYOffset());

        }

        // Add the insets
        width += insets.left + insets.right;
        height += insets.top + insets.bottom;

        return new Dimension(width, height);

    }

    /**
     * Retrieves the offset of the main component's leading edge, depending on possible associations
     * with the parent container and the secondary component's width
     */
    private int getLeadingOffset() {

        // Am i associated with a vertical container? Then my leading offset is taken from it
        SwingDashboardContainer parentContainer = dashboardComponent.getParentContainer();
        // In a vertical container the parent's largest child size is used, so siblings share one
        // leading edge.
        if (parentContainer != null && parentContainer.getContainerLayoutType() == SwingContainerConfiguration.ContainerLayoutType.VERTICAL)
            return parentContainer.getMaxChildSize();

        // Otherwise, the secondary component's width is my leading offset
        else return getSecondaryWidth();

    }

}
