// Stand-in for the framework class com.calnolio.lisa.util.LookAndFeel: only the members this project calls.
package com.calnolio.lisa.util;

import java.awt.Color;
import java.awt.Font;

/**
 * The application's colours and fonts.
 */
public final class LookAndFeel {

	public static final Color COLOR_APPLICATION_BACKGROUND_BLUE = new Color(0xDCE6F2);
	public static final Color COLOR_BACKGROUND_LIGHT_GREY = new Color(0xF2F2F2);
	public static final Color COLOR_FOREGROUND_DARK_BLUE = new Color(0x1F3A60);
	public static final Color COLOR_FOREGROUND_GREY = new Color(0x808080);
	public static final Color DETAIL_PANEL_TITLE_PANE_FOREGROUND = new Color(0x2B5797);

	public static final Font FONT_WORK_SPACE_TITLE = new Font(Font.SANS_SERIF, Font.BOLD, 16);

	/** Fill colours of chart series and their legend swatches, used in this order (wrapping around). */
	public static final Color[] CHART_FILL_PAINT_COLORS = {
			new Color(0x4F81BD), new Color(0xC0504D), new Color(0x9BBB59), new Color(0x8064A2),
			new Color(0x4BACC6), new Color(0xF79646), new Color(0x2C4D75), new Color(0x772C2A)
	};

	/** Sober greys and blues after the style of business charts, used like {@link #CHART_FILL_PAINT_COLORS}. */
	public static final Color[] ALTERNATIVE_HICHERT_CHART_FILL_PAINT_COLORS = {
			new Color(0x404040), new Color(0x7F7F7F), new Color(0xA6A6A6), new Color(0xD9D9D9),
			new Color(0x1F497D), new Color(0x558ED5), new Color(0x8EB4E3), new Color(0xC00000)
	};

	private LookAndFeel() {
	}
}
