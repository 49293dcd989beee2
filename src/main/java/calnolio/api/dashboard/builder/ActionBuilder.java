/*
 * Builds the clickable widget for an action element: a hyperlink, a plain button or a
 * toolbar-style back, next or menu-item button, chosen by the configured look type. Every widget
 * shares one CommitListener. On a click it commits pending changes in the window or the UI
 * container, then runs the configured action. Text and tooltip listeners keep the widget's label
 * and tooltip in step with the data. The component comes from the overridden
 * createDashboardComponent, which is why doCreateComponent throws.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.widgets.LNButton;
import com.calnolio.lisa.widgets.LNHyperlink;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;
import com.calnolio.lisa.widgets.util.LocalizedTextAndToolTipJComponent;
import com.calnolio.lisa.widgets.util.XFreeSwingUtilities;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ln.base_data.Data;
import ln.base_data.other.Symbol;
import ln.base_data.text.Name;
import ln.base_data.text.Text;
import ln.ui_x.XWindowDelegate;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardUtil;
import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.configuration.ActionConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

public class ActionBuilder extends AbstractSwingDashboardBuilder<ActionConfiguration> {

    /**
     * Creates the widget, wires the text and tooltip listeners, wraps the widget in a
     * SwingDashboardComponent, and only then hands that component to the configuration to obtain
     * the action.
     */
    @Override
    protected SwingDashboardComponent createDashboardComponent(DashboardContext dashboardContext, DashboardElement<ActionConfiguration> dashboardElement, ActionConfiguration configuration) {
        // The listener must exist before the widget, but its action needs the finished
        // SwingDashboardComponent. So the action is attached once the component is built.
        CommitListener commitListener = new CommitListener(dashboardContext);
        LocalizedTextAndToolTipJComponent uiComponent = createLookComponent(dashboardElement, configuration, commitListener);

        // Text updates go through applyText, so they are dropped for look types that report no
        // text.
        DashboardUtil.initTextTypeListener(dashboardContext, configuration.getTextConfiguration(), dashboardElement, (oldValue, newValue) -> applyText(configuration, uiComponent, newValue));
        DashboardUtil.initTextTypeListener(dashboardContext, configuration.getToolTipConfiguration(), dashboardElement, (oldValue, newValue) -> uiComponent.setToolTipText(newValue));

        SwingDashboardComponent component = new SwingDashboardComponent(dashboardElement, uiComponent.asJComponent(), getLayoutConstraints(configuration), isShowCaptionLabel(dashboardElement, dashboardContext));
        // Until this assignment, a click only commits changes; the null check in actionPerformed
        // covers that window.
        commitListener.listener = configuration.getAction(dashboardContext, component);
        return component;
    }

    /**
     * Sets the new text only when the selected look type reports that it has text; otherwise the
     * value is ignored.
     */
    private void applyText(ActionConfiguration configuration, LocalizedTextAndToolTipJComponent uiComponent, Data data) {
        if (configuration.getSelectedLookAndFeelType().hasText()) {
            uiComponent.setText(data);
        }
    }

    /**
     * HYPERLINK and BUTTON are labelled with the element name. BACK_BUTTON and NEXT_BUTTON show
     * only a left or right arrow symbol with NIL text. MENU_ITEM shows the name with no symbol.
     * The three toolbar variants are made stylable by the user, and each variant gets the same
     * commit listener. Any other look type throws IllegalArgumentException.
     */
    private LocalizedTextAndToolTipJComponent createLookComponent(DashboardElement<ActionConfiguration> dashboardElement,
                                  ActionConfiguration configuration, ActionListener commitListener) {
        Name name = dashboardElement.getName();
        switch (configuration.getSelectedLookAndFeelType()) {
            case HYPERLINK:
                LNHyperlink hyperlink = new LNHyperlink(name);
                hyperlink.addActionListener(commitListener);
                return hyperlink;

            case BUTTON:
                LNButton button = new LNButton(name);
                button.addActionListener(commitListener);
                return button;

            case BACK_BUTTON:
                LNButton backButton = LNButton.createToolbarButton(Text.NIL, Symbol.ARROW_LEFT_16, Text.NIL);
                backButton.addActionListener(commitListener);
                backButton.setStylableByUser(true);
                return backButton;

            case NEXT_BUTTON:
                LNButton nextButton = LNButton.createToolbarButton(Text.NIL, Symbol.ARROW_RIGHT_16, Text.NIL);
                nextButton.addActionListener(commitListener);
                nextButton.setStylableByUser(true);
                return nextButton;

            case MENU_ITEM:
                LNButton menuItemButton = LNButton.createToolbarButton(name, Symbol.NIL, Text.NIL);
                menuItemButton.addActionListener(commitListener);
                menuItemButton.setStylableByUser(true);
                return menuItemButton;
            default:
                throw new IllegalArgumentException("Unknown LookAndFeelType: " + configuration.getSelectedLookAndFeelType());
        }
    }

    /**
     * Never reached through this builder's own path, because createDashboardComponent is
     * overridden and builds the widget itself; a direct call fails fast.
     */
    @Override
    protected JComponent doCreateComponent(DashboardContext dashboardContext, DashboardElement dashboardElement, ActionConfiguration configuration) {
        throw new UnsupportedOperationException("Not meant to be called!");
    }

    /**
     * Commits pending changes before delegating to the real action, so the action sees committed
     * values rather than edits still held in editors.
     */
    private static class CommitListener implements ActionListener {

        private final DashboardContext context;
        /**
         * Assigned after construction, once the dashboard component exists; null until then.
         */
        private ActionListener listener;

        private CommitListener(DashboardContext context) {
            this.context = context;
        }


        @Override
        public void actionPerformed(ActionEvent ae) {
            // If the window delegate is itself a Container, changes are committed within it;
            // otherwise they are committed within the context's UI container.
            XWindowDelegate xWindowDelegate = context.getUIContext().getXWindow().getDelegate();
            if (xWindowDelegate instanceof Container) {
                XFreeSwingUtilities.commitChanges((Container) xWindowDelegate);
            } else {
                LNSwingUtilities.commitChanges(context.getUIContext().getUiContainer());
            }
            if (listener != null) {
                listener.actionPerformed(ae);
            }
        }
    }
}
