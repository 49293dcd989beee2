/*
 * Holds a multi-row table header as rows of cells, each with an optional name and a spanning in
 * table columns, and finds the cell that covers a given column. A header comes either from a
 * property map, reading the list stored under one key, or from a tree through createFromTree. That
 * method gathers every root-to-leaf path, then repeatedly prepends a row and turns the head names
 * of the longest remaining paths into spanning cells of it. fillProperties writes the rows back
 * using the same keys the map constructor reads. Equality compares the rows cell by cell.
 */
package calnolio.api.dashboard.builder.field_and_table.dimension;

import com.calnolio.base.collection.JdkCollectionBridge;
import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.collection.list.IList;
import com.calnolio.lisa.datawrapper.utils.PropertyMapDataUtil;
import com.calnolio.lisa.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import ln.base_data.Data;
import ln.base_data.collection.ReadableDataList;
import ln.base_data.collection.ReadableDataMap;
import ln.base_data.i18n.UIName;
import ln.base_data.num.Int32;
import ln.base_data.num.Int64;
import ln.base_data.text.Text;

import org.jetbrains.annotations.NotNull;

/**
 * Wrapper bean class to handle additional data columns header in field view
 */
public class AdditionalColumnHeader {

    /**
     * Key under which the list of rows, each a list of cell maps, is kept in the properties.
     */
    private static final String HEADER_LIST_KEY = "additionalHeaderListKey";
    private List<List<HeaderCell>> rows = new ArrayList<>();

    private AdditionalColumnHeader(List<List<HeaderCell>> rows) {
        this.rows = rows;
    }

    public AdditionalColumnHeader(Map<String, Data> properties) {
        // A missing key leaves the header with zero rows. When the key is present, each element
        // must be a list of maps with HeaderCell's keys, or the casts throw ClassCastException.
        ReadableDataList additionalColumnHeaderList = (ReadableDataList)properties.get(HEADER_LIST_KEY);
        if(additionalColumnHeaderList != null) {
            ObjectIterator rowIterator = additionalColumnHeaderList.iterator();
            while (rowIterator.hasNext()) {
                ReadableDataList row = (ReadableDataList) rowIterator.next();
                List<HeaderCell> headerRow = new ArrayList<>();
                ObjectIterator cellIterator = row.iterator();
                while (cellIterator.hasNext()) {
                    ReadableDataMap headerCell = (ReadableDataMap) cellIterator.next();
                    headerRow.add(new HeaderCell(headerCell));
                }
                rows.add(headerRow);
            }
        }
    }

    public int getRowCount() {
        return rows.size();
    }

    /**
     * Returns the name of the covering cell, which is null for filler cells.
     */
    public UIName getHeaderCellName(int columnIndex, int rowIndex){
        return findCell(columnIndex, rowIndex).getName();
    }

    public int getHeaderCellCellSpanning(int columnIndex, int rowIndex){
        return findCell(columnIndex, rowIndex).getSpanning();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdditionalColumnHeader that = (AdditionalColumnHeader)o;
        return rows.equals(that.rows);
    }

    @Override
    public int hashCode() {
        return rows.hashCode();
    }

    public void fillProperties(Map<String, Data> properties) {
        // Mirrors the map constructor. Rows become a data list of data lists, and each cell
        // becomes a wrapped map of its name and spanning under HeaderCell's keys.
        properties.put(HEADER_LIST_KEY,
                       ReadableDataList.valueOf(IList.ofAll(JdkCollectionBridge.asYdkObjectIterable(rows).map(row -> ReadableDataList.valueOf(IList.ofAll(JdkCollectionBridge.asYdkObjectIterable(row).map(cell -> {
                           HashMap<String, Data> cellProperties = new HashMap<>();
                           cell.writeProperties(cellProperties);
                           return PropertyMapDataUtil.wrapPropertyMap(cellProperties);
                       }))))))
        );
    }

