// Stand-in for the framework class com.calnolio.binding.collection.list.W_ObservableList: only the members this project calls.
package com.calnolio.binding.collection.list;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * Mutable list, as scripts see it. Compares like any {@link List}.
 */
public class W_ObservableList<T> extends AbstractList<T> {
	private final List<T> elements = new ArrayList<>();

	public W_ObservableList() {
	}

	public W_ObservableList(Collection<? extends T> elements) {
		this.elements.addAll(elements);
	}

	/** @return a new list with the mapper applied to each element, in order. */
	public <R> W_ObservableList<R> map(Function<? super T, ? extends R> mapper) {
		W_ObservableList<R> result = new W_ObservableList<>();
		for (T element : elements) {
			result.elements.add(mapper.apply(element));
		}
		return result;
	}

	@Override
	public T get(int index) {
		return elements.get(index);
	}

	@Override
	public int size() {
		return elements.size();
	}

	@Override
	public T set(int index, T element) {
		T old = elements.set(index, element);
		return old;
	}

	@Override
	public void add(int index, T element) {
		elements.add(index, element);
		modCount++;
	}

	@Override
	public T remove(int index) {
		T old = elements.remove(index);
		modCount++;
		return old;
	}
}
