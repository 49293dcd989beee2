/*
 * Builds one text element for each TextLookAndFeelType, plus a CAPTION element whose text comes
 * from a reference key, and shows them all on a single StageDashboard. After the referenced value
 * is set to NIL, the check runs on the event thread. It reads each element's component back in the
 * order the elements were added and compares its class name and text, then samples the foreground
 * colour and font of two of them.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.util.LookAndFeel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import ln.base_data.text.Text;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.TextConfiguration;
import calnolio.api.dashboard.configuration.TextConfiguration.TextLookAndFeelType;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.configuration.TextTypeConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.DashboardExample;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.component;
import static calnolio.api.dashboard.StageDashboard.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** Job 10: the text element in each of its looks. */
class TextBuilderTest {

	/**
	 * JUnit makes a new test instance for each test method by default, so each test gets its own
	 * dashboard, which close() releases.
	 */
	private final StageDashboard dashboard = new StageDashboard();

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	@Test
	void eachLookShowsTheTextInItsKindOfLabelAndACaptionEndsInAColon() throws Exception {
		List<ExampleElement<?>> texts = new ArrayList<>();
		for (TextLookAndFeelType look : TextLookAndFeelType.values()) {
			// The look's enum name doubles as the element name, and all looks show the same text
			// "Umsatz", so the expected list differs only in component class and trailing colon.
			texts.add(DashboardExample.text(look.name(), "Umsatz", look));
		}
		// a caption whose text goes empty shows no lone colon
		DashboardDataKey emptied = ExampleDataProvider.key();
		// The key holds a non-empty text before show, so the caption is first built with a value
		// and must then follow the change to NIL made after it is shown.
		dashboard.data.setValue(emptied, Text.valueOf("Betrag"));
		texts.add(new ExampleElement<>("Leer", new TextBuilder(), TextConfiguration.class, "getSelectedLookAndFeelType", TextLookAndFeelType.CAPTION,
				"getTextConfiguration", ExampleElement.config(TextTypeConfiguration.class, "getSelectedTextType", TextType.REFERENCE, "getTextReferenceKey", emptied)));
		dashboard.show(texts.toArray(new ExampleElement[0]));
		dashboard.set(emptied, Text.NIL);
		onEdt(() -> {
			List<JComponent> shown = texts.stream().map(text -> component(dashboard.panel(), text)).toList();
			// Entries follow TextLookAndFeelType.values() order, with the emptied caption last;
			// its expected "LNLabel " ends in the separating space alone, meaning getText returned
			// an empty string rather than ":" or null.
			assertEquals(List.of("LNLabel Umsatz", "LNLabel Umsatz", "LNLabel Umsatz:", "LNLabel Umsatz", "MultiLineLabel Umsatz",
					"MultiLineLabel Umsatz", "LNLabel Umsatz", "LNLabel "), shown.stream().map(label -> label.getClass().getSimpleName() + " "
					+ (label instanceof JLabel ? ((JLabel) label).getText() : ((JTextComponent) label).getText())).toList());
			// Only the first look's colour and font and the sixth look's foreground are pinned;
			// the other looks are checked by class and text only.
			assertEquals(LookAndFeel.COLOR_FOREGROUND_DARK_BLUE, shown.get(0).getForeground());
			assertEquals(LookAndFeel.FONT_WORK_SPACE_TITLE, shown.get(0).getFont());
			assertEquals(Color.BLACK, shown.get(5).getForeground());
			return null;
		});
	}
}
