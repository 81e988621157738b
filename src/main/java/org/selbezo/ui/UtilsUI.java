package org.selbezo.ui;

import org.selbezo.utils.ForDebug;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewPart;

public class UtilsUI {
	/** Show a message on the status bar
	 * @param view in which there is the status bar
	 * @param msg to show on the status bar
	 * @return 0 if OK
	 */
	public static int MessageStatus(IViewPart view, String msg) {
		// Return codes are -1 for no view, -3 for no status line manager, and -5 for any exception
		// while reaching or updating it.
		if (view == null)
			return -1;
		try {
			IActionBars    bars = view.getViewSite().getActionBars();
			IStatusLineManager m = bars.getStatusLineManager();
			if (m == null)
				return -3;
			// Only logs the contribution item classes; it has no effect on the message.
			for (IContributionItem item : m.getItems()) 
				ForDebug.debugPrint("IContributionItem %s", item.getClass().toString());
			m.setMessage(msg);
			// Forces the status line to refresh now rather than on its next update.
			m.update(true);
		} catch(Exception e) {
			return -5;
		}
		
		return 0;
		
	}
}
