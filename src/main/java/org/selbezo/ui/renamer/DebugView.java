/*
 * Console-based view that owns one DebugConsole for its lifetime. Creating the view adds the
 * console to the console manager, and dispose removes it again. The view's toolbar holds only two
 * empty groups.
 */
package org.selbezo.ui.renamer;

import org.selbezo.utils.ForDebug;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.internal.console.ConsoleView;

public class DebugView extends ConsoleView 
{
	public static final String	ID_VIEW = "org.selbezo.ui.renamer.DebugView";
	IConsole mainConsole;
	
	public DebugView()
	{
			// Each DebugView instance creates and registers its own console, which also redirects
			// System.out to that console; dispose removes it again.
			mainConsole = new DebugConsole();
			ConsolePlugin.getDefault().getConsoleManager()
				.addConsoles(new IConsole[] {mainConsole});
	}
	
	/**
	 * Because this override does not call super, the inherited toolbar setup does not run; only
	 * the "launchGroup" and "outputGroup" separators are added.
	 */
	protected void configureToolBar(IToolBarManager mgr) 
	{
		ForDebug.debugPrint("DebugView::configureToolBar\n");
		mgr.add(new Separator("launchGroup"));	
		mgr.add(new Separator("outputGroup"));
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		ConsolePlugin.getDefault().getConsoleManager()
			.removeConsoles(new IConsole[] {mainConsole});
	}
	

}
