package org.selbezo.utils;

import java.util.ArrayList;

/**
* 
*   Cette sous classe d'Arraylist a juste pour vocation de rendre accessible
* la méthode removeRange.
*/
@Deprecated
public class EArrayList<E> extends ArrayList<E>  {
	private static final long serialVersionUID = -7549270637551815012L;

	/*
	 * (non-Javadoc)
	 * @see java.util.ArrayList#removeRange(int, int)
	 */
	@Override
	public void removeRange(int fromIndex, int toIndex) {
		// Only widens access to the protected ArrayList.removeRange; its index rules still apply.
		super.removeRange(fromIndex, toIndex);
	}
}
