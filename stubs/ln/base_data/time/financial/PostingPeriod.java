// Stand-in for the framework class ln.base_data.time.financial.PostingPeriod: only the members this project calls.
package ln.base_data.time.financial;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;

/**
 * A posting period: a year and a period in it (1 to 12 are the months; the range 0 to 99 leaves room
 * for opening and closing periods). Text form "2024/03".
 */
public final class PostingPeriod extends SimpleData<Integer> {
	public static final PostingPeriod NIL = new PostingPeriod(null);
	/** The earliest usable period, January of year 1. */
	public static final PostingPeriod FIRST = new PostingPeriod(100 + 1);
	public static final DataType<PostingPeriod> TYPE = new DataType<>("PostingPeriod", ParameterCategory.TIME,
			PostingPeriod.class, () -> NIL, PostingPeriod::parse);

	private PostingPeriod(@Nullable Integer code) {
		super(code);
	}

	/** @throws IllegalArgumentException if the year is not in 1..9999 or the period not in 0..99 */
	@NotNull
	public static PostingPeriod valueOf(int year, int periodInYear) {
		if (year < 1 || year > 9999 || periodInYear < 0 || periodInYear > 99) {
			throw new IllegalArgumentException("Ungültige Buchungsperiode: " + year + "/" + periodInYear);
		}
		return new PostingPeriod(year * 100 + periodInYear);
	}

	private static PostingPeriod parse(String text) {
		String[] parts = text.trim().split("/");
		if (parts.length != 2) {
			throw new IllegalArgumentException("Keine Buchungsperiode: " + text);
		}
		return valueOf(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
	}

	/** @return the year; 0 for NIL. */
	public int getYear() {
		return isNIL() ? 0 : getValue() / 100;
	}

	/** @return the period in the year; 0 for NIL. */
	public int getPeriodInYear() {
		return isNIL() ? 0 : getValue() % 100;
	}

	@Override
	@NotNull
	protected String valueToString(@NotNull Integer code) {
		return String.format("%d/%02d", code / 100, code % 100);
	}

	@Override
	@NotNull
	public DataType<PostingPeriod> getDataType() {
		return TYPE;
	}
}
