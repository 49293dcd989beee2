// Stand-in for the framework class ln.base_util.Tree: only the members this project calls.
package ln.base_util;

import java.util.Iterator;

/** A tree given by its root and a children function; walked by {@link IteratorUtil#getTreeIterator}. */
public interface Tree<T> {

	T getRoot();

	Iterator<? extends T> getChildren(T node);
}
