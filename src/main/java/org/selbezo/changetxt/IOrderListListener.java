/*
 * Callback that receives the new dirty state together with the list itself.
 */
package org.selbezo.changetxt;

import java.util.EventListener;

public interface IOrderListListener<T> extends EventListener {
	public void dirtyChange(boolean IsDirty, T list);
}
