/*
 * Starts the workbench as an Equinox application and holds the single DocumentRenamer that views
 * and handlers reach through the static getters. start() sets debug mode from the developer
 * preference and creates the document before the workbench runs. It then maps the workbench's
 * return code to the application's exit code. stop() closes a running workbench from the UI
 * thread.
 */
package org.selbezo.ui.renamer;

import org.selbezo.changetxt.HistoRenameList;
import org.selbezo.changetxt.OrderList;
import org.selbezo.changetxt.RenamableList;
import org.selbezo.ui.renamer.preferences.PreferenceConstants;
import org.selbezo.utils.ForDebug;
import org.selbezo.utils.preferences.PreferencesAccessor;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * This class controls all aspects of the application's execution; it holds the one document of
 * the program.
 */
public class Application implements IApplication {

	/**
	 * Shared by every caller of the getters; it is null until start() runs, so the list getters
	 * throw NullPointerException before then.
	 */
	private static DocumentRenamer document;

	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			ForDebug.debugMode(PreferencesAccessor.getPrefBoolean(PreferenceConstants.P_DEVELOPER));
			// Created before the workbench restores its state into it.
			document = new DocumentRenamer();
			// Blocks until the workbench closes; only a restart request becomes EXIT_RESTART, and
			// every other code becomes EXIT_OK.
			int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
			if (returnCode == PlatformUI.RETURN_RESTART)
				return IApplication.EXIT_RESTART;
			return IApplication.EXIT_OK;
		} finally {
			// Disposed however the workbench ended, exceptions included.
			display.dispose();
		}
	}

	public void stop() {
		if (!PlatformUI.isWorkbenchRunning())
			return;
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		// syncExec runs the close on the UI thread and waits for it; the disposed check covers a
		// display already torn down when the runnable runs.
		display.syncExec(new Runnable() {
			public void run() {
				if (!display.isDisposed())
					workbench.close();
			}
		});
	}

	public static DocumentRenamer getDocument() {
		return document;
	}

	public static OrderList getOrderList() {
		return document.orders;
	}

	public static RenamableList getFileList() {
		return document.fileList;
	}

	public static HistoRenameList getHistoList() {
		return document.histo;
	}
}
