// Stand-in for the framework class com.calnolio.base.collection.list.IList: only the members this project calls.
package com.calnolio.base.collection.list;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;

/** Immutable list; compares by its elements. */
public final class IList<T> implements ObjectIterable<T> {
	private final List<T> elements;

	private IList(List<T> elements) {
		this.elements = Collections.unmodifiableList(elements);
	}

	/** @return an immutable list of all elements of the iterable, in order. */
	public static <T> IList<T> ofAll(Iterable<? extends T> elements) {
		List<T> list = new ArrayList<>();
		elements.forEach(list::add);
		return new IList<>(list);
	}

	public int size() {
		return elements.size();
	}

	/** @return an unmodifiable list view. */
	public List<T> asJdkList() {
		return elements;
	}

	@Override
	public ObjectIterator<T> iterator() {
		return ObjectIterator.of(elements.iterator());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IList<?> other && elements.equals(other.elements);
	}

	@Override
	public int hashCode() {
		return elements.hashCode();
	}

	@Override
	public String toString() {
		return elements.toString();
	}
}
