/*
 * Sorts the files view on a header click: the column's sort order is computed once in the
 * constructor, and each click passes it to view.setSorter with flags 0.
 */
package org.selbezo.ui.renamer;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

public class FilesViewSelectionAdapter extends SelectionAdapter {

	private FilesView view;
	private int       criteria;
	
	FilesViewSelectionAdapter(FilesView view, int column)
	{
		this.view=view;
		criteria=FilesView.ColumnToSortOrder(column,false);
	}

	public void widgetSelected(SelectionEvent e)
	{
		view.setSorter(criteria,0);
	}
	
}
