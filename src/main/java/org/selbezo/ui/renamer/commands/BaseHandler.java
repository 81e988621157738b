/*
 * Gives the renamer's command handlers the shared document, the active window's shell and a
 * refresh of the UI elements bound to the command being executed.
 */
package org.selbezo.ui.renamer.commands;

import org.selbezo.ui.renamer.Application;
import org.selbezo.ui.renamer.DocumentRenamer;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

/**
 * Base of the renamer's command handlers.
 */
public abstract class BaseHandler extends AbstractHandler {

	protected DocumentRenamer getDocument() {
		return Application.getDocument();
	}

	protected Shell getShell() {
		// Assumes an active workbench window; with none, getActiveWorkbenchWindow() returns null
		// and this call throws.
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}

	/**
	 * Asks the UI elements of the event's command to update themselves.
	 */
	protected void refreshElements(ExecutionEvent event) {
		ICommandService service = PlatformUI.getWorkbench().getService(ICommandService.class);
		// A null filter refreshes every element bound to the command id.
		service.refreshElements(event.getCommand().getId(), null);
	}
}
