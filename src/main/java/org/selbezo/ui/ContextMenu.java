package org.selbezo.ui;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Context menu of a viewer, registered with the part's site so that the popup contributions of
 * plugin.xml fill it.
 */
public class ContextMenu {
	private final Menu menu;

	public ContextMenu(StructuredViewer viewer, IWorkbenchPartSite site) {
		MenuManager menuManager = new MenuManager();
		menu = menuManager.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		site.registerContextMenu(menuManager, viewer);
	}

	public void addMenuListener(MenuListener listener) {
		menu.addMenuListener(listener);
	}
}
