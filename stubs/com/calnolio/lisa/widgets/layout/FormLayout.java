// Stand-in for the framework class com.calnolio.lisa.widgets.layout.FormLayout: only the members this project calls.
package com.calnolio.lisa.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Grid layout for forms. Components go into cells (column, row) with a {@link FormAlignment}; several
 * components may share a cell (normally only one of them is visible). A column is as wide as its widest
 * component (or as a shared {@link ColumnWidthController} says), a row as high as its highest. Columns and rows
 * are separated by a default gap, which can be replaced by a {@link FormGap}. Spare space goes to the columns
 * and rows marked to fill, by weight; when space is short, columns and rows shrink down to their components'
 * minimum sizes, those marked to crunch down to the minimum given for them. Invisible components take no space unless the {@link HideMode} is {@link HideMode#REMOVE_NOTHING}.
 */
public class FormLayout implements LayoutManager2 {

	/** Whether invisible components still take space. */
	public enum HideMode {
		/** Invisible components take no space; columns and rows with nothing visible collapse. */
		REMOVE_INVISIBLE,
		/** Invisible components keep their space. */
		REMOVE_NOTHING
	}

	/**
	 * Makes a column as wide in all layouts that share this controller, e.g. the caption columns of forms shown
	 * one at a time in the same place.
	 */
	public static class ColumnWidthController {
		private final boolean includeHidden;
		private final Map<FormLayout, Integer> columns = new WeakHashMap<>();

		/** @param includeHidden true: also forms that are not showing count for the common width. */
		public ColumnWidthController(boolean includeHidden) {
			this.includeHidden = includeHidden;
		}

		void register(@NotNull FormLayout layout, int column) {
			columns.put(layout, column);
		}

		int getWidth() {
			int width = 0;
			for (Map.Entry<FormLayout, Integer> entry : new ArrayList<>(columns.entrySet())) {
				FormLayout layout = entry.getKey();
				if (layout != null && (includeHidden || layout.container.isShowing())) {
					int[] sizes = layout.naturalSizes(true, false);
					int column = entry.getValue();
					width = Math.max(width, column < sizes.length ? sizes[column] : 0);
				}
			}
			return width;
		}
	}

	/** A component's place. */
	protected static final class Cell {
		int column;
		int row;
		final FormAlignment alignment;

		Cell(int column, int row, FormAlignment alignment) {
			this.column = column;
			this.row = row;
			this.alignment = alignment;
		}
	}

	private static final int DEFAULT_GAP = 6;
	private static final int DEFAULT_MARGIN = 8;

	protected final Container container;
	private final int margin;
	protected final Map<Component, Cell> cells = new LinkedHashMap<>();
	private final Map<Integer, FormGap> columnGaps = new HashMap<>();
	private final Map<Component, FormGap> rowGaps = new HashMap<>();
	private final Map<Integer, Double> columnWeights = new HashMap<>();
	private final Map<Integer, Double> rowWeights = new HashMap<>();
	private final Map<Integer, Integer> columnCrunch = new HashMap<>();
	private final Map<Integer, Integer> rowCrunch = new HashMap<>();
	/** Weights and crunch minimums bound to a component, for the column (index 0) and row (index 1) it is in. */
	protected final List<Map<Component, Double>> componentWeights = List.of(new HashMap<>(), new HashMap<>());
	protected final List<Map<Component, Integer>> componentCrunch = List.of(new HashMap<>(), new HashMap<>());
	private final Map<Integer, ColumnWidthController> widthControllers = new HashMap<>();
	private HideMode hideMode = HideMode.REMOVE_INVISIBLE;

	protected FormLayout(@NotNull Container container, int margin) {
		this.container = container;
		this.margin = margin;
		container.setLayout(this);
	}

	/** Installs a form layout with an outer margin in {@code container}. */
	@NotNull
	public static FormLayout createDefault(@NotNull Container container) {
		return new FormLayout(container, DEFAULT_MARGIN);
	}

	/** Installs a form layout without outer margin, for a form inside a form. */
	@NotNull
	public static FormLayout createEmbeddedDefault(@NotNull Container container) {
		return new FormLayout(container, 0);
	}

	/** Adds {@code component} to the container in the given cell, left-aligned. */
	public void add(int column, int row, @NotNull Component component) {
		add(column, row, component, FormAlignment.WEST);
	}

	/** Adds {@code component} to the container in the given cell. */
	public void add(int column, int row, @NotNull Component component, @NotNull FormAlignment alignment) {
		container.add(component, new Cell(column, row, alignment));
	}

	/** Removes all components from the container, with their gaps. */
	public void removeAllComponents() {
		container.removeAll();
		rowGaps.clear();
		container.revalidate();
	}

	public void setVerticalGapBefore(@NotNull Component component, @NotNull FormGap gap) {
		rowGaps.put(component, gap);
		container.revalidate();
	}

	public void setHorizontalGapBefore(int column, @NotNull FormGap gap) {
		columnGaps.put(column, gap);
		container.revalidate();
	}

	public void addColumnToFillIfSpaceAvailable(int column) {
		columnWeights.put(column, 1.0);
		container.revalidate();
	}

	/** Lets the column of {@code component} fill spare width. */
	public void addColumnToFillIfSpaceAvailable(@NotNull Component component) {
		componentWeights.get(0).put(component, 1.0);
		container.revalidate();
	}

	public void addRowToFillIfSpaceAvailable(int row) {
		rowWeights.put(row, 1.0);
		container.revalidate();
	}

	/** Lets the row of {@code component} fill spare height. */
	public void addRowToFillIfSpaceAvailable(@NotNull Component component) {
		componentWeights.get(1).put(component, 1.0);
		container.revalidate();
	}

	/** Lets the column shrink down to {@code minimumWidth} when the width is too small. */
	public void setColumnToCrunchIfNecessary(int column, int minimumWidth) {
		columnCrunch.put(column, minimumWidth);
		container.revalidate();
	}

	public void setColumnWidthController(int column, @NotNull ColumnWidthController controller) {
		widthControllers.put(column, controller);
		controller.register(this, column);
		container.revalidate();
	}

	public void setHideMode(@NotNull HideMode hideMode) {
		this.hideMode = hideMode;
		container.revalidate();
	}

	// ---- LayoutManager2

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		if (constraints instanceof Cell cell) {
			cells.put(comp, cell);
		} else if (constraints instanceof FormAlignment alignment) {
			cells.put(comp, new Cell(0, nextIndex(1), alignment));
		} else {
			cells.put(comp, new Cell(0, nextIndex(1), FormAlignment.WEST));
		}
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
		addLayoutComponent(comp, null);
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		cells.remove(comp);
		rowGaps.remove(comp);
		for (int axis = 0; axis < 2; axis++) {
			componentWeights.get(axis).remove(comp);
			componentCrunch.get(axis).remove(comp);
		}
	}

	/** @return the first free index on the axis (0 columns, 1 rows). */
	protected int nextIndex(int axis) {
		int next = 0;
		for (Cell cell : cells.values()) {
			next = Math.max(next, index(cell, axis) + 1);
		}
		return next;
	}

	private static int index(Cell cell, int axis) {
		return axis == 0 ? cell.column : cell.row;
	}

	private boolean counts(Component component) {
		return hideMode == HideMode.REMOVE_NOTHING || component.isVisible();
	}

	/** @return the preferred (or minimum) size of each column (horizontal) or row, before controllers. */
	private int[] naturalSizes(boolean horizontal, boolean minimum) {
		int axis = horizontal ? 0 : 1;
		int[] sizes = new int[nextIndex(axis)];
		for (Map.Entry<Component, Cell> entry : cells.entrySet()) {
			if (counts(entry.getKey())) {
				Dimension d = minimum ? entry.getKey().getMinimumSize() : entry.getKey().getPreferredSize();
				int i = index(entry.getValue(), axis);
				sizes[i] = Math.max(sizes[i], horizontal ? d.width : d.height);
			}
		}
		return sizes;
	}

	/** The sizes along one axis: preferred, minimum, weight and gap before each column or row. */
	private final class Axis {
		final int[] pref;
		final int[] min;
		final double[] weight;
		final int[] gap;

		Axis(boolean horizontal) {
			int axis = horizontal ? 0 : 1;
			pref = naturalSizes(horizontal, false);
			min = naturalSizes(horizontal, true);
			int n = pref.length;
			weight = new double[n];
			gap = new int[n];
			boolean[] used = new boolean[n];
			int[] explicitGap = new int[n];
			java.util.Arrays.fill(explicitGap, -1);
			Map<Integer, Double> weights = horizontal ? columnWeights : rowWeights;
			Map<Integer, Integer> crunch = horizontal ? columnCrunch : rowCrunch;
			for (int i = 0; i < n; i++) {
				if (horizontal && widthControllers.containsKey(i)) {
					pref[i] = Math.max(pref[i], widthControllers.get(i).getWidth());
				}
				weight[i] = weights.getOrDefault(i, 0.0);
				min[i] = Math.min(pref[i], crunch.containsKey(i) ? crunch.get(i) : min[i]);
				if (horizontal && columnGaps.containsKey(i)) {
					explicitGap[i] = columnGaps.get(i).getSize();
				}
			}
			for (Map.Entry<Component, Cell> entry : cells.entrySet()) {
				Component c = entry.getKey();
				if (!counts(c)) {
					continue;
				}
				int i = index(entry.getValue(), axis);
				used[i] = true;
				weight[i] = Math.max(weight[i], componentWeights.get(axis).getOrDefault(c, 0.0));
				Integer cr = componentCrunch.get(axis).get(c);
				if (cr != null) {
					min[i] = Math.min(min[i], cr);
				}
				if (!horizontal && rowGaps.containsKey(c)) {
					explicitGap[i] = Math.max(explicitGap[i], rowGaps.get(c).getSize());
				}
			}
			boolean before = false;
			for (int i = 0; i < n; i++) {
				if (used[i]) {
					gap[i] = before ? (explicitGap[i] >= 0 ? explicitGap[i] : DEFAULT_GAP) : 0;
					before = true;
				}
			}
		}

		int total(int[] sizes) {
			int sum = 0;
			for (int i = 0; i < sizes.length; i++) {
				sum += sizes[i] + gap[i];
			}
			return sum;
		}

		/** @return the size of each column or row for the available space. */
		int[] fit(int available) {
			int[] size = pref.clone();
			int diff = available - total(pref);
			if (diff > 0) {
				double sum = 0;
				int last = -1;
				for (int i = 0; i < weight.length; i++) {
					if (weight[i] > 0) {
						sum += weight[i];
						last = i;
					}
				}
				int given = 0;
				for (int i = 0; i <= last; i++) {
					int extra = i == last ? diff - given : (int) (diff * weight[i] / sum);
					size[i] += weight[i] > 0 ? extra : 0;
					given += weight[i] > 0 ? extra : 0;
				}
			} else if (diff < 0) {
				int shrinkable = 0;
				for (int i = 0; i < size.length; i++) {
					shrinkable += pref[i] - min[i];
				}
				int deficit = Math.min(-diff, shrinkable);
				for (int i = 0; i < size.length && shrinkable > 0; i++) {
					size[i] -= (int) Math.ceil((double) deficit * (pref[i] - min[i]) / shrinkable);
					size[i] = Math.max(size[i], min[i]);
				}
			}
			return size;
		}
	}

	private Dimension layoutSize(Container parent, boolean minimum) {
		Axis h = new Axis(true);
		Axis v = new Axis(false);
		Insets in = parent.getInsets();
		return new Dimension(h.total(minimum ? h.min : h.pref) + in.left + in.right + 2 * margin,
				v.total(minimum ? v.min : v.pref) + in.top + in.bottom + 2 * margin);
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return layoutSize(parent, false);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return layoutSize(parent, true);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
		// sizes are computed anew on every call
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int left = in.left + margin;
		int top = in.top + margin;
		Axis h = new Axis(true);
		Axis v = new Axis(false);
		int[] widths = h.fit(parent.getWidth() - left - in.right - margin);
		int[] heights = v.fit(parent.getHeight() - top - in.bottom - margin);
		int[] xs = positions(left, widths, h.gap);
		int[] ys = positions(top, heights, v.gap);
		for (Map.Entry<Component, Cell> entry : cells.entrySet()) {
			Component c = entry.getKey();
			Cell cell = entry.getValue();
			if (!c.isVisible()) {
				continue;
			}
			Dimension pref = c.getPreferredSize();
			FormAlignment a = cell.alignment;
			int cw = widths[cell.column];
			int ch = heights[cell.row];
			int w = a.getHorizontal() < 0 ? cw : Math.min(pref.width, cw);
			int hh = a.getVertical() < 0 ? ch : Math.min(pref.height, ch);
			int x = xs[cell.column] + (a.getHorizontal() < 0 ? 0 : Math.round((cw - w) * a.getHorizontal()));
			int y = ys[cell.row] + (a.getVertical() < 0 ? 0 : Math.round((ch - hh) * a.getVertical()));
			c.setBounds(x, y, Math.max(0, w), Math.max(0, hh));
		}
	}

	private static int[] positions(int start, int[] sizes, int[] gaps) {
		int[] pos = new int[sizes.length];
		int p = start;
		for (int i = 0; i < sizes.length; i++) {
			p += gaps[i];
			pos[i] = p;
			p += sizes[i];
		}
		return pos;
	}
}
