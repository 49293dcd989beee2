/*
 * Read-only settings for showing a dashboard panel as a dialog: the panel configuration, a
 * function that builds title data from a text type and an element, modal and keyboard save/cancel
 * flags, the text type and button visibility.
 */
package calnolio.api.dashboard.context;

import java.util.function.BiFunction;

import ln.base_data.Data;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardPanel;
import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.configuration.TextType;

public interface DashboardDialogContext {

	DashboardPanel.DashboardPanelConfig getDashboardPanelConfig();

	BiFunction<TextType, DashboardElement<? extends SceneConfiguration>, Data> getTitleFunction();

	boolean isModalDialog();

	boolean isKeyboardCancel();

	boolean isKeyboardSave();

	TextType getTextType();

	boolean isShowButton();

}
