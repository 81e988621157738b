/*
 * Displays the rename history in an eight-column JFace table. The content provider pulls rows from
 * the application's HistoRenameList, the label provider formats each HistoRename and bolds names
 * whose existence flag is set, and the nested sorter orders rows by a signed column index. The
 * current sort key is kept in the document and is read and written through getSort and setSort.
 * Document requests arriving at appListener drive refresh, delSelected and undo, which act on the
 * table selection. dispose removes that listener and frees the derived bold font.
 */
package org.selbezo.ui.renamer;

import java.util.Date;
import java.util.Iterator;

import org.selbezo.changetxt.HistoRename;
import org.selbezo.changetxt.HistoRenameList;
import org.selbezo.ui.ContextMenu;
import org.selbezo.utils.FontUtils;
import org.selbezo.utils.ForDebug;
import org.selbezo.utils.LittleUtils;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.ViewPart;

public class HistoView extends ViewPart
{
    
    /**
     * Identifiant entre ViewsRegistre et plugin.xml
     */
    public final static String ID = "org.selbezo.ui.renamer.HistoView";
    
    /**
     * Holds the table, with a grid layout whose margins are set to zero so the table fills the
     * part.
     */
    Composite top;
    /**
     * The table's own font, used as it is; this view does not dispose it.
     */
    Font normalFont;
    /**
     * Bold variant derived from normalFont in createTable; this view creates it, so dispose
     * releases it.
     */
    Font boldFont;
    
    private Table         table;
    public  TableViewer   tableViewer;
    /**
     * Set to INVALID_CIDX when the part is built; the order actually applied is read through
     * getSort from the document.
     */
    public int sortCriteria;
    
    private ContextMenu cMenu;
    
    /**
     * Sorts history rows by a signed column index: the absolute value picks the field and a
     * negative sign reverses the comparison.
     */
    public class HistoViewSorter extends ViewerSorter
    {
        private int  criteria;
        private int inverse;
        
        public HistoViewSorter(HistoView view,int crit) { setCriteria(crit);     }
        
        public void setCriteria(int crit)
        {
            criteria=Math.abs(crit);
            // Example: crit -3 gives criteria TARGET_CIDX and inverse -1, so targets sort in
            // reverse case-insensitive order; crit 3 keeps inverse 1.
            if (criteria==crit) inverse=1; else inverse=-1;
        }
        
        public int compare(Viewer viewer,Object o1,Object o2)
        {
            
            HistoRename r1 = ((HistoRename)o1);
            HistoRename r2 = ((HistoRename)o2);
            
            // Dates and lots compare chronologically, names and messages ignoring case, and
            // indexes by difference; STATUS and PATH have no case, so every pair compares equal
            // under them.
            switch (criteria) {
            case DATE_CIDX : return inverse*(r1.operationDate.compareTo(r2.operationDate));
            case SOURCE_CIDX : return inverse*(r1.source.compareToIgnoreCase(r2.source));
            case TARGET_CIDX : return inverse*(r1.target.compareToIgnoreCase(r2.target));
            case MSG_CIDX : return inverse*(r1.operationMsg.compareToIgnoreCase(r2.operationMsg));
            case LOT_CIDX : return inverse*(r1.lot.compareTo(r2.lot));
            case INDEX_CIDX : return inverse*(r1.index-r2.index);
            default : return 0;
            }
        }
    }
    
    /**
     * Each header passes its own positive column index with flags 0, so a second click on the same
     * header reverses the order through setSorter.
     */
    public class HistoViewSelectionAdapter extends SelectionAdapter
    {
        private HistoView view;
        private int        criteria;
        
        HistoViewSelectionAdapter(HistoView view, int crit)
        {
            this.view=view;
            criteria=crit;
        }
        public void widgetSelected(SelectionEvent e)    { view.setSorter(criteria,0);        }
    }
    
    /**
     * Both date columns go through the document's formatting, so they show the same format.
     */
    public String DateForView(Date date)
    {
    	return Application.getDocument().DateForView(date);
    }

