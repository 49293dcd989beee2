/*
 * Orders report rows by the value in one column. Null values sort last in ascending order, and
 * descending flips every result, nulls included. Two SortableData values are compared through the
 * locale's data format context unless both are URIPath. All other pairs are compared as formatted
 * text in natural-language order, and the formatted strings are cached per value for the
 * comparator's lifetime.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.report.SimpleTableReport;
import com.calnolio.lisa.widgets.table.LNCellContentFormatter;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import ln.base_data.SortableData;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.uri.URIPath;
import ln.base_locale.BaseLocaleManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RowComparator implements Comparator<SimpleTableReport.Row> {

    /**
     * Keyed by the cell value itself, so lookups rely on its equals and hashCode. Each distinct
     * value compared adds an entry, and nothing removes entries.
     */
    private final Map<Object, String> formattedCache = new HashMap<>();

    @Nullable
    private final LNCellContentFormatter formatter;
    private final int columnIndex;
    private final boolean descending;
    private final DataFormatContext formatContext;

    RowComparator(@Nullable LNCellContentFormatter formatter, int columnIndex, boolean descending) {
        this.formatter = formatter;
        this.columnIndex = columnIndex;
        this.descending = descending;
        // Captured once, so later locale changes do not affect this comparator.
        this.formatContext = BaseLocaleManager.getDataFormatContext();
    }

    @Override
    public int compare(SimpleTableReport.Row row1, SimpleTableReport.Row row2) {
        final Object value1 = row1.getValue(columnIndex);
        final Object value2 = row2.getValue(columnIndex);
        int result = 0;
        // Example: a null against "x" gives 1, so the null row sorts after; with descending the
        // result becomes -1 and the null row comes first.
        if (value1 == null && value2 == null)
            result = 0;
        else if (value1 == null)
            result = 1;
        else if (value2 == null)
            result = -1;
        else if (value1 instanceof SortableData && value2 instanceof SortableData
                && (!(value1 instanceof URIPath) || !(value2 instanceof URIPath))) // two URIPath values are compared by their formatted text
            result = ((SortableData) value1).compareTo((SortableData) value2, formatContext);
        else {
            // Both values are non-null here, so formatKey's empty-string branch is not reached
            // from this path.
            final String s1 = formatKey(row1.getValue(columnIndex));
            final String s2 = formatKey(row2.getValue(columnIndex));
            result = formatContext.compareNaturalLanguageText(s1, s2);
        }
        if (descending)
            result = -result;
        return result;
    }

    @NotNull
    private String formatKey(Object key) {
        return key == null ? "" : formattedCache.computeIfAbsent(key, this::formatValue);
    }

    @NotNull
    private String formatValue(@NotNull Object value) {
        // Without a formatter the value's own toString text is compared.
        return formatter == null ? value.toString() : formatter.toString(value);
    }

}
