// Stand-in for the framework class com.calnolio.lisa.util.CollectionUtil: only the members this project calls.
package com.calnolio.lisa.util;

import java.util.Collection;
import java.util.Iterator;

/** Collection helpers. */
public final class CollectionUtil {
	private CollectionUtil() {
	}

	/** Adds the remaining elements of the iterator to the collection. */
	public static <T> void addAllToCollection(Collection<? super T> collection, Iterator<? extends T> iterator) {
		iterator.forEachRemaining(collection::add);
	}
}
