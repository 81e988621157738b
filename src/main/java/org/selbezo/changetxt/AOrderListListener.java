/*
 * Gives listeners an empty dirtyChange, so subclasses override only what they need.
 */
package org.selbezo.changetxt;

public abstract class AOrderListListener<T> implements IOrderListListener<T> {
	public void dirtyChange(boolean IsDirty, T list) {
		
	}
}
