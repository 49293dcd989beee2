/*
 * Builds a Swing label showing the configured image, or a German fallback text when none is set,
 * with a tooltip tied to the configured tooltip value.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.widgets.LNLabel;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import ln.base_data.i18n.UIText;
import ln.base_data.text.Text;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardUtil;
import calnolio.api.dashboard.configuration.ImageConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

public class ImageBuilder extends AbstractSwingDashboardBuilder<ImageConfiguration> {
	@Override
	protected JComponent doCreateComponent(DashboardContext context, DashboardElement<ImageConfiguration> element,
			ImageConfiguration configuration) {
		// Create the label that will show the image and set the image into it
		LNLabel label = new LNLabel();
		Image image = configuration.getImage();
		if (image == null) {
			label.setText(UIText.DE("Kein Bild geladen!"));
		} else {
			label.setIcon(new ImageIcon(image));
		}

		// The tooltip follows each change of the configured value, converted to text, rather than
		// being set once.
		DashboardUtil.initTextTypeListener(context, configuration.getToolTipConfiguration(), element,
				(oldValue, newValue) -> label.setToolTipText(Text.TYPE.convert(newValue)));

		return label;
	}
}
