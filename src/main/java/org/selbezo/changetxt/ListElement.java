/*
 * Base for entries owned by a list. It holds a back-reference to the parent and a position that
 * stays -1 until set, and it requires each entry to save itself.
 */
package org.selbezo.changetxt;

import org.selbezo.utils.ISerializeKit;
import org.selbezo.utils.ManageFlags;

public abstract class ListElement<T> extends ManageFlags {
	public static final String XML_INDEX="idx";
	public T parent;
	public int index;
	
	public ListElement() {
		super();
		parent=null;
		index=-1;
	}
	
	public T getParent() {
		return parent;
	}
	
	public int getIndex() {
		return index;		
	}
	
	public int setIndex(int Value) {
		index=Value;
		return index;
	}
	
	public abstract ISerializeKit saveState(ISerializeKit ser);
	
	public void setParent(T Value) {
		parent=Value;
	}
	
}
