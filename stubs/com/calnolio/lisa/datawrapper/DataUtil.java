// Stand-in for the framework class com.calnolio.lisa.datawrapper.DataUtil: only the members this project calls.
package com.calnolio.lisa.datawrapper;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.connection.ExcelConnectionConfig;
import ln.base_data.connection.JDBCConnectionConfig;
import ln.base_data.num.Int;
import ln.base_data.num.NumericData;
import ln.base_data.other.Bool;
import ln.base_locale.BaseLocaleManager;

/** Conversions between values and plain Java objects. */
public final class DataUtil {
	private DataUtil() {
	}

	/**
	 * Converts a Java object or value into a value of the type (see {@link DataType#convert}). A script
	 * API Excel config gives its file name first.
	 *
	 * @throws IllegalArgumentException if the value cannot be converted
	 */
	@NotNull
	public static <T extends Data> T convertValue(@NotNull DataType<T> type, @Nullable Object value) {
		if (value instanceof ln.source.api.ExcelConnectionConfig config) {
			value = config.getFileName();
		}
		return type.convert(value);
	}

	/**
	 * @return the value as a plain Java object: a connection config's settings
	 * ({@link com.calnolio.lisa.jdbc.JDBCDatabaseConfig}) or file name, Boolean, Long/BigDecimal for
	 * numbers, else the display text; null for null and NIL values (but a JDBC config is always given)
	 */
	@Nullable
	public static Object getJavaObject(@Nullable Data data) {
		if (data instanceof JDBCConnectionConfig config) {
			return config.getJDBCDatabaseConfig();
		}
		if (data == null || data.isNIL()) {
			return null;
		}
		if (data instanceof ExcelConnectionConfig config) {
			return config.getFileName().stringValue();
		}
		if (data instanceof Bool bool) {
			return bool.booleanValue();
		}
		if (data instanceof Int number) {
			return number.longValue();
		}
		if (data instanceof NumericData number) {
			BigDecimal value = number.bigDecimalValue();
			return value;
		}
		return data.stringValue();
	}

	/** @return the value formatted for display in the current locale (a Text); null for null. */
	@Nullable
	public static Object toDisplayableObject(@Nullable Data data) {
		return data == null ? null : data.format(BaseLocaleManager.getDataFormatContext());
	}

	/** @return the value's display text in the current locale; "" for null. */
	@NotNull
	public static String format(@Nullable Data data) {
		return BaseLocaleManager.getDataFormatContext().format(data);
	}
}
