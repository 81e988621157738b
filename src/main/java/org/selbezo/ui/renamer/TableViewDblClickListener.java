/*
 * Opens a folder from the file table on double-click. The first selected element is treated as a
 * Renamable. If it is a directory, its absolute file is passed to the FilesView given at
 * construction; any other element is ignored.
 */
package org.selbezo.ui.renamer;

import org.selbezo.changetxt.Renamable;
import org.selbezo.utils.ForDebug;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;

/*
 * DoubleClick listener
 */
public class TableViewDblClickListener  implements IDoubleClickListener {

	private FilesView view;

	public TableViewDblClickListener(FilesView v) {
		view = v;
	}
	
	public void doubleClick(DoubleClickEvent event) 
    {
		Object obj;
		
		// Only directories are opened
		IStructuredSelection sel = (IStructuredSelection) event.getSelection();
		obj = sel.getFirstElement();
		// The cast assumes every table element is a Renamable.
		Renamable o = (Renamable)obj;
		if ( !(o.isDirectory()) ) {
			return;
		}
		ForDebug.debugPrint("AHAH %s %s\n",o.getName(), o.getAbsoluteFile());
		// The two FilesView flags are combined with a bitwise OR so that one setDirectory call
		// takes both.
		view.setDirectory(o.getAbsoluteFile(), FilesView.SD_MAJTREE | FilesView.SD_MAJCOMB);
    }
}
