/*
 * Builds the workbench window's actions, menu bar and status line for the renamer. makeActions
 * runs first and sets every action field: standard workbench actions from ActionFactory,
 * registered with the advisor, and anonymous Action subclasses whose run methods hand the active
 * window's shell to the shared DocumentRenamer from Application.getDocument. fillMenuBar then
 * places the about and help actions in one Help menu, and fillStatusLine appends a single text
 * item whose text starts empty.
 */
package org.selbezo.ui.renamer;

import org.selbezo.utils.ComputerSize;
import org.selbezo.utils.ForDebug;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * An action bar advisor is responsible for creating, adding, and disposing of
 * the actions added to a workbench window. Each window will be populated with
 * new actions.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {
	
	private static final boolean enableFileMenu = false;
	private static final boolean enableWindowsMenu = false;
	private static final boolean enableHelpMenu = true;
	
	// Actions - important to allocate these only in makeActions, and then use
	// them
	// in the fill methods. This ensures that the actions aren't recreated
	// when fillActionBars is called with FILL_PROXY.
	private ActionFactory.IWorkbenchAction exitAction;
	private ActionFactory.IWorkbenchAction aboutAction;
	private ActionFactory.IWorkbenchAction preferencesAction;
	private Action newAction;
	private Action loadAction;
	private Action saveAction;
	private Action saveAsAction;
	private Action openConsoleAction;
	private ActionFactory.IWorkbenchAction showHelpAction;
	private ActionFactory.IWorkbenchAction searchHelpAction;
	private ActionFactory.IWorkbenchAction dynamicHelpAction;
	private ActionFactory.IWorkbenchAction viewConsole;
	private Action tAction;
	
	private StatusLineContributionItem statusItem;

	/**
	 * App Action Bar Advisor constructor
	 * @param configurer to configure
	 */
	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	protected void makeActions(final IWorkbenchWindow window) {

		// Creates the standard menu actions using the action factory
		exitAction = ActionFactory.QUIT.create(window);
		register(exitAction);
		aboutAction = ActionFactory.ABOUT.create(window);
		// The About label is replaced by the localized text from Messages.
		aboutAction.setText(Messages.mnu_About);
		register(aboutAction);
		preferencesAction = ActionFactory.PREFERENCES.create(window);
		register(preferencesAction);
		showHelpAction = ActionFactory.HELP_CONTENTS.create(window);
		register(showHelpAction);
		searchHelpAction = ActionFactory.HELP_SEARCH.create(window);
		register(searchHelpAction);
		dynamicHelpAction = ActionFactory.DYNAMIC_HELP.create(window);
		register(dynamicHelpAction);

		// Comes from the ABOUT factory with the same label, so this is a second About action bound
		// to this window.
		viewConsole = ActionFactory.ABOUT.create(window);
		viewConsole.setText(Messages.mnu_About);
		register(viewConsole);		
		
		// Its run parses "1 K" with ComputerSize, discards the result and prints
		// ComputerSize.toString(1024L, 0) through ForDebug.
		tAction = new Action("Test New Action") {
			@Override
			public void run() {
				ComputerSize.parse("1 K");
				ForDebug.debugPrint("ComputerSize.toString(1024,0) ='%s'\n",ComputerSize.toString(1024L,0));
			}
		};
		newAction = new Action(Messages.New) {
			@Override
			public void run() {
				// The document is fetched on every run, so the action works on whatever
				// Application.getDocument returns at click time.
				DocumentRenamer doc = Application.getDocument();
				doc.newFile(getShell());
			}
		};
		// SWT.MOD1 is Ctrl on Windows and Linux and Command on macOS, so this is Ctrl+N or Cmd+N.
		newAction.setAccelerator(SWT.MOD1 + 'N');
		newAction.setImageDescriptor(IconsLibrary.getDescriptor("new"));

		loadAction = new Action(Messages.Open) {
			@Override
			public void run() {

				DocumentRenamer doc = Application.getDocument();
				doc.loadFile("", 0, getShell());
			}
		};
		loadAction.setAccelerator(SWT.MOD1 + 'O');
		loadAction.setImageDescriptor(IconsLibrary.getDescriptor("open"));
		
		saveAction = new Action(Messages.Save) {
			@Override
			public void run() {

				DocumentRenamer doc = Application.getDocument();
				// Save and Save As differ only in the boolean passed to saveFile: false here, true
				// for Save As.
				doc.saveFile("", false, getShell());
			}
		};
		saveAction.setAccelerator(SWT.MOD1 + 'S');
		saveAction.setImageDescriptor(IconsLibrary.getDescriptor("save"));
		
		saveAsAction = new Action(Messages.Save_As) {
			@Override
			public void run() {
				DocumentRenamer doc = Application.getDocument();
				doc.saveFile("", true, getShell());
			}
		};
		saveAsAction.setImageDescriptor(IconsLibrary.getDescriptor("saveas"));
		
		openConsoleAction = new Action(Messages.Console) {
			@Override
			public void run() {
				// Looks up the window active at run time rather than the one passed to
				// makeActions.
				IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				try {
					// showView opens the view or brings it forward on the active page; a
					// PartInitException from creating it is only printed.
					window.getActivePage().showView(DebugView.ID_VIEW);
				} catch (PartInitException e) {
					e.printStackTrace();
				}
			}
		};
		
	}

	protected void fillMenuBar(IMenuManager menuBar) {
		
		ForDebug.debugPrint("RACINE '%s'\n", menuBar.getId());
	
		// Only this menu is built, with id mhelp; the order of the add calls gives the item order:
		// About, Help Contents, Help Search, Dynamic Help.
		MenuManager helpMenu = new MenuManager(Messages.mnu_Help, "mhelp");
		helpMenu.add(aboutAction);
		helpMenu.add(showHelpAction);
		helpMenu.add(searchHelpAction);
		helpMenu.add(dynamicHelpAction);
		menuBar.add(helpMenu);
	}

	@Override
	protected void fillStatusLine(IStatusLineManager statusLine) {
		// The superclass runs first, so this item follows anything it contributes.
		super.fillStatusLine(statusLine);
		statusItem = new StatusLineContributionItem("LoggedInStatus");
		statusItem.setText(""); //$NON-NLS-1$
		statusLine.add(statusItem);
	}
	
	/**
	 * Returns the shell of the window active when an action runs, which is what DocumentRenamer
	 * receives from New, Open, Save and Save As.
	 */
	private Shell getShell() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}
	
}
