// Stand-in for the framework class ln.base_data.locale.DataFormatContext: only the members this project calls.
package ln.base_data.locale;

import java.text.Collator;
import java.text.NumberFormat;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;

/** Locale dependent formatting of values and ordering of texts. */
public class DataFormatContext {
	private final Locale locale;
	private final Collator collator;

	public DataFormatContext(@NotNull Locale locale) {
		this.locale = locale;
		this.collator = Collator.getInstance(locale);
		this.collator.setStrength(Collator.SECONDARY);
	}

	/** @return the display text of the value in this context; "" for null. */
	@NotNull
	public String format(@Nullable Data data) {
		return data == null ? "" : data.format(this).stringValue();
	}

	/** Formats a number with the given range of fraction digits and grouping. */
	@NotNull
	public String formatNumber(@NotNull Number number, int minFractionDigits, int maxFractionDigits) {
		NumberFormat format = NumberFormat.getNumberInstance(locale);
		format.setMinimumFractionDigits(minFractionDigits);
		format.setMaximumFractionDigits(maxFractionDigits);
		return format.format(number);
	}

	@NotNull
	public DateTimeFormatter getDateFormatter() {
		return DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale);
	}

	/**
	 * Compares two texts in natural-language order: case-insensitive by the locale's collation, with
	 * runs of digits compared by their numeric value ("Item 2" before "Item 10").
	 */
	public int compareNaturalLanguageText(@NotNull String s1, @NotNull String s2) {
		int i = 0, j = 0;
		while (i < s1.length() && j < s2.length()) {
			int ei = end(s1, i), ej = end(s2, j);
			String a = s1.substring(i, ei), b = s2.substring(j, ej);
			int result;
			if (Character.isDigit(a.charAt(0)) && Character.isDigit(b.charAt(0))) {
				String na = a.replaceFirst("^0+(?=.)", ""), nb = b.replaceFirst("^0+(?=.)", "");
				result = na.length() != nb.length() ? Integer.compare(na.length(), nb.length()) : na.compareTo(nb);
			} else {
				result = collator.compare(a, b);
			}
			if (result != 0) {
				return result;
			}
			i = ei;
			j = ej;
		}
		int result = Integer.compare(s1.length() - i, s2.length() - j);
		return result != 0 ? result : collator.compare(s1, s2);
	}

	/** End of the run of digits or non-digits starting at {@code start}. */
	private static int end(String s, int start) {
		boolean digit = Character.isDigit(s.charAt(start));
		int k = start + 1;
		while (k < s.length() && Character.isDigit(s.charAt(k)) == digit) {
			k++;
		}
		return k;
	}
}
