/*
 * Builds the renamer perspective's starting layout: the editor area is hidden and only serves as
 * the anchor that four view folders are split off from, in order: bottom console, left list, top
 * order and bottom files. Each folder gets a placeholder plus its view, and four of the views are
 * then made non-closeable.
 */
package org.selbezo.ui.renamer;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Factory for the renamer perspective.
 * @see org.eclipse.ui.IPerspectiveFactory
 */
public class Perspective implements IPerspectiveFactory {
  /* (non-Javadoc)
   * @see IPerspectiveFactory#createInitialLayout()
   */
  public void createInitialLayout(IPageLayout layout) {
    // The hidden editor area still serves as the reference part, so each later folder is
    // positioned relative to what remains of it.
    String editorArea = layout.getEditorArea();
    layout.setEditorAreaVisible(false);
  
    // bottom part: history and debug consoles

    IFolderLayout stack = layout.createFolder("console",
        IPageLayout.BOTTOM, 0.8f, editorArea);
    // The ":*" suffix matches any secondary id, so extra instances of the view open in this same
    // folder.
    stack.addPlaceholder(HistoView.ID+":*");
    stack.addView(HistoView.ID);
    stack.addPlaceholder(DebugView.ID_VIEW+":*");
    stack.addView(DebugView.ID_VIEW);
    
    stack = layout.createFolder("list",
        IPageLayout.LEFT, 0.25f, editorArea);
    stack.addPlaceholder(DirectoryView.ID+":*");
    stack.addView(DirectoryView.ID);
    stack.addPlaceholder(OrdersView.ID+":*");
    stack.addView(OrdersView.ID);
    
    stack = layout.createFolder("order",
        IPageLayout.TOP, 0.30f, editorArea);
    stack.addPlaceholder(OrderView.ID+":*");
    stack.addView(OrderView.ID);
    
    stack = layout.createFolder("files",
        IPageLayout.BOTTOM, 0.20f, editorArea);
    stack.addPlaceholder(FilesView.ID+":*");
    stack.addView(FilesView.ID);
    
    // These views cannot be closed, so the user keeps the directory, file and order panes.
    layout.getViewLayout(FilesView.ID)
    .setCloseable(false);
    layout.getViewLayout(DirectoryView.ID)
    .setCloseable(false);
    layout.getViewLayout(OrdersView.ID)
    .setCloseable(false);
    layout.getViewLayout(OrderView.ID)
    .setCloseable(false);
    layout.getViewLayout(OrderView.ID)
    .setCloseable(false);
  }
}
