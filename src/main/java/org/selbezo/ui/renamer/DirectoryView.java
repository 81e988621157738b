/*
 * Shows the file system as a tree of directories and links it to the application document's
 * current directory. Selecting a folder stores its absolute path in the document and fires a
 * CFR_PARSE file request. A CFR_REFRESH directory request, or creation of the view, goes the other
 * way and selects the document's directory in the tree. The fireSelection flag stops that
 * programmatic selection from being sent back to the document. The view adds its document listener
 * in createPartControl and removes it in dispose.
 */
package org.selbezo.ui.renamer;

import java.io.File;
import java.io.FileFilter;

import org.selbezo.ui.UtilsUI;
import org.selbezo.utils.ForDebug;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public class DirectoryView 
extends ViewPart 
{
	private IMemento memento;
	public final static String ID = "org.selbezo.ui.renamer.DirectoryView";

	Action saveFileAction;
	Action deleteItemAction;
	Action selectAllAction;
	
	private TreeViewer tree;
	
	
	
	// Suppresses selection handling while the selection is set programmatically
	private boolean fireSelection = true;
	private ARenamerDocumentListener appListener =
		new ARenamerDocumentListener()
		{
			@Override
			public void directoryRequest(int reason, Object data)
			{
				switch(reason)
				{
					// Only CFR_REFRESH is handled; it reselects the document's current directory, and
					// all other reasons are ignored.
					case CFR_REFRESH:
					{
						setDirectory(getCurrentDirectory());
					}
					break;
					
				}
			}
			
		};

	/**
	 * Top-level elements are the file system roots, whatever the input is. Children are the
	 * subdirectories that DirFilter keeps, listed when a node is asked for.
	 */
	class DirectoryViewContentProvider implements ITreeContentProvider
	{

		public Object[] getChildren(Object parentElement) 
		{
			//parentElement - directory!
			ForDebug.debugPrint("listFiles(%s)\n", parentElement.toString());
			return ((File)parentElement).listFiles(DirFilter);
		}

		public Object getParent(Object element) 
		{
			return ((File)element).getParentFile();
		}

		/**
		 * Every node reports children, so each folder shows an expander before it has been listed.
		 */
		public boolean hasChildren(Object element) 
		{
			return true;
		}

		public Object[] getElements(Object inputElement) 
		{
			ForDebug.debugPrint("DEBUT listRoots(%s)\n", inputElement.toString());
			Object[] ret = File.listRoots();
			ForDebug.debugPrint("FIN listRoots(%s)\n", inputElement.toString());
			return ret;
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
		
	};
	
	class DirectoryViewLabelProvider extends LabelProvider 
	{
		public String getText(Object obj)
		{
			return SysUtils.fileName((File)obj);
		}
		
		public Image getImage(Object obj) 
		{
			return IconsLibrary.get(IconsLibrary.FOLDER);
		}
	}
	
	 /**
	  * Rejects null and keeps only paths that are existing directories, so plain files never
	  * appear in the tree.
	  */
	 public static final FileFilter DirFilter = new FileFilter()
		{
			/*
			 * (non-Javadoc)
			 * 
			 * @see java.io.FileFilter#accept(java.io.File)
			 */
			public boolean accept(File pathname) 
			{
				if (pathname == null)
					return false;
				
				return pathname.isDirectory();
			}
		};
	
	@Override
	public void createPartControl(Composite parent)
	{
		Composite top = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		top.setLayout(layout);
		
		tree = new TreeViewer(top, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		
		tree.setContentProvider(new DirectoryViewContentProvider());
		tree.setLabelProvider(new DirectoryViewLabelProvider());
		// The "root" input only shows up in debug output; getElements ignores it and returns the
		// roots.
		tree.setInput("root");
		tree.getTree().setLayoutData(new GridData(GridData.FILL_BOTH));
		
		DropTarget dt = new DropTarget(tree.getTree(), DND.DROP_MOVE);
		dt.setTransfer(new Transfer[] { FileTransfer.getInstance() });
		// Drops accept moved files, but the handler only logs the first dropped path.
		dt.addDropListener(new DropTargetAdapter() {
		
			@Override
			public void drop(DropTargetEvent event) 
			{
				String[] s=(String[]) event.data; // assigns drop data to var as String Array
				ForDebug.debugPrint("DirectoryView:DROP('%s')\n", s[0]);
			}
		});
		
		tree.addSelectionChangedListener(new ISelectionChangedListener(){
			@Override
			public void selectionChanged(SelectionChangedEvent event) 
			{
				if (!fireSelection)
					return;
				
				// Only the first selected folder counts, even though the tree allows
				// multi-selection.
				IStructuredSelection ss = (IStructuredSelection) event.getSelection();
				File f = (File)ss.getFirstElement();
				if (f != null)
				{
					// The directory is stored before CFR_PARSE fires, so listeners that parse read
					// the newly selected path.
					setCurrentDirectory(f.getAbsolutePath());
	
					Application.getDocument().fireFiles(IRenamerDocumentListener.CFR_PARSE, null);
				}
					
			}
		});
		
		// Selects the document's stored directory when the view opens; a null or non-directory
		// value leaves the tree unselected.
		setDirectory(getCurrentDirectory());
		
		Application.getDocument().addListener(appListener);
		
		ForDebug.debugPrint("DirectoryView FIN createPartControl\n");
	}

	// Returns 0 on success, -4 for a null path, -1 if the path is not a directory
	public int setDirectory(String value)
	{
		if (value == null)
		{
			return -4;
		}
		
		File f = new File(value);
		if (!f.isDirectory())
			return -1;
		
		// Expands the tree down to the target folder so the viewer can find the element to select.
		tree.expandToLevel(f, 1);
		// Without this guard, the listener would store the path again and fire another CFR_PARSE
		// for a change the document already knows about.
		fireSelection = false;
		tree.setSelection(new StructuredSelection(f));
		fireSelection = true;
		
		// On success the chosen path is also shown in the status line.
		UtilsUI.MessageStatus(this, value);
		
		return 0;
	}	
	
	@Override
	public void setFocus() {
	}

	@Override
	public void dispose() {
		// The listener is removed before the part is disposed, so no CFR_REFRESH reaches a tree
		// that no longer exists.
		Application.getDocument().removeListener(appListener);
		super.dispose();
	}

	@Override
	public void init(IViewSite site, IMemento memento) throws PartInitException
	{
		ForDebug.debugPrint("DirectoryView::init\n");
		// Uses the one-argument init to attach the site, then keeps the memento in a field.
		init(site);
		this.memento = memento;
	}
	
	@Override
	public void saveState(IMemento memento)
	{
		ForDebug.debugPrint("DirectoryView::saveState\n");
	}

	
	public void postWindowCreate() 
	{ 
	}
	
	/**
	 * The document holds the current directory, and this view only reads and writes it there.
	 */
	public String getCurrentDirectory()
	{
		return Application.getDocument().getCurrentDirectory();
	}

		
	public void setCurrentDirectory(String currentDirectory)
	{
		Application.getDocument().setCurrentDirectory(currentDirectory);
	}

}