    public class HistoViewLabelProvider implements ITableLabelProvider,ITableFontProvider,IColorProvider
    {
        public String getColumnText(Object element,int columnIndex)
        {
            // Unknown indexes yield null text; the status text comes from the two existence flags
            // through getStatusStr.
            HistoRename r  = (HistoRename) element;
            switch (columnIndex)
            {
            case STATUS_CIDX : return getStatusStr(r);
            case DATE_CIDX  :  return DateForView(r.operationDate);
            case SOURCE_CIDX:  return r.source;
            case TARGET_CIDX:  return r.target;
            case MSG_CIDX   :  return r.operationMsg;
            case PATH_CIDX  :  return r.path;
            case LOT_CIDX   :  return DateForView(r.lot);
            case INDEX_CIDX :  return String.valueOf(r.index);
            }
            return null;
        }
        public Font getFont(Object element,int columnIndex)
        {
            HistoRename r  = (HistoRename) element;
            switch (columnIndex)
            {
            // Source, target and path are shown bold when the matching existence flag is set;
            // otherwise break falls through to normalFont, as every other column does.
            case SOURCE_CIDX:  if (r.sourceExist) return boldFont;else break;
            case TARGET_CIDX:  if (r.targetExist) return boldFont;else break;
            case PATH_CIDX  :  if (r.pathExist)   return boldFont;else break;
            }
            return normalFont;
        }
        
        
        public Color getForeground(Object element)
        {
            return null;
        }
        public Color getBackground(Object element)
        {
            return null;
        }
        public Image getColumnImage(Object element,int columnIndex)
        {
            return null;
        }
        
        public void dispose()
        {
        }
        /**
         * No property change relabels a row on its own; labels are updated by the viewer refresh
         * in refresh.
         */
        public boolean isLabelProperty(Object element,String property){ return false; }
        public void addListener(ILabelProviderListener listener) {}
        public void removeListener(ILabelProviderListener listener) {}
    }
    
     /**
      * Only history requests are handled: CFR_REFRESH reloads, CFR_DELSELECTED deletes and
      * CFR_UNDOSELECTED undoes the selected rows with the given mode; other codes are ignored.
      */
     private ARenamerDocumentListener appListener = new ARenamerDocumentListener() {
	        public void histoRequest(int code,int mode,Object obj)
	        {
	                switch (code) {
	                 case CFR_REFRESH    : refresh();                      break;
	                 case CFR_DELSELECTED: delSelected();                  break;	                 
	                 case CFR_UNDOSELECTED:undo(mode);                     break;
	                 default:
	                } 
	        }
        };	
	
    /**
     * Applies a signed column sort: SORT_FORCE always reinstalls the sorter, and without
     * SORT_ABSOLUTE a request for the column already sorted flips its sign. Example: with sort 2
     * (source ascending), setSorter(2,0) stores -2 and shows SDOWN; with SORT_ABSOLUTE the same
     * call leaves 2 and changes nothing.
     */
    public void setSorter(int criteria,int flags)
    {
        boolean change=false;
        int oldCriteria=Math.abs(getSort());
        
        ForDebug.debugPrint("HistoView::setSorter(%d,%x)\n",criteria,flags);
        
        // Absolute values of LAST_CIDX or more, INVALID_CIDX included, are rejected before any
        // state changes.
        if (Math.abs(criteria)>=LAST_CIDX) return;
        
        if ((flags&SORT_FORCE)!=0) change=true;
        if ((flags&SORT_ABSOLUTE)==0 && (criteria==Math.abs(getSort())))
        {
            setSort( -getSort() );
            change=true;
        }
        else if (getSort()!=criteria)
        {
            setSort( criteria );
            change=true;
        }
        ForDebug.debugPrint("\tHistoView::setSorter sortCriteria=%d change=%s\n",
                getSort(),LittleUtils.booleanToString(change));
        
        if (change)
        {
            // The arrow is removed from the previously sorted column before the new column gets
            // SUP for a positive sort or SDOWN for a negative one.
            if (oldCriteria<LAST_CIDX) table.getColumn(oldCriteria).setImage(null);
            oldCriteria=Math.abs(getSort());
            if (oldCriteria<LAST_CIDX) {
                if (oldCriteria==getSort()) table.getColumn(oldCriteria).setImage(IconsLibrary.get(IconsLibrary.SUP));
                else                               table.getColumn(oldCriteria).setImage(IconsLibrary.get(IconsLibrary.SDOWN));
            }
            
            // The new sorter makes the viewer re-sort; the refresh is sent through the document
            // and comes back to this view through appListener.
            tableViewer.setSorter(new HistoViewSorter(this,getSort()));
            Application.getDocument().fireHisto(IRenamerDocumentListener.CFR_REFRESH,0,null);
            
        }
        
    }
    
    /**
     * The sort key is stored in the document, not in the view.
     */
    public int getSort() { return Application.getDocument().getHistoSort(); }
    public void setSort(int value) { Application.getDocument().setHistoSort(value); }
    
