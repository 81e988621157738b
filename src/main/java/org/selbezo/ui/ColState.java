/*
 * Holds a width, a visibility flag and an index, and copies them to and from an IMemento child
 * named ColState with width, visible and index attributes. The no-argument constructor starts from
 * Clear's values (width -1, hidden, index INVALID_IDX), which restoreState then overwrites.
 */
package org.selbezo.ui;

import org.eclipse.ui.IMemento;

public class ColState {
	public boolean Visible;
	public int Width;
	public int idx;
	public static final String XML_NAME  	= "ColState";
	public static final String XML_WIDTH  	= "width";
	public static final String XML_VISIBLE 	= "visible";
	public static final String XML_INDEX   	= "index";
	
	public static final int INVALID_IDX = -1;
	
	ColState() {
		Clear();
	}
	
	public void Clear() {
		Width = -1;
		Visible = false;
		idx = INVALID_IDX;
	}

	ColState(int pWidth, boolean pVisible, int pIdx) {
		Width = pWidth;
		Visible = pVisible;
		idx = pIdx;
	}
	
	public void saveState(IMemento memento) {
		// Each call appends a new child to the given memento.
		memento = memento.createChild(XML_NAME);		
		memento.putBoolean(XML_VISIBLE, Visible);
		memento.putInteger(XML_INDEX,idx);
		memento.putInteger(XML_WIDTH, Width);
	}

	public IMemento restoreState(IMemento memento) {
		Visible = memento.getBoolean(XML_VISIBLE);
		idx     = memento.getInteger(XML_INDEX);
		Width   = memento.getInteger(XML_WIDTH);
		return memento;
	}
}
