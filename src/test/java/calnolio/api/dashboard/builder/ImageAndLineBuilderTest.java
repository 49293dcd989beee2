/*
 * Shows image and line elements on a dashboard and checks, on the Swing thread, the components
 * their builders created. The image test covers an element whose image and tooltip are set, with
 * the tooltip taken from a referenced data value, and an element with no configuration at all. The
 * line test covers thickness and colour taken from the configuration, and the defaults when they
 * are unset.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.util.LookAndFeel;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import ln.base_data.num.Int32;
import ln.base_data.text.Text;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.ImageConfiguration;
import calnolio.api.dashboard.configuration.LineConfiguration;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.configuration.TextTypeConfiguration;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

/** Jobs 11 and 12: the image and the line elements on a shown dashboard. */
class ImageAndLineBuilderTest {

	@Test
	void imageShowsItsImageOrThePlaceholderAndFollowsItsToolTip() throws Exception {
		// A tiny 4 by 3 image. The test checks it with assertSame, so the label must show this
		// very instance.
		BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		try (StageDashboard dashboard = new StageDashboard()) {
			ExampleElement<ImageConfiguration> withImage = new ExampleElement<>("Bild", new ImageBuilder(), ImageConfiguration.class,
					"getImage", image, "getToolTipConfiguration", ExampleElement.config(TextTypeConfiguration.class,
							"getSelectedTextType", TextType.REFERENCE, "getTextReferenceKey", dashboard.example.messageKey));
			// With no getters configured, this element must show the placeholder text and no icon.
			ExampleElement<ImageConfiguration> withoutImage = new ExampleElement<>("Kein Bild", new ImageBuilder(), ImageConfiguration.class);
			dashboard.show(withImage, withoutImage);
			SwingUtilities.invokeAndWait(() -> {
				JLabel shown = (JLabel) StageDashboard.component(dashboard.panel(), withImage);
				assertSame(image, ((ImageIcon) shown.getIcon()).getImage());
				assertEquals("Hallo aus dem Datenanbieter", shown.getToolTipText());
				JLabel placeholder = (JLabel) StageDashboard.component(dashboard.panel(), withoutImage);
				assertNull(placeholder.getIcon());
				assertEquals("Kein Bild geladen!", placeholder.getText());
				// The value is changed and the tooltip read in the same Swing task, so the tooltip
				// must update as part of setValue.
				dashboard.data.setValue(dashboard.example.messageKey, Text.valueOf("Neu"));
				assertEquals("Neu", shown.getToolTipText());
			});
		}
	}

	@Test
	void lineIsAsThickAsItsWidthAndAtLeastOnePixelInTheColourOfItsLook() throws Exception {
		ExampleElement<LineConfiguration> thick = new ExampleElement<>("Linie", new LineBuilder(), LineConfiguration.class,
				"getLineWidth", Int32.valueOf(5), "getSelectedLookAndFeelType", LineConfiguration.LineLookAndFeelType.BLUE);
		ExampleElement<LineConfiguration> unset = new ExampleElement<>("Ohne Breite", new LineBuilder(), LineConfiguration.class);
		// show returns the dashboard itself, so try-with-resources closes it.
		try (StageDashboard dashboard = new StageDashboard().show(thick, unset)) {
			SwingUtilities.invokeAndWait(() -> {
				JComponent line = StageDashboard.component(dashboard.panel(), thick);
				// Preferred and minimum height both equal the configured width of 5, so a layout
				// cannot shrink the line.
				assertEquals(5, line.getPreferredSize().height);
				assertEquals(5, line.getMinimumSize().height);
				// A line with no configured width is 1 pixel high.
				assertEquals(1, StageDashboard.component(dashboard.panel(), unset).getPreferredSize().height);
				// the look gives the colour, black without one
				assertEquals(List.of(LookAndFeel.COLOR_FOREGROUND_DARK_BLUE, Color.BLACK),
						List.of(line.getForeground(), StageDashboard.component(dashboard.panel(), unset).getForeground()));
			});
		}
	}
}