    /**
     * According to the cell spanning the cell that includes the given column index will be returned
     *
     * @param columnIndex index of the column for which the cell is searched
     * @param rowIndex index of the row which cell is searched
     *
     * @return the cell covering the given column in the given row
     */
    private HeaderCell findCell(int columnIndex, int rowIndex){
        // Walks the row and sums spans to get each cell's start column, so a cell covers start
        // through start+spanning-1. Example with spans 2 and 3: column 3 lies past the first cell
        // (0..1), currentColumn becomes 2, and the second cell (2..4) is returned. A column beyond
        // the row's total span throws IllegalStateException, and a bad rowIndex fails in rows.get.
        int currentColumn = 0;
        for(HeaderCell headerCell : rows.get(rowIndex)){
            if(columnIndex == currentColumn || (columnIndex > currentColumn && columnIndex < currentColumn + headerCell.getSpanning())){
                return headerCell;
            }
            currentColumn += headerCell.getSpanning();
        }
        throw new IllegalStateException("snh! Can't find cell at row '" + rowIndex + "' and column '" +  columnIndex + "'.");
    }

    /**
     * Places a named cell in row 0, counting in leaf columns (spanning / unitSpan). It skips cells
     * that end at or before currentStartCellIndex, then replaces the first cell reaching past it
     * with up to three cells: a nameless lead, the named cell and a nameless tail. Example with
     * unitSpan 2, one cell of spanning 8 (4 units), start 1 and span 2: restStartSpan is 1 and
     * restEndSpan is 4-3 = 1, giving spans 2, 4 and 2.
     */
    private static void insertCell(int unitSpan, List<List<HeaderCell>> rows, UIName currentName, int currentStartCellIndex, int currentCellSpan) {
        // insert new cell
        int currentColumIndex = 0;
        for(int i = 0; i < rows.get(0).size(); ++i){
            HeaderCell existingCell = rows.get(0).get(i);
            if(currentColumIndex + (existingCell.getSpanning() / unitSpan) <= currentStartCellIndex){
                currentColumIndex += (existingCell.getSpanning() / unitSpan);
                continue;
            }
            // Overlapping
            int restStartSpan = currentStartCellIndex - currentColumIndex;
            int restEndSpan = (existingCell.spanning / unitSpan) - (restStartSpan + currentCellSpan);
            rows.get(0).remove(i);
            // Each add at index i pushes the earlier insert to the right. Adding tail, then named,
            // then lead therefore leaves them in lead, named, tail order. A zero remainder adds no
            // filler.
            if(restEndSpan > 0) {
                rows.get(0).add(i, new HeaderCell(null, restEndSpan * unitSpan));
            }
            rows.get(0).add(i, new HeaderCell(currentName, currentCellSpan * unitSpan));
            if(restStartSpan > 0) {
                rows.get(0).add(i, new HeaderCell(null, restStartSpan * unitSpan));
            }
            break;
        }
    }

    @NotNull
    private static ArrayList<HeaderCell> copyFirstRowSpans(List<List<HeaderCell>> rows) {
        ArrayList<HeaderCell> newRow = new ArrayList<>();
        rows.get(0).forEach((cell) -> newRow.add(new HeaderCell(null, cell.spanning)));
        return newRow;
    }

    /**
     * Fills rowsMaxColumn with the ascending indices of all leaf paths having the largest
     * remaining length, and returns that length. Starting from maxRow 0, lengths 1, 2, 2 give [1,
     * 2] and return 2. If every path is empty, all indices are listed and 0 is returned.
     */
    private static int findWidestRows(List<List<UIName>> columns, int maxRow, List<Integer> rowsMaxColumn) {
        for (int rowNumber = 0; rowNumber < columns.size(); ++rowNumber) {
            int rowSize = columns.get(rowNumber).size();
            if (rowSize == maxRow) {
                rowsMaxColumn.add(rowNumber);
            } else if (rowSize > maxRow) {
                rowsMaxColumn.clear();
                rowsMaxColumn.add(rowNumber);
                maxRow = rowSize;
            }
        }
        return maxRow;
    }

