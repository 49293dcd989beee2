package calnolio.api.dashboard;

import com.calnolio.lisa.widgets.LNLabel;
import com.calnolio.lisa.widgets.SwingXComponent;
import com.calnolio.lisa.widgets.Usable;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import java.awt.Dimension;

import javax.swing.JComponent;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.UUID;

import calnolio.api.dashboard.configuration.SwingDashboardElementConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * SwingXComponent showing a {@link DashboardElement}.
 * <br><br>
 * Note that this component does not update its {@link Usable} status automatically. So the {@link Usable.Callback} given
 * to {@link #setUsableCallback(Usable.Callback)} has to ensure that this component gets its handling of changed usability
 * right.
 */
public class SwingDashboardComponent extends JComponent implements Usable, DashboardComponent, SwingXComponent {
    /**
     * Fixed at construction; findComponentFor compares against it with equals.
     */
    private final DashboardElement<? extends SwingDashboardElementConfiguration<?>> element;
    private final DashboardComponentLayout layout;
    private final JComponent delegate;
    private final LNLabel captionLabel;
    private boolean usable;
    private Usable.Callback usableCallback = null;

    @Nullable
    private SwingDashboardContainer parentContainer;

    public SwingDashboardComponent(DashboardElement<? extends SwingDashboardElementConfiguration<?>> element,
                                   JComponent delegate, DashboardComponentLayoutConstraints layoutConstraints,
                                   boolean enableCaption) {
        this.element = element;
        this.layout = new DashboardComponentLayout(this);
        this.delegate = delegate;
        // When the caption is disabled the label stays null, and setCaptionText then does nothing.
        if (enableCaption) {
            this.captionLabel = LNLabel.createCaption();
            add(this.captionLabel);
        } else {
            this.captionLabel = null;
        }
        // The delegate is added after the caption label, and the layout constraints apply only to
        // the delegate.
        add(delegate, layoutConstraints);
    }

    @Override
    public UUID getElementID() {
        return element.getUUID();
    }

    public void setUsable(boolean usable) {
        // if no callback is defined, the requested value is taken as is
        this.usable = (usableCallback == null) ? usable : usableCallback.shouldSetUsable(this, usable);
        LNSwingUtilities.updateUsability(this, usableCallback, usable);
    }

    void setUsableCallback(Usable.Callback usableCallback) {
        this.usableCallback = usableCallback;
    }

    public boolean isUsable() {
        return this.usable;
    }

    public final void disableCaption() {
        layout.hideSecondary();
    }

    @Override
    public void requestFocus() {
        // Scrolls every enclosing container to this component before focusing. A non-focusable
        // delegate is still scrolled into view but gets no focus.
        makeVisible();

        if (delegate.isFocusable()) {
            delegate.requestFocus();
        }
    }

    /**
     * Get the element which is managed by this component.
     *
     * @return The Element.
     */
    public DashboardElement<? extends SwingDashboardElementConfiguration<?>> getDashboardElement() {
        return element;
    }

    /**
     * Set the text displayed in the caption label (only present if the caption is enabled for this component).
     * <p>
     * If the text does not end with ':' it will be added automatically.
     * </p>
     *
     * @param text The Caption
     */
    public void setCaptionText(@NotNull Data text) {
        if (captionLabel != null) {
            // The check uses the display string of the text. For example, "Revenue" is shown as
            // "Revenue:", while "Revenue:" is left unchanged.
            if (DisplayDataFormatContextManager.toDisplayString(text).endsWith(":")) {
                captionLabel.setText(text);
            } else {
                // The whole text is put in place of %1, so exactly one colon is appended.
                captionLabel.setText(UIText.textDE("%1:").param("%1", text).build());
            }
        }
    }

    /**
     * Makes every parent {@link SwingDashboardContainer} (that this component is part of) position its child
     * components visible.
     * <p>
     * Useful for making this component visible in containers with scrolling capabilities (carousel,scroller).
     * </p>
     */
    @Override
    public final void makeVisible() {
        // A component without a parent container does nothing here. The parent is set by
        // SwingDashboardContainer.setChildrenUIComponents.
        if (parentContainer != null) {
            parentContainer.makeChildVisible(this);
        }
    }

    /**
     * Get the container of which this component is located within.
     *
     * @return the parent container or null if this component is the root one.
     */
    @Nullable
    public SwingDashboardContainer getParentContainer() {
        return parentContainer;
    }

    /**
     * Try to find the {@link SwingDashboardComponent} in this component's hierarchy which manages {@code element}.
     *
     * @param element the element to look for
     * @return the component, or null if no component could be found.
     */
    @Override
    @Nullable
    public SwingDashboardComponent findComponentFor(@NotNull DashboardElement element) {
        // A plain component can only match its own element. Containers override this to search
        // their children.
        if (this.element.equals(element)) {
            return this;
        }
        return null;
    }

    void setParentContainer(SwingDashboardContainer parentContainer) {
        this.parentContainer = parentContainer;
    }

    int getCaptionWidth() {
        return layout.getSecondaryWidth();
    }

    public void setDelegateMinimumSize(Dimension newSize) {
        delegate.setMinimumSize(newSize);
    }
}
