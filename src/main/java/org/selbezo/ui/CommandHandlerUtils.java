/*
 * Reads and flips the toggle state that the workbench command registry keeps for a command.
 * Toggling goes through HandlerUtil; reading looks the command up by id in the workbench's command
 * service.
 */
package org.selbezo.ui;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.State;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.handlers.RegistryToggleState;

/**
 * Toggle states of the workbench's commands.
 */
public class CommandHandlerUtils {

	/**
	 * Flips the command's toggle state and returns its old value.
	 */
	public static boolean toggleCommandState(Command command) throws ExecutionException {
		return HandlerUtil.toggleCommandState(command);
	}

	/**
	 * Returns the current value of the command's registered toggle state. It throws
	 * ExecutionException instead of returning a default when no command service is available or
	 * the command has no such state.
	 */
	public static boolean getCommandState(String commandId) throws ExecutionException {
		ICommandService service = PlatformUI.getWorkbench().getService(ICommandService.class);
		State state = (service == null) ? null
				: service.getCommand(commandId).getState(RegistryToggleState.STATE_ID);
		if (state == null)
			throw new ExecutionException("No toggle state for command " + commandId);
		// The stored value is cast to Boolean, so a state that holds anything else throws
		// ClassCastException.
		return (Boolean) state.getValue();
	}
}
