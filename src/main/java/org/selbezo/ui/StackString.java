/*
 * Keeps strings most recent first, with a stackSize limit (12 by default) and optional duplicates.
 * addFirst puts a value at the front by shifting entries back, and getByValue finds the last
 * position holding a value. saveState writes a root child with STACKSIZE and COUNT attributes and
 * one String child per entry with IDX and VALUE; restoreState clears the list and rebuilds it from
 * that layout.
 */
package org.selbezo.ui;

import java.util.ArrayList;

import org.eclipse.ui.IMemento;

public class StackString extends ArrayList<String> {
	
	public static final String DEFAULT_ROOT_NAME = "StackString";
	
	public static final String STRING_NAME = "String";
	public static final String COUNT_ATT = "COUNT";
	public static final String STACKSIZE_ATT = "STACKSIZE";
	public static final String VALUE_ATT = "VALUE";
	public static final String IDX_ATT = "IDX";

	private int stackSize;
	public boolean authorizeDuplicate;
	private String rootName;
	
	
	
	
	public StackString() {
		super();
		stackSize = 12;
		authorizeDuplicate = false;
		stackSize = 12;
		rootName = DEFAULT_ROOT_NAME;
	}



	public String getRootName() {
		return rootName;
	}



	public void setRootName(String rootName) {
		this.rootName = rootName;
	}



	public IMemento restoreState(IMemento ser) {
		this.clear();
		
		if (ser == null) return ser;
		
		ser = ser.getChild(rootName);
		if (ser == null) return ser;
		
		// A saved stack size of zero or less keeps the current stackSize.
		int size = ser.getInteger(STACKSIZE_ATT);
		if (size > 0) stackSize = size;
		size = ser.getInteger(COUNT_ATT);		
		this.ensureCapacity(size);
		
		int i = 0;
		for (IMemento s : ser.getChildren(STRING_NAME)) {
			String value = s.getString(VALUE_ATT);
			int idx      = s.getInteger(IDX_ATT);
			this.add(idx, value);
			if (++i > size) break;
		}
		return ser;
	}
	
	private IMemento saveOne(IMemento ser, int idx, String value) {
		ser = ser.createChild(STRING_NAME);
		ser.putInteger(IDX_ATT, idx);
		ser.putString(VALUE_ATT, value);
		return ser;
	}
	public IMemento saveState(IMemento ser) {
		ser = ser.createChild(rootName);
		ser.putInteger(STACKSIZE_ATT, stackSize);
		ser.putInteger(COUNT_ATT, this.size());
		int i = 0;
		for (String s : this) {
			saveOne(ser,i,s);
			i++;
		}
		
		return ser;
	}
	
	/**
	 * Scans from the end, so with duplicates the highest index wins; -1 means no match.
	 */
	public int getByValue(String value) {
		for(int i = this.size() -1 ; i >= 0; i--) {
			if (value.compareTo(this.get(i)) == 0)
				return i;
		}
		return -1;
	}
	
	/**
	 * One pass shifts each entry into the next slot, skipping the old copy of value unless
	 * duplicates are allowed. With [a,b,c] and value b it writes b, then a, drops the old b and
	 * leaves c in place: [b,a,c]. With value d it writes d,a,b and then appends c only if 3 + 1 <
	 * stackSize, giving [d,a,b,c].
	 */
	public void addFirst(String value) {
		int size = this.size();
		if (size < 1) {
			if (value != null)
				add(value);
			return;
		}
		String previous = value;
		String current = null;
		int j = 0;
		int i = 0;
		for (i = 0; i < size; i++) {
			current = this.get(i);
			if (previous != null) {
				this.set(j, previous);
				j++;
			}
			if (authorizeDuplicate || value.compareTo(current) != 0 )
				previous = current;
			else
				previous = null;
		}
		
		if (i == j && previous != null) {
			if ( j + 1 < stackSize ) {
				add(previous);
			}
			return;
		}
	}

	/**
	 * The array always has size() slots; copying stops at the first null entry, leaving later
	 * slots null.
	 */
	@Override
	public String[] toArray() {
		String[] tbl = new String[size()];
		int i = 0;
		for (String s : this) {
			if (s == null)
				break;
			tbl[i++] = s;
		}
		return tbl;
	}

	public int setStackSize(int value) {
		stackSize = value;
		return stackSize;
	}
}
