/*
 * Column descriptors for an external booking builder. A base column holds a label, an alignment
 * byte and an optional key, and its subclasses fix the alignment by content type. Number columns
 * are always right-aligned and day columns centred, while string columns take their alignment from
 * the caller.
 */
package calnolio.api.dashboard.fidataaccess.engines.externalbooking;

import ln.base_data.Data;

import org.jetbrains.annotations.NotNull;

public class BookingBuilderColumnUtil {
    /**
     * Alignment codes stored in Column.alignment; getAlignment widens them to int, so CENTER reads
     * back as 1.
     */
    public static final byte CENTER = 1;
    public static final byte RIGHT = 2;
    public static final byte LEFT = 3;


    public static class Column {
        @NotNull
        private Data label;
        private final byte alignment;
        private final String key;

        public Column(@NotNull Data labelTag,
                      byte alignment) {
            // The key stays null in this form; only the three-argument constructor sets it.
            this.key = null;
            this.label = labelTag;
            this.alignment = alignment;
        }

        public Column(String key, @NotNull Data labelTag, byte alignment) {
            this.key = key;
            this.label = labelTag;
            this.alignment = alignment;
        }

        public int getAlignment() {
            return alignment;
        }

        /**
         * The label is the only mutable part: rename swaps it, while key and alignment stay as set
         * at construction.
         */
        public void rename(@NotNull Data labelTag) {
            this.label = labelTag;
        }

        /**
         * Returns the label of this column
         */
        @NotNull
        public Data getLabel() {
            return label;
        }

        /**
         * Returns the key of this column.
         */
        public String getKey() {
            return key;
        }
    }

    public static class StringColumn extends Column {

        public StringColumn(@NotNull Data labelTag, byte alignment) {
            super(labelTag, alignment);
        }

        public StringColumn(String key, @NotNull Data labelTag, byte alignment) {
            super(key, labelTag, alignment);
        }
    }

    public static class NumberValueColumn extends Column {

        public NumberValueColumn(@NotNull Data labelTag) {
            super(labelTag, RIGHT);
        }

        public NumberValueColumn(String key, @NotNull Data labelTag) {
            super(key, labelTag, RIGHT);
        }
    }

    public static class DayColumn extends Column {

        public DayColumn(@NotNull Data labelTag) {
            super(labelTag, CENTER);
        }

        public DayColumn(String key, @NotNull Data labelTag) {
            super(key, labelTag, CENTER);
        }
    }
}
