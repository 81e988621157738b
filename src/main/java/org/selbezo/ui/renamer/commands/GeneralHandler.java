/*
 * Runs workbench commands whose id starts with the renamer prefix. It cuts off the prefix and
 * compares the rest of the id, ignoring case, against a chain of names. Each match calls one
 * document, dialog, window or view action, then returns null. Ids without the prefix are only
 * logged, and a renamer name that matches nothing falls through to a plain null return.
 */
package org.selbezo.ui.renamer.commands;

import org.selbezo.changetxt.HistoRename;
import org.selbezo.changetxt.Order;
import org.selbezo.ui.renamer.DebugView;
import org.selbezo.ui.renamer.HistoView;
import org.selbezo.ui.renamer.IRenamerDocumentListener;
import org.selbezo.utils.ForDebug;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.handlers.HandlerUtil;

/* 
 * Handler for the renamer commands
 */
public class GeneralHandler extends BaseHandler
implements IHandler {

	/**
	 * Execute a command.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
        String commandID;
		commandID = event.getCommand().getId();
		// PREFIX_LEN must equal the prefix length, so that, for example,
		// "org.selbezo.ui.renamer.SaveAs" becomes "SaveAs" after its first 23 characters are cut
		// off.
		if ( commandID.startsWith(ICommandIds.PREFIX) ) {
			// Trunc the command to the beautifoul COMMAND ;)
			commandID = commandID.substring(ICommandIds.PREFIX_LEN);
			ForDebug.debugPrint("GeneralHandler.execute(%s) RENAMER COMMAND.\n",commandID);

			if ( commandID.equalsIgnoreCase("New") ) {
				getDocument().newFile(getShell());
				return null;
			}

			if ( commandID.equalsIgnoreCase("Open") ) {
				// Passes an empty name and 0, as given, to the document's loadFile with the active
				// shell.
				getDocument().loadFile("", 0, getShell());
				return null;
			}

			if ( commandID.equalsIgnoreCase("Save") ) {
				getDocument().saveFile("", false, getShell());
				return null;
			}

			if ( commandID.equalsIgnoreCase("SaveAs") ) {
				// Save and SaveAs differ only in the boolean passed to saveFile: false here, true
				// for SaveAs.
				getDocument().saveFile("", true, getShell());
				return null;
			}

			if ( commandID.equalsIgnoreCase("Prefs") ) {
				// Every argument is null, so the dialog is not tied to a shell or a preselected
				// page.
				PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(null,null,null,null);
				dialog.open();
				return null;
			}


			if ( commandID.equalsIgnoreCase("Exit") ) {
				// Closes the workbench window that the event came from.
				HandlerUtil.getActiveWorkbenchWindow(event).close();
				return null;
			}

			if ( commandID.equalsIgnoreCase("Console") ) {
                // Unlike Exit, this takes the window from PlatformUI and not from the event. A
                // PartInitException is printed, and null is still returned.
                IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                try {
                	window.getActivePage().showView(DebugView.ID_VIEW);
                } catch (PartInitException e) {
                    e.printStackTrace();
                }
				return null;
			}

			if ( commandID.equalsIgnoreCase("HistoView") ) {
				IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                try {
                	window.getActivePage().showView(HistoView.ID);
                } catch (PartInitException e) {
                    e.printStackTrace();
                }
				return null;
			}

			if ( commandID.equalsIgnoreCase("AddRegex") ) {
				// Each Add branch passes one Order type constant to addByType.
				getDocument().addByType(Order.XML_T_REGEX);
				return null;
			}

			if ( commandID.equalsIgnoreCase("AddCharChange") ) {
				getDocument().addByType(Order.XML_T_CTOC);
				return null;
			}

			if ( commandID.equalsIgnoreCase("AddCase") ) {
				getDocument().addByType(Order.XML_T_CASE);
				return null;
			}
			
			if ( commandID.equalsIgnoreCase("AddDel") ) {
				getDocument().addByType(Order.XML_T_DEL);
				return null;
			}
			
			if ( commandID.equalsIgnoreCase("AddIf") ) {
				getDocument().addByType(Order.XML_T_IF);
				return null;
			}
 
			if ( commandID.equalsIgnoreCase("AddReplace") ) {
				getDocument().addByType(Order.XML_T_REPLACE);
				return null;
			}

			if ( commandID.equalsIgnoreCase("AddURL") ) {
				getDocument().addByType(Order.XML_T_URL);
				return null;
			}

			if ( commandID.equalsIgnoreCase("AddInsert") ) {
				getDocument().addByType(Order.XML_T_INSERT);
				return null;
			}
			
			if ( commandID.equalsIgnoreCase("MoveUp") ) {
				// The sign gives the direction: -1 for MoveUp, +1 for MoveDown.
				getDocument().moveCurrentOrder(-1);
				return null;
			}

			if ( commandID.equalsIgnoreCase("MoveDown") ) {
				getDocument().moveCurrentOrder(+1);
				return null;
			}

			if ( commandID.equalsIgnoreCase("Remove") ) {
				getDocument().removeCurrentOrder();
				return null;
			}

			if ( commandID.equalsIgnoreCase("ApplyRename") ) {
				getDocument().applyRename();
				return null;
			}
			
			if ( commandID.equalsIgnoreCase("ListEnableAll") ) {
				// The first argument enables or disables. The second is 0 for the All commands and
				// 1 for the Dir commands.
				getDocument().listParseEnable(true, 0);
				return null;
			}

			if ( commandID.equalsIgnoreCase("ListDisableAll") ) {
				getDocument().listParseEnable(false, 0);
				return null;
			}

			if ( commandID.equalsIgnoreCase("ListEnableDir") ) {
				getDocument().listParseEnable(true, 1);
				return null;
			}

			if ( commandID.equalsIgnoreCase("ListDisableDir") ) {
				getDocument().listParseEnable(false, 1);
				return null;
			}
			
			if ( commandID.equalsIgnoreCase("RefreshFiles") ) {
				// Asks file listeners to reparse. No extra data is passed.
				getDocument().fireFiles(IRenamerDocumentListener.CFR_REPARSE,null);
				return null;
			}

			if ( commandID.equalsIgnoreCase("RefreshHisto") ) {
				getDocument().fireHisto(IRenamerDocumentListener.CFR_REFRESH,0,null);
				return null;
			}

			if ( commandID.equalsIgnoreCase("CleanHisto") ) {
				// The history is cleared before the refresh event, so listeners refresh from the
				// empty list.
				getDocument().histo.clear();
				getDocument().fireHisto(IRenamerDocumentListener.CFR_REFRESH,0,null);
				return null;
			}
			
			if ( commandID.equalsIgnoreCase("UndoSelHisto") ) {
				// CFR_UNDOSELECTED with UMD_UNDO, UMD_REDO or UMD_INVERSE gives undo, reverse or
				// inverse of the history selection; CFR_DELSELECTED deletes it.
				getDocument().fireHisto(IRenamerDocumentListener.CFR_UNDOSELECTED,HistoRename.UMD_UNDO,null);
				return null;
			}

			if ( commandID.equalsIgnoreCase("ReverseSelHisto") ) {
				getDocument().fireHisto(IRenamerDocumentListener.CFR_UNDOSELECTED,HistoRename.UMD_REDO,null);
				return null;
			}

			if ( commandID.equalsIgnoreCase("InverseSelHisto") ) {
				getDocument().fireHisto(IRenamerDocumentListener.CFR_UNDOSELECTED,HistoRename.UMD_INVERSE,null);
				return null;
			}

			if ( commandID.equalsIgnoreCase("DelSelHisto") ) {
				// Uses CFR_DELSELECTED with a mode of 0, because the undo modes apply only to
				// CFR_UNDOSELECTED.
				getDocument().fireHisto(IRenamerDocumentListener.CFR_DELSELECTED,0,null);
				return null;
			}

			if ( commandID.equalsIgnoreCase("FilesToggleCol") ) {
				// Uses refreshElements from BaseHandler with the current event.
				refreshElements(event);
				return null;
			}
			
			// A renamer name that no branch matches does nothing and returns null.
			return null;
		} else {
			// Non Renamer commands
			ForDebug.debugPrint("GeneralHandler.execute(%s).\n",commandID);
			return null;
		}
	}


}
