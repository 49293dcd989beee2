// Stand-in for the framework class ln.base_util.IteratorUtil: only the members this project calls.
package ln.base_util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

/** Iterator helpers: tree walks, filters, collecting. */
public final class IteratorUtil {
	private IteratorUtil() {
	}

	public enum TreeIteratorType {
		/** Pre-order: a node, then its subtrees from first to last child. */
		Depth_First,
		/** Level by level from the root. */
		Breadth_First
	}

	@SuppressWarnings("unchecked")
	public static <T> Iterator<T> getEmptyIterator() {
		return (Iterator<T>) Collections.emptyIterator();
	}

	/** Depth-first (pre-order) walk over all nodes of the tree, the root first. */
	public static <T> Iterator<T> getTreeIterator(Tree<T> tree) {
		return getTreeIterator(TreeIteratorType.Depth_First, tree);
	}

	public static <T> Iterator<T> getTreeIterator(TreeIteratorType type, Tree<T> tree) {
		return new Iterator<>() {
			private final Deque<T> pending = new ArrayDeque<>(Collections.singletonList(tree.getRoot()));

			@Override
			public boolean hasNext() {
				return !pending.isEmpty();
			}

			@Override
			public T next() {
				if (pending.isEmpty()) {
					throw new NoSuchElementException();
				}
				T node = pending.removeFirst();
				List<T> children = new ArrayList<>();
				tree.getChildren(node).forEachRemaining(children::add);
				if (type == TreeIteratorType.Depth_First) {
					for (int i = children.size() - 1; i >= 0; i--) {
						pending.addFirst(children.get(i));
					}
				} else {
					pending.addAll(children);
				}
				return node;
			}
		};
	}

	/** @return the remaining elements of the iterator as a new list. */
	public static <T> List<T> buildList(Iterator<? extends T> iterator) {
		List<T> list = new ArrayList<>();
		iterator.forEachRemaining(list::add);
		return list;
	}

	/** @return an iterator over the elements the predicate accepts. */
	public static <T> FilterIterator<T> createFilterIterator(Iterator<? extends T> source, Predicate<? super T> predicate) {
		return new FilterIterator<>(source, predicate);
	}

	/**
	 * Iterator over the elements that {@link #filter} maps to non-null results; it yields those results.
	 *
	 * @param <R> result type
	 * @param <S> source element type
	 */
	public abstract static class TypeFilterIterator<R, S> implements Iterator<R> {
		private final Iterator<? extends S> source;
		private R nextResult;

		protected TypeFilterIterator(Iterator<? extends S> source) {
			this.source = source;
		}

		/** @return the element to yield for the source element, or null to skip it. */
		public abstract R filter(S element);

		@Override
		public boolean hasNext() {
			while (nextResult == null && source.hasNext()) {
				nextResult = filter(source.next());
			}
			return nextResult != null;
		}

		@Override
		public R next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			R result = nextResult;
			nextResult = null;
			return result;
		}
	}

	/** Yields the source elements that the predicate accepts. */
	public static class FilterIterator<T> extends TypeFilterIterator<T, T> {
		private final Predicate<? super T> predicate;

		public FilterIterator(Iterator<? extends T> source, Predicate<? super T> predicate) {
			super(source);
			this.predicate = predicate;
		}

		@Override
		public T filter(T element) {
			return element != null && predicate.test(element) ? element : null;
		}
	}

	/** Yields the source elements that are instances of the class. */
	public static class ClassFilterIterator<T> extends TypeFilterIterator<T, Object> {
		private final Class<T> type;

		public ClassFilterIterator(Iterator<?> source, Class<T> type) {
			super(source);
			this.type = type;
		}

		@Override
		public T filter(Object element) {
			return type.isInstance(element) ? type.cast(element) : null;
		}
	}
}
