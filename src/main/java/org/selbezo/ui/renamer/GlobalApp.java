/*
 * Keeps application-wide state in static fields: last used directories and file names, the data
 * location, references to views and an order, and a memento. getMemento hands out the GlobalApp
 * child of a given memento, creating it the first time. MessageStatus writes a message to the
 * status line of the orders view's site.
 */
package org.selbezo.ui.renamer;

import org.selbezo.changetxt.Order;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.ui.IMemento;

@Deprecated
public class GlobalApp
{
    
    private static IMemento mineMem=null;
    
    private static String currentDirectory="";
    public static String currentSaveDirectory="";
    public static String currentLoadDirectory="";
    public static String defaultOrdersFile="";
    public static String lastFile  ="";
    public static IPath dataLocation;
    public static String defaultFN="";
    
    private static boolean noRestore=false;
    
    static final String STR_ORDERLISTFNAME    ="orderlist.xml";
    static final String STR_ARGS_NORESTORE    ="-norestore";
    
    static final String STR_CURRENTDIRECTORY     ="currentDirectory";
    static final String STR_CURRENTSAVEDIRECTORY ="currentSaveDirectory";
    static final String STR_CURRENTLOADDIRECTORY ="currentLoadDirectory";
    
    static final String STR_LASTFILE         ="lastFile";
    
    private static FilesView     currentFilesView=null;
    private static DirectoryView currentDirectoryView=null;
    private static OrdersView currentOrdersView=null;
    
    private static OrderView currentOrderView=null;
    
    private static Order currentOrder=null;
    
    /**
     * With a null memento the stored mineMem is returned instead, and that value may itself be
     * null.
     */
    public static IMemento getMemento(IMemento memento)
    {
        if (memento==null) return mineMem;
        
        IMemento mine=memento.getChild("GlobalApp");
        if (mine==null) mine=memento.createChild("GlobalApp");
        return mine;
    }
    
    /**
     * Returns 0 on success, -1 with no orders view, -3 when the site has no status line manager
     * and -5 when any step throws.
     */
    public int MessageStatus(String msg)
    {
        if (currentOrdersView==null) return -1;
        try {
            IStatusLineManager m = currentOrdersView.getViewSite().getActionBars().getStatusLineManager();
            if (m==null) return -3;
            m.setMessage(msg);
        } catch (Exception e) { return -5; }
        return 0;
    }
    
}
