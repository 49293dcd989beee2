// Stand-in for the framework class ln.source.api.Date: only the members this project calls.
package ln.source.api;

import java.time.LocalDate;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/** A calendar day as scripts pass it. Compares by value. */
public final class Date {
	private final LocalDate date;

	public Date(int year, int month, int day) {
		this.date = LocalDate.of(year, month, day);
	}

	public int getYear() {
		return date.getYear();
	}

	/** @return 1 (January) to 12. */
	public int getMonth() {
		return date.getMonthValue();
	}

	public int getDay() {
		return date.getDayOfMonth();
	}

	@NotNull
	public LocalDate toLocalDate() {
		return date;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Date other && date.equals(other.date);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(date);
	}

	/** @return ISO form, e.g. "2024-03-31". */
	@Override
	public String toString() {
		return date.toString();
	}
}
