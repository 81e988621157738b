/*
 * Sets up the application's main workbench window and keeps its title in line with the open file.
 * preWindowOpen sizes the window, hides the cool bar, shows the status line and registers this
 * advisor as a part listener. postWindowCreate visits the first page's views and sets the first
 * title from the order list. postWindowOpen then subscribes appListener to the document, so later
 * title updates arrive through changeFileState. Both title paths go through setWindowTitle.
 */
package org.selbezo.ui.renamer;

import java.io.File;

import org.selbezo.utils.ForDebug;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchWindowAdvisor 
	extends WorkbenchWindowAdvisor
	implements IPartListener2
{
	IMemento sparams; 

	@Override
	public IStatus saveState(IMemento memento) {
		return super.saveState(memento);
	}
	
	public void postWindowCreate() 
	{ 
		IWorkbenchPage[] wps = getWindowConfigurer()
									.getWindow()
									.getPages();
		// A window with no pages gets no view pass and no initial title here.
		if (wps.length < 1 )
			return;
		
		
		// Force instantiation of every view on the first page
		for (IViewReference vf:wps[0].getViewReferences())
		{
			ForDebug.debugPrint("%s -> %s\n", vf.getClass().toString(), vf.getId());
			vf.getView(false);
		}
		
		// The document listener is only added in postWindowOpen, so this call is what sets the
		// title at startup.
		setWindowTitle(Application.getOrderList().getFilename(), Application.getOrderList().isDirty());
	}
	
	/**
	 * The only document callback overridden here is changeFileState, which rebuilds the title from
	 * the reported name and dirty flag.
	 */
	private ARenamerDocumentListener appListener = new ARenamerDocumentListener()
	{

		@Override
		public void changeFileState(String file_name, boolean dirty) 
		{
			setWindowTitle(file_name, dirty);
		}
		
		
	};
	
    public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) 
	{
        super(configurer);
    }

    public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) 
    {
        return new ApplicationActionBarAdvisor(configurer);
    }
    
    public void preWindowOpen() 
	{
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        
        // The window opens at 900 by 800 pixels.
        configurer.setInitialSize(new Point(900, 800));
        configurer.setShowCoolBar(false);
        configurer.setShowStatusLine(true);
      
        // Registering here, before the window opens, lets partOpened see parts as they are
        // created.
        configurer.getWindow().getPartService().addPartListener(this);
    
    }

	/**
	 * Keeps only the text after the last platform separator, then formats it as an optional "* "
	 * marker, the name in parentheses and the application title. For example, "/data/list.txt"
	 * when dirty gives "* (list.txt) " followed by the title. A null or empty name uses
	 * Messages.EmptyFileName instead.
	 */
	public void setWindowTitle(String file_name, boolean dirty)
	{
		String wn;
		
		if (file_name == null || file_name.isEmpty())
			
			wn = String.format("%s(%s) %s", dirty?"* ":"", Messages.EmptyFileName, Messages.ApplicationTitleName);
		else
		{
			int lastSep = file_name.lastIndexOf(File.separatorChar);
			
			// With a separator at index 0 the name is kept whole, leading separator included.
			if (lastSep > 0)
			{
				file_name = file_name.substring(lastSep + 1, file_name.length());
			}
			
			wn = String.format("%s(%s) %s", dirty?"* ":"", file_name, Messages.ApplicationTitleName);
		}
		
		getWindowConfigurer().setTitle(wn);
	}
    
	public void postWindowOpen()
	{
		Application.getDocument().addListener(appListener);
	}	 
    
	
	@Override
	public void partActivated(IWorkbenchPartReference partRef) {
	}

	@Override
	public void partBroughtToTop(IWorkbenchPartReference partRef) {
	}

	@Override
	public void partClosed(IWorkbenchPartReference partRef) {
	}

	@Override
	public void partDeactivated(IWorkbenchPartReference partRef) {
	}

	@Override
	public void partHidden(IWorkbenchPartReference partRef) {
	}

	@Override
	public void partInputChanged(IWorkbenchPartReference partRef) {
	}

	private void InitConsoleView(IViewPart vp)
	{
	}
	
	
	
	/**
	 * Compares the opened part's id with the console view id and, on a match, passes that part to
	 * InitConsoleView; getPart(false) returns the part without restoring it.
	 */
	@Override
	public void partOpened(IWorkbenchPartReference partRef) 
	{
		if (partRef.getId().compareTo("org.eclipse.ui.console.ConsoleView") == 0)
		{
			InitConsoleView((IViewPart) partRef.getPart(false));
		}
		
		if (partRef.getId().compareTo(OrdersView.ID) == 0)
		{
		}
	}

	@Override
	public void partVisible(IWorkbenchPartReference partRef) {
	}

}