    /**
     * Depth-first walk without recursion. Each stack level is a list of remaining siblings, and
     * its head is the node being visited at that depth. A head without children ends a path,
     * recorded as all levels' head names from root to leaf, and is then dropped. Otherwise its
     * children are pushed as a new level. For roots A (children B, C) and D, the result is [A, B],
     * [A, C], [D].
     */
    private static <T> List<List<UIName>> collectLeafPaths(Iterator<? extends T> roots,
                                                           Function<T, Iterator<? extends T>> children,
                                                           Function<T, UIName> extractUIName) {
        List<List<UIName>> leafPaths = new ArrayList<>();
        List<List<T>> currentStack = new ArrayList<>();
        ArrayList<T> rootColumn = new ArrayList<>();
        CollectionUtil.addAllToCollection(rootColumn, roots);
        currentStack.add(rootColumn);
        while (!currentStack.isEmpty()) {
            T topOfStack = currentStack.get(currentStack.size()-1).get(0);
            List<T> topOfStackChildren = new ArrayList<>();
            // A node reaches the top only once, because it is removed as soon as its children are
            // finished. Its children are therefore requested once per node.
            CollectionUtil.addAllToCollection(topOfStackChildren, children.apply(topOfStack));
            if (topOfStackChildren.isEmpty()) {
                ArrayList<UIName> currentPath = new ArrayList<>();
                currentStack.forEach((column) -> currentPath.add(extractUIName.apply(column.get(0))));
                leafPaths.add(currentPath);
                currentStack.get(currentStack.size()-1).remove(0);
            } else {
                currentStack.add(topOfStackChildren);
            }
            trimTrailingEmpty(currentStack);
        }
        return leafPaths;
    }

    private static <T> void trimTrailingEmpty(List<List<T>> currentStack) {
        // Pops exhausted levels. An empty level means the parent that owned those children is
        // finished, so the parent's head is removed as well. The loop repeats in case that empties
        // the parent level too.
        while (!currentStack.isEmpty() && currentStack.get(currentStack.size()-1).isEmpty()) {
            currentStack.remove(currentStack.size()-1); // remove empty column
            // remove element from above
            if (!currentStack.isEmpty() && !currentStack.get(currentStack.size()-1).isEmpty()) {
                currentStack.get(currentStack.size()-1).remove(0);
            }
        }
    }

