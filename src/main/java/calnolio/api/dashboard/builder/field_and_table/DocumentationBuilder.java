/*
 * Builds a dashboard component that shows a help topic. doCreateComponent resolves the configured
 * topic through the context and passes it to HelpPanel. HelpPanel is an inner form panel that
 * obtains a help section from HelpManager and lets it fill all available space. The section is
 * created and placed in the layout before selected() is called on it.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.applicationframe.section.DefaultExplorerDetailSection;
import com.calnolio.lisa.help.HelpManager;
import com.calnolio.lisa.help.HelpTopic;
import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormLayout;

import javax.swing.JComponent;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.builder.AbstractSwingDashboardBuilder;
import calnolio.api.dashboard.configuration.DocumentationConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

/**
 * This class renders a help topic using a {@link DefaultExplorerDetailSection}.
 *
 */
public class DocumentationBuilder extends AbstractSwingDashboardBuilder<DocumentationConfiguration> {

    private class HelpPanel extends InnerFormPanel {

        private final DefaultExplorerDetailSection section;

        private HelpPanel(UIContext uiContext, HelpTopic<?> rootTopic) {
            super();
            section = HelpManager.createHelpSection(null, uiContext, rootTopic);
            layoutPanel();

            section.selected();
        }

        private void layoutPanel() {
            FormLayout layout = FormLayout.createDefault(this);
            // The section occupies the single cell 0,0 with BOTH_FILL. Marking column 0 and row 0
            // as fill targets lets it grow with the panel in both directions.
            layout.add(0, 0, section, FormAlignment.BOTH_FILL);

            layout.addColumnToFillIfSpaceAvailable(0);
            layout.addRowToFillIfSpaceAvailable(0);
        }
    }

    @Override
    protected JComponent doCreateComponent(DashboardContext context,
                                           DashboardElement<DocumentationConfiguration> element,
                                           DocumentationConfiguration configuration) {
        // The topic is resolved from the context on every call, and every call creates a new
        // HelpPanel with its own help section.
        return new HelpPanel(context.getUIContext(), configuration.getHelpTopic(context));
    }
}
