// Stand-in for the framework class com.calnolio.base.collection.iterate.ObjectIterator: only the members this project calls.
package com.calnolio.base.collection.iterate;

import java.util.Iterator;

/** Iterator of the framework's own collections; a plain {@link Iterator}. */
public interface ObjectIterator<T> extends Iterator<T> {

	/** @return an ObjectIterator over the elements of the given iterator. */
	static <T> ObjectIterator<T> of(Iterator<? extends T> iterator) {
		return new ObjectIterator<>() {
			@Override
			public boolean hasNext() {
				return iterator.hasNext();
			}

			@Override
			public T next() {
				return iterator.next();
			}
		};
	}
}