    /**
     * Builds the header rows from a tree: every leaf path becomes a column, and neighbouring columns
     * sharing the same element on a level are merged into one spanning cell of that level's row.
     *
     * @param <T>             Universal tree element type
     * @param roots           Iterator of root elements
     * @param children        Function to describe parent-child relationship
     * @param extractUIName   Function to get the displayed name of an element
     * @param unitSpan        spanning of a single leaf column
     * @return the created header
     */
    public static <T> AdditionalColumnHeader createFromTree(Iterator<? extends T> roots,
                                                     Function<T, Iterator<? extends T>> children,
                                                     Function<T, UIName> extractUIName,
                                                     int unitSpan){
        // Each leaf path becomes one column. Names are consumed from the front of the paths,
        // longest paths first.
        List<List<UIName>> columns = collectLeafPaths(roots, children, extractUIName);
        List<List<HeaderCell>> rows = new ArrayList<>();
        rows.add(new ArrayList<>());
        // Starts with one nameless cell spanning all columns. It stays at the bottom while rows
        // are prepended above it and is removed at the end.
        rows.get(0).add(new HeaderCell(null, columns.size() * unitSpan));
        boolean changeNotDone = true;
        while (changeNotDone) {
            int maxRow = 0;
            List<Integer> rowsMaxColumn = new ArrayList<>();
            maxRow = findWidestRows(columns, maxRow, rowsMaxColumn);
            // Stops when there are no columns or the longest remaining path is empty, meaning
            // every name has been placed.
            if(rowsMaxColumn.isEmpty() || columns.get(rowsMaxColumn.get(0)).size() == 0){
                changeNotDone = false;
            } else {
                // Always unshift a new Row
                rows.add(0, copyFirstRowSpans(rows));
                while (!rowsMaxColumn.isEmpty()) {
                    Integer indexOfLongestRows = rowsMaxColumn.get(0);
                    rowsMaxColumn.remove(0);
                    // Takes the head name of the next longest path as a one-column cell. The cell
                    // is then widened over adjacent columns whose paths contain the same name,
                    // removing their head element.
                    UIName currentName = columns.get(indexOfLongestRows).get(0);
                    // What is the current detected start cell index and the length?
                    int currentCellSpan = 1;
                    int currentStartCellIndex = indexOfLongestRows;
                    columns.get(indexOfLongestRows).remove(0);
                    // extend the cell to preceding columns with the same name
                    while(currentStartCellIndex > 0 && columns.get(currentStartCellIndex-1).contains(currentName)){
                        columns.get(currentStartCellIndex-1).remove(0);
                        currentCellSpan += 1;
                        currentStartCellIndex -= 1;
                    }
                    while(currentStartCellIndex + currentCellSpan < columns.size() && columns.get(currentStartCellIndex + currentCellSpan).contains(currentName)){
                        columns.get(currentStartCellIndex + currentCellSpan).remove(0);
                        // this column is now covered by the current cell
                        if(!rowsMaxColumn.isEmpty() && rowsMaxColumn.get(0) == currentStartCellIndex + currentCellSpan){
                            // Only the queue head needs checking: the queue is ascending and the
                            // forward walk visits columns in ascending order, so a covered queued
                            // column is dropped before it is processed on its own.
                            rowsMaxColumn.remove(0);
                        }
                        currentCellSpan += 1;
                    }
                    // For paths [A, B], [A, C], [D], the first round places A over columns 0 and
                    // 1. The second round places B, C and D one column each, giving rows [B, C, D]
                    // and [A, nameless] once the base row is removed.
                    insertCell(unitSpan, rows, currentName, currentStartCellIndex, currentCellSpan);
                }
            }
        }
        // remove last zero row
        rows.remove(rows.size()-1);
        return new AdditionalColumnHeader(rows);
    }

    /**
     * One header cell. The name is null for filler cells, and spanning counts table columns, i.e.
     * leaf columns times unitSpan when built from a tree.
     */
    private static class HeaderCell {
        private static final String NAME_KEY = "additionalColumnHeaderName";
        private static final String SPANNING_KEY = "additionalColumnHeaderSpanning";
        private UIName name;
        private int spanning;

        private HeaderCell(UIName name, int spanning) {
            this.name = name;
            this.spanning = spanning;
        }

        private HeaderCell(ReadableDataMap<Text, Data> mapCell) {
            this.name = (UIName) mapCell.get(Text.valueOf(NAME_KEY));
            // The spanning is stored as Int64 and narrowed to int.
            this.spanning = (int) ((Int64) mapCell.get(Text.valueOf(SPANNING_KEY))).longValue();
        }

        private UIName getName() {
            return name;
        }

        private void clearName() {
            this.name = null;
        }

        private int getSpanning() {
            return this.spanning;
        }

        private void writeProperties(Map<String, Data> properties) {
            properties.put(NAME_KEY, this.name);
            properties.put(SPANNING_KEY, Int64.valueOf(this.spanning));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof HeaderCell)) return false;

            HeaderCell that = (HeaderCell)o;

            if (spanning != that.spanning) return false;
            // Null names compare equal to each other, so filler cells with the same spanning are
            // equal.
            return name != null ? name.equals(that.name) : that.name == null;

        }

        @Override
        public int hashCode() {
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + spanning;
            return result;
        }

        @Override
        public String toString() {
            // Filler cells print as an empty string.
            return name == null ? "" : name.encode();
        }
    }
}
