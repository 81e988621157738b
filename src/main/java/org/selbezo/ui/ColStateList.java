/*
 * Stores ColState entries in an ArrayList, inserting each at the position given by its own idx, so
 * position and idx agree while entries are added in index order. getCol turns any exception from
 * get, such as an out-of-range index, into null, so the width and visibility accessors return 0 or
 * false and change nothing. saveState writes all entries under one named child, XML_DEFAULT when
 * the name is null, and restoreState inserts them back at their saved positions.
 */
package org.selbezo.ui;

import java.util.ArrayList;

import org.eclipse.ui.IMemento;

public class ColStateList extends ArrayList<ColState> {
	
	public static final String XML_DEFAULT = "ColsDatas";
	
	private static final long serialVersionUID = -3739491038711599820L;
	public ColState Add(int idx, int pWidth, boolean pVisible) {
		ColState col = new ColState(pWidth, pVisible, idx);
		this.add(idx, col);
		return col;		
	}
	
	public ColState AddIfNotExist(int idx, int pWidth, boolean pVisible) {
		ColState col = getCol(idx);
		if (col != null)
			return col;
		return Add(idx, pWidth, pVisible);
	}
	
	public ColState getCol(int idx) {
		try {	
			return get(idx);
		} catch(Exception e) {
			return null;
		}
	}
	
	public int getWidth(int idx) {
		ColState col = getCol(idx);
		if (col == null)
			return 0;
		return col.Width;		
	}

	public int setWidth(int idx, int value) {
		ColState col = getCol(idx);
		if (col == null)
			return 0;
		col.Width = value;
		return col.Width;		
	}

	public boolean getVisible(int idx) {
		ColState col = getCol(idx);
		if (col == null)
			return false;
		return col.Visible;		
	}

	public boolean setVisible(int idx, boolean value) {
		ColState col = getCol(idx);
		if (col == null)
			return false;
		col.Visible = value;
		return col.Visible;		
	}

	public void saveState(IMemento memento, String pName) {
		if (pName == null) pName = XML_DEFAULT;
		memento = memento.createChild(pName);		
		for (ColState col : this) {
			col.saveState(memento);
		}
	}

	public IMemento restoreState(IMemento memento, String pName) {
		if (memento == null) return null;
		if (pName == null) pName = XML_DEFAULT;
		memento = memento.getChild(pName);
		if (memento == null) return null;
		for (IMemento s : memento.getChildren(ColState.XML_NAME)) {
			ColState col = new ColState();
			col.restoreState(s);
			// Entries saved with INVALID_IDX are skipped, and the list is not cleared first.
			if (col.idx != ColState.INVALID_IDX)
				this.add(col.idx, col);
		}			
		return memento;
	}

}
