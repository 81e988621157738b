package org.selbezo.ui.renamer.commands;

import java.util.Map;

import org.selbezo.ui.CommandHandlerUtils;
import org.selbezo.ui.renamer.IconsLibrary;
import org.selbezo.utils.ForDebug;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

/**
 * Toggle subdirectories command
 *
 */
public class ToggleSubdirectories extends BaseHandler
          implements IHandler, IElementUpdater {

	boolean Value = true;

	/**
	 * getState reads the toggle state under this id, so it must match the declared command id.
	 */
	public final static String commandID = "org.selbezo.ui.renamer.ToggleSubdirectories";

   /**
    * IElementUpdater method to provide custom updates to UIElement.
    *
    * @param element The UIElement provided by the menu
    * @param parameters The parameters from the Map
    */
	@Override
	public void updateElement(UIElement element, @SuppressWarnings("rawtypes") Map parameters) {
		// Text and icon follow the command state read here, not the Value field.
		boolean cmdValue = getState();
		ForDebug.debugPrint("ToggleSubdirectories.updateElement() Value='%s' cmdValue='%s' element='%s'.\n",
				(Value)?"TRUE":"FALSE",
				(cmdValue)?"TRUE":"FALSE",
				element.toString()
		);
		if (cmdValue) {
			element.setText(Messages.Use_Subdirectories);
			element.setIcon(
					IconsLibrary.getDescriptor(IconsLibrary.SUB_ON));
		} else {
			element.setText(Messages.DontUse_Subdirectories);
			element.setIcon(
					IconsLibrary.getDescriptor(IconsLibrary.SUB_OFF));
		}
	}

   /**
    * The execution method.
    *
    * @param event The information about the execution.
    * @return null
    * @throws ExecutionException if the execution failed
    */
   public Object execute(final ExecutionEvent event) throws ExecutionException {
	   Command command = event.getCommand();
	   // Value holds the negation of the result of toggleCommandState and is only used for
	   // logging.
	   Value = (!CommandHandlerUtils.toggleCommandState(command));
	   ForDebug.debugPrint("ToggleSubdirectories.updateElement() Value='%s'.\n", 
			   (Value)?"TRUE":"FALSE");
		// The refresh makes updateElement run again, so the menu text and icon follow the new
		// state.
		refreshElements(event);
		return null;
   }

	public static boolean getState() {
		try {
			return CommandHandlerUtils.getCommandState(commandID);
		} catch (ExecutionException e) {
			// A state that cannot be read counts as false, so the "don't use subdirectories" label
			// is shown.
			return false;
		}
	}
}
