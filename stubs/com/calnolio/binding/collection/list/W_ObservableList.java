// Stand-in for the framework class com.calnolio.binding.collection.list.W_ObservableList: only the members this project calls.
package com.calnolio.binding.collection.list;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Mutable list that tells its listeners about every change. Compares like any {@link List}.
 */
public class W_ObservableList<T> extends AbstractList<T> {
	private final List<T> elements = new ArrayList<>();
	private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();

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
		fireChanged();
		return old;
	}

	@Override
	public void add(int index, T element) {
		elements.add(index, element);
		modCount++;
		fireChanged();
	}

	@Override
	public T remove(int index) {
		T old = elements.remove(index);
		modCount++;
		fireChanged();
		return old;
	}

	private void fireChanged() {
		changeListeners.forEach(Runnable::run);
	}
}
