// Stand-in for the framework class com.calnolio.base.collection.JdkCollectionBridge: only the members this project calls.
package com.calnolio.base.collection;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.iterate.ObjectIterator;

/** Bridges JDK collections to the framework's collection types. */
public final class JdkCollectionBridge {
	private JdkCollectionBridge() {
	}

	/** @return a live view of the JDK iterable. */
	public static <T> ObjectIterable<T> asYdkObjectIterable(Iterable<T> iterable) {
		return () -> ObjectIterator.of(iterable.iterator());
	}
}
