/*
 * Edits cells of the files table in place: getValue maps a JFace column property to an index
 * through FilesView.getColumnNames and reads the matching field of a Renamable, while modify
 * writes back an edited checkbox or name and then asks the view to redraw that element. A name
 * edit goes through change, which also records the rename in the parent's history list when there
 * is one.
 */
package org.selbezo.ui.renamer;

import org.selbezo.changetxt.HistoRenameList;
import org.selbezo.changetxt.Renamable;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

public class FilesViewCellModifier implements ICellModifier {

	private FilesView view;
	
	public FilesViewCellModifier(FilesView view)
	{
		this.view=view;
	}
	
	@Override
	public boolean canModify(Object element, String property) {
		return true;
	}

	@Override
	public Object getValue(Object element, String property) {
		int columnIndex = FilesView.getColumnNames().indexOf(property);

		Object result = null;
		Renamable task = (Renamable) element;

		// A property missing from the column names gives index -1 and falls to the default empty
		// string.
		switch (columnIndex) {
		case FilesView.ENABLE_CIDX:
			result = new Boolean(task.getEnable());
			break;
		case FilesView.NAME_CIDX:
			result = task.getName();
			break;
		case FilesView.NEWNAME_CIDX:
			result = task.getNewName();
			break;
		case FilesView.STATUT_CIDX:
			result=task.getStatut();
			break;
		default:
			result = "";
		}
		return result;
	}

	@Override
	public void modify(Object element, String property, Object value) {
		int columnIndex    = FilesView.getColumnNames().indexOf(property);
		// JFace hands modify the table item rather than the element, so the Renamable is read from
		// the item's data; a missing item or missing data ends the call.
		TableItem item  = (TableItem) element;
		
		if (item == null) return;
		Renamable r = (Renamable)item.getData();
		if (r == null) return;
        
		
		switch (columnIndex) {
		case FilesView.ENABLE_CIDX:                /* checkbox    */
			r.setEnable(((Boolean)value).booleanValue());
			break;
		case FilesView.NAME_CIDX:				/* Nom source */
			change(r,value.toString());
			break;
		}
		view.updateElement(r);
	}
	
	
	private void change(Renamable r, String target)
	{
		int res = 0;
		// A null or empty target leaves the Renamable untouched.
		if (r != null && target != null && !target.isEmpty()) {
			HistoRenameList histo = null;
			if (r.getParent()!= null)
				histo = r.getParent().getHistoList();
			if (histo == null) {
				res = r.change(target);
			} else {				
				// Directory and old name are captured before change runs, so the history entry
				// keeps the name as it was; the entry and the history refresh only follow a result
				// of zero or less.
				String dir=r.getAbsolutePath();
				String name=r.getName();
				String newName = target;
				
				res = r.change(target);
				histo.initCurrentLot();
			
				if (res <= 0) {
					histo.addSimple(dir, name, newName, res);
					Application.getDocument().fireHisto(IRenamerDocumentListener.CFR_REFRESH, 0, null);
				}
			}
		}
	}
	
}
