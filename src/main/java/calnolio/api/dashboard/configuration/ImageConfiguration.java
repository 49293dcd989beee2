/*
 * Configures an image element: the AWT image to show, which may be null, and one of two styles,
 * plain or with a reflection.
 */
package calnolio.api.dashboard.configuration;

import java.awt.Image;

import ln.base_data.i18n.UIName;
import ln.base_data.locale.DisplayDataFormatContextManager;

import org.jetbrains.annotations.Nullable;

public interface ImageConfiguration extends SwingDashboardElementConfiguration<ImageConfiguration.ImageLookAndFeelType>
{
    enum ImageLookAndFeelType implements LookAndFeelType
    {
        STANDARD(UIName.DE("Standard")),
        REFLECTION(UIName.DE("Spiegelung"));

        private final UIName displayName;

        ImageLookAndFeelType(final UIName iDisplayName)
        {
            displayName = iDisplayName;
        }

        public String toString()
        {
            return DisplayDataFormatContextManager.toDisplayString(displayName);
        }
    }

    /**
     * Null is allowed here, so code that draws the image has to handle there being none.
     */
    @Nullable Image getImage();
}
