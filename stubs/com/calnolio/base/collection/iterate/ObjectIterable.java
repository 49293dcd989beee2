// Stand-in for the framework's iterable type behind com.calnolio.base.collection.JdkCollectionBridge: only the members this project calls.
package com.calnolio.base.collection.iterate;

import java.util.function.Function;

/** An iterable of the framework's collections with lazy mapping. */
@FunctionalInterface
public interface ObjectIterable<T> extends Iterable<T> {

	@Override
	ObjectIterator<T> iterator();

	/** @return a view that applies the mapper to every element when iterated. */
	default <R> ObjectIterable<R> map(Function<? super T, ? extends R> mapper) {
		return () -> {
			ObjectIterator<T> source = iterator();
			return new ObjectIterator<>() {
				@Override
				public boolean hasNext() {
					return source.hasNext();
				}

				@Override
				public R next() {
					return mapper.apply(source.next());
				}
			};
		};
	}
}