    public class HistoViewContentProvider implements IStructuredContentProvider
    {
        /**
         * Rows always come from getList, whatever the viewer's input is.
         */
        public Object[] getElements(Object inputElement)  { return getList().getObjects();}
        public void dispose() { }
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) { }
    }
    
    /**
     * The table must exist before the viewer, and both before setSorter, which sets column images
     * and the viewer's sorter.
     */
    public void createPartControl(Composite parent)
    {
        sortCriteria=INVALID_CIDX;
        top = new Composite(parent,SWT.NULL);
        GridLayout layout = new GridLayout();
        layout.marginHeight=0;
        layout.marginWidth=0;
        top.setLayout(layout);
        
        createTable(top);
        createTableViewer();
        // The content provider does not use the input value; setting any input makes the viewer
        // fetch its rows.
        tableViewer.setInput("");
        
        cMenu = new ContextMenu(tableViewer,getSite());
        // Registered before the first setSorter, so the refresh that call sends through the
        // document reaches this view.
        Application.getDocument().addListener(appListener);
        // Initial order: index column, descending; forced, since the document may hold -7 already.
        setSorter(-INDEX_CIDX,SORT_FORCE);
        
    }
    
    private void createTable(Composite parent)
    {
        // Revenir à NO_SCROLL ?
        int style = SWT.FULL_SELECTION|SWT.HIDE_SELECTION|SWT.BORDER|SWT.MULTI|SWT.H_SCROLL|SWT.V_SCROLL;
        // MULTI lets several rows be selected, and both undo and delSelected walk all of them.
        table = new Table(parent, style);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.grabExcessVerticalSpace = true;
        gridData.horizontalSpan = 3;
        table.setLayoutData(gridData);
        
        normalFont=table.getFont();
        boldFont  = FontUtils.deriveFont(normalFont,SWT.BOLD,-1);
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        TableColumn column;
        
        // Column positions are the *_CIDX constants; the status column gets no selection listener,
        // so clicking its header does not sort.
        column = new TableColumn(table, SWT.CENTER,STATUS_CIDX);
        column.setText(STATUS_COLUMN);
        column.setWidth(80);
        
        column = new TableColumn(table, SWT.CENTER,DATE_CIDX);
        column.setText(DATE_COLUMN);
        column.setWidth(120);
        column.addSelectionListener( new HistoViewSelectionAdapter(this,DATE_CIDX));
        
        column = new TableColumn(table, SWT.LEFT,SOURCE_CIDX);
        column.setText(SOURCE_COLUMN);
        column.setWidth(150);
        column.addSelectionListener(new HistoViewSelectionAdapter(this,SOURCE_CIDX));
        
        column = new TableColumn(table, SWT.LEFT,TARGET_CIDX);
        column.setText(TARGET_COLUMN);
        column.setWidth(150);
        column.addSelectionListener(new HistoViewSelectionAdapter(this,TARGET_CIDX));
        
        column = new TableColumn(table, SWT.LEFT,MSG_CIDX);
        column.setText(MSG_COLUMN);
        column.setWidth(180);
        column.addSelectionListener(new HistoViewSelectionAdapter(this,MSG_CIDX));
        
        column = new TableColumn(table, SWT.LEFT,PATH_CIDX);
        column.setText(PATH_COLUMN);
        column.setWidth(100);
        column.addSelectionListener(new HistoViewSelectionAdapter(this,PATH_CIDX));
        
        column = new TableColumn(table, SWT.LEFT,LOT_CIDX);
        column.setText(LOT_COLUMN);
        column.setWidth(100);
        column.addSelectionListener(new HistoViewSelectionAdapter(this,LOT_CIDX));
        
        column = new TableColumn(table, SWT.LEFT,INDEX_CIDX);
        column.setText(INDEX_COLUMN);
        column.setWidth(32);
        column.addSelectionListener(new HistoViewSelectionAdapter(this,INDEX_CIDX));
    }
    
    
    private void createTableViewer()
    {
        tableViewer = new TableViewer(table);
        // Hash lookup lets the viewer find the item of an element without scanning the table.
        tableViewer.setUseHashlookup(true);
        // columnNames is ordered like the *_CIDX constants, so property index and column index
        // agree.
        tableViewer.setColumnProperties(columnNames);
        tableViewer.setContentProvider(new HistoViewContentProvider());
        tableViewer.setLabelProvider(new HistoViewLabelProvider());
        // Reads the first selected entry and returns on an empty selection; it takes no other
        // action.
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection sel = (IStructuredSelection) tableViewer.getSelection();
                HistoRename o = (HistoRename) sel.getFirstElement();
                if (o==null) return;
            }
        });
        
    }
    
    public HistoRenameList getList()
    {
        return Application.getHistoList();
    }
    
    public void setFocus()
    {
    }

    @Override
    public void dispose()
    {
        // The listener is removed first, so document requests cannot reach a disposed table.
        Application.getDocument().removeListener(appListener);
        boldFont.dispose();
        super.dispose();
    }
    
    public void refresh()
    {
        // The list is updated before the viewer refresh, which with true also relabels existing
        // rows; a null list skips only the update.
        HistoRenameList h = getList();
        if (h!=null) h.update();
        tableViewer.refresh(true);
    }
    
    
    /**
     * Source only gives txtRecovered, target only gives txtRenamed, both give txtSourceTarget and
     * neither gives txtDontExist.
     */
    public String getStatusStr(HistoRename r)
    {
        if (r.sourceExist) { if (r.targetExist) return txtSourceTarget; else return txtRecovered;    }
        if (r.targetExist) return txtRenamed;           else return txtDontExist;
    }
    
    
    
    public void undo(int mode)
    {
        IStructuredSelection sel = (IStructuredSelection) tableViewer.getSelection();
        if (sel==null)      return;
        if (sel.isEmpty()) return;
        
        // Each selected entry is undone with the same mode; then the history is refreshed and a
        // CFR_REPARSE files request is sent, since names on disk may have changed.
        Iterator<?> it=sel.iterator();
        while (it.hasNext())
        {
            HistoRename o=(HistoRename)it.next();
            o.undo(mode);
        }
        refresh();
        Application.getDocument().fireFiles(IRenamerDocumentListener.CFR_REPARSE,null);
    }
    
    public void delSelected()
    {
      IStructuredSelection sel = (IStructuredSelection) tableViewer.getSelection();
      if (sel==null)      return;
      if (sel.isEmpty()) return;
      int cpt;
      
      cpt=0;
      Iterator<?> it=sel.iterator();
      while (it.hasNext())
      {
        HistoRename o=(HistoRename)it.next();  
        // Only entries that flatRemove accepts are counted, and reIndex and refresh run only when
        // at least one was removed.
        if (getList().flatRemove(o))
          cpt++;
      }
      // Attention si plusieurs lots ! TODO
      if (cpt>0) 
        {
          getList().reIndex();
          refresh();
        }
          
      
    }
    
    private String txtSourceTarget = Messages.st_allexist;
    private String txtRenamed = Messages.st_renamed;
    private String txtDontExist = Messages.st_dontexist;
    private String txtRecovered = Messages.st_recovered;
    
    /**
     * Column indexes, used both as table column positions and as sort keys; LAST_CIDX bounds the
     * valid keys and INVALID_CIDX lies outside them.
     */
    public static final int STATUS_CIDX=0;
    public static final int DATE_CIDX  =1;
    public static final int SOURCE_CIDX=2;
    public static final int TARGET_CIDX=3;
    public static final int MSG_CIDX   =4;
    public static final int PATH_CIDX  =5;
    public static final int LOT_CIDX   =6;
    public static final int INDEX_CIDX =7;
    public static final int LAST_CIDX  =8;
    public static final int INVALID_CIDX=1000;
    
    /**
     * Bit flags for setSorter, combinable with |.
     */
    public static final int SORT_ABSOLUTE=1;
    public static final int SORT_FORCE=  2;
    
    private static final String STATUS_COLUMN = Messages.col_status;
    private static final String DATE_COLUMN   = Messages.col_date;
    private static final String SOURCE_COLUMN = Messages.col_source;
    private static final String TARGET_COLUMN = Messages.col_target;
    private static final String PATH_COLUMN   = Messages.col_path;
    private static final String MSG_COLUMN    = Messages.col_msg;
    private static final String LOT_COLUMN    = Messages.col_lot;
    private static final String INDEX_COLUMN  = Messages.col_index;
    
    /**
     * Order must match the *_CIDX values: entry i names column i.
     */
    private static String[] columnNames=
    {
        STATUS_COLUMN,
        DATE_COLUMN,
        SOURCE_COLUMN,
        TARGET_COLUMN,
        MSG_COLUMN,
        PATH_COLUMN,
        LOT_COLUMN,
        INDEX_COLUMN
    };
    
    
}
