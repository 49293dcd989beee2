/*
 * Shows a period chooser element and drives its month combo boxes and year spinners on the Swing
 * thread. The start and end keys bound the range that can be chosen. The save keys receive the
 * range picked in the chooser and, when they are set from outside, move the chooser. The helpers
 * find the parts by child index, so they depend on the order of the chooser's children.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.widgets.periodrangechooser.PeriodRangeChooser;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import ln.base_data.time.financial.PostingPeriod;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.PeriodConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The period chooser on the example's scene: the range picked there goes to the save keys, and the
 * keys move the chooser.
 */
class PeriodChooserBuilderTest {

	private final StageDashboard dashboard = new StageDashboard();
	private final DashboardDataKey startKey = ExampleDataProvider.key();
	private final DashboardDataKey endKey = ExampleDataProvider.key();
	private final DashboardDataKey saveStartKey = ExampleDataProvider.key();
	private final DashboardDataKey saveEndKey = ExampleDataProvider.key();
	private final ExampleElement<PeriodConfiguration> element = new ExampleElement<>("Zeitraum", new PeriodChooserBuilder(),
			PeriodConfiguration.class, "getSelectedLookAndFeelType", PeriodConfiguration.PeriodLookAndFeelType.STANDARD,
			"getStartPeriodKey", startKey, "getEndPeriodKey", endKey, "getSaveStartPeriodKey", saveStartKey, "getSaveEndPeriodKey", saveEndKey);
	/**
	 * Assigned inside the test once the component has been found; the helpers below read it.
	 */
	private PeriodRangeChooser chooser;

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	/** The chooser's parts: "Von" month and year, "bis" month and year. */
	private JComboBox<?> month(boolean from) {
		// Children 1 and 4 are the "Von" and "bis" month boxes; the other indexes are not touched
		// here.
		return (JComboBox<?>) chooser.getComponent(from ? 1 : 4);
	}

	private JSpinner year(boolean from) {
		return (JSpinner) chooser.getComponent(from ? 2 : 5);
	}

	private PostingPeriod value(DashboardDataKey key) {
		return (PostingPeriod) dashboard.data.getValue(key);
	}

	@Test
	void pickedRangeGoesToTheSaveKeysAndTheKeysMoveTheChooser() throws Exception {
		ExampleDataProvider data = dashboard.data;
		data.setValue(startKey, PostingPeriod.valueOf(2020, 1));
		data.setValue(endKey, PostingPeriod.valueOf(2022, 12));
		// NIL stands for "nothing saved", which makes the chooser pick its own start range.
		data.setValue(saveStartKey, PostingPeriod.NIL);
		data.setValue(saveEndKey, PostingPeriod.NIL);
		dashboard.show(element);
		SwingUtilities.invokeAndWait(() -> {
			chooser = (PeriodRangeChooser) StageDashboard.component(dashboard.panel(), element);
			// nothing saved: a month in the middle of the maximum range
			assertEquals(2021, year(true).getValue());
			assertEquals(5, month(true).getSelectedIndex());
			// Picking index 7 (August) in the "bis" box writes both save keys: the start as shown,
			// 2021-06, and the new end, 2021-08.
			month(false).setSelectedIndex(7);
			assertEquals(PostingPeriod.valueOf(2021, 6), value(saveStartKey));
			assertEquals(PostingPeriod.valueOf(2021, 8), value(saveEndKey));

			// Setting a save key from outside moves the "Von" fields to 2020, index 1 (February).
			data.setValue(saveStartKey, PostingPeriod.valueOf(2020, 2));
			assertEquals(2020, year(true).getValue());
			assertEquals(1, month(true).getSelectedIndex());

			// Lowering the end key to 2021-12 lowers the "bis" year spinner's maximum to 2021.
			data.setValue(endKey, PostingPeriod.valueOf(2021, 12));
			assertEquals(2021, ((SpinnerNumberModel) year(false).getModel()).getMaximum());
		});
	}
}
