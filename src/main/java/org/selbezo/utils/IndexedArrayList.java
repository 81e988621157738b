package org.selbezo.utils;

import java.util.Collection;

/**
 * ArrayList with a walking index: idxReset() puts it before the first element, idxNext() steps
 * and tells whether an element is there, idxGet() returns it. clear() also resets the index.
 */
@SuppressWarnings("deprecation")
public class IndexedArrayList<E> extends EArrayList<E> {
	private static final long serialVersionUID = 4286531029413764713L;
	private int idx = -1;

	public IndexedArrayList() {
		super();
	}

	public IndexedArrayList(Collection<? extends E> c) {
		super();
		addAll(c);
	}

	public void idxReset() {
		idx = -1;
	}

	public boolean idxNext() {
		if (idx + 1 >= size())
			return false;
		++idx;
		return true;
	}

	public E idxGet() {
		return get(idx);
	}

	@Override
	public void clear() {
		super.clear();
		idxReset();
	}
}
