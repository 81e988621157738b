package org.selbezo.ui.renamer;

import java.util.Arrays;
import java.util.List;

import org.selbezo.changetxt.IOrderListListener;
import org.selbezo.changetxt.Order;
import org.selbezo.changetxt.OrderIf;
import org.selbezo.changetxt.OrderList;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

/**
 * A view which lists the Orders to perform.
 */
public class OrdersView extends ViewPart
{
  /** Identifier of this view */
  public static final String ID = "org.selbezo.ui.renamer.OrdersView";
  /** Layout parent */
  Composite top;
  /** Table which listvisually the orders */
  private Table table;  
  /** Table viewer best associated to table */
  public TableViewer tableViewer;
  /** Flag to signal if the file which holds the orders exist */
  boolean goodFile = false;
  /** Disabled Color to differentiate disable orders from other */
  private Color disableColor;
  
  /** Define a listener to listen to renamer document<br>
   * Basicaly only deal with ORDERS<br> 
   */
  private ARenamerDocumentListener appListener = new ARenamerDocumentListener() {
    // Dispatches requests from the document by code. CFR_REFRESH reloads the whole table,
    // CFR_ELEMENTREFRESHR repaints the row of the given Order, and CFR_ELEMENTSET makes the given
    // Order current and selects its row. Any other code is ignored. For the last two the detail
    // must be an Order, or the cast throws.
    public void ordersRequest(int code, Object detail) {
      switch( code ) {
      case CFR_REFRESH : 
        refresh();
        break;
      case CFR_ELEMENTREFRESHR :
        updateElement((Order)detail);
        break;
      case CFR_ELEMENTSET:
        setCurrentOrder((Order)detail, true);
        break;
      }
    }
  };
  
  /**
   * These column indexes are used both to create the table columns and to map cell-modifier
   * property names back to columns, so they must follow the order of columnNames. INVALID_CIDX
   * lies outside the column range.
   */
  public static final int LABEL_CIDX=0;
  public static final int TYPE_CIDX=1;
  public static final int INVALID_CIDX=1000;
  /** Viewer input values */
  private static final String NORMAL_SACT="NORMAL";
  private static final String EMPTY_SACT="NOTHING";
  
/** Label column */
private static final String LABEL_COLUMN = "Label";
/** Type column */
private static final String TYPE_COLUMN = "Type";
/** Column names */
private static String[] columnNames = new String[]{
  LABEL_COLUMN, 
  TYPE_COLUMN
  };
/** Static file name for default orderlist */
static final String STR_DEFFNAME="orderlist.jrn";
  /** Root XML element */
  public static final String ROOT_NAME = "OrderView";
  /** XML tag for order filename */
  public static final String FILE_NAME = "FileName";
  /** XML tag for order Default filename */
  public static final String DEFAULT_FILE_NAME = "DefaultFileName";
  /**
   * Holds a column index. createPartControl starts it at INVALID_CIDX, so no column matches.
   */
  public int sortCriteria;

/** Label provider for viewer */
public class OrdersViewLabelProvider 
    implements ITableLabelProvider, IColorProvider {
  public Image getColumnImage(Object element, int columnIndex) {
    return null;
  }
  public String getColumnText(Object element, int columnIndex) {
    Order or=(Order)element;
    switch ( columnIndex ) {
    case LABEL_CIDX:
      return or.getLabel();
    case TYPE_CIDX:
      return orderName(or);
    }
    
    return null;
  }
  public void addListener(ILabelProviderListener listener) {
  }
  public void dispose() {
  }
  public boolean isLabelProperty(Object element, String property) {
    return false;
  }
  public void removeListener(ILabelProviderListener listener) {
  }
  /* (non-Javadoc)
   * @see org.eclipse.jface.viewers.IColorProvider#getForeground(java.lang.Object)
   */
  public Color getForeground(Object element) {
    Order o = (Order)element;
    if(!o.isEnable())
      return disableColor;
    return null;
  }
  /* (non-Javadoc)
   * @see org.eclipse.jface.viewers.IColorProvider#getBackground(java.lang.Object)
   */
  public Color getBackground(Object element) {
    return null;
  }
} 

/** Content provider for viewer */
public class OrdersViewContentProvider implements IStructuredContentProvider {
 /*
  * Returns the orders contained in the orderList 
  */
 public Object[] getElements(Object inputElement) {
   // The viewer input must be a String, or the cast throws ClassCastException. Comparison ignores
   // case. Every input, EMPTY_SACT included, yields the current objects of the order list.
   String type = (String)inputElement;
   int c = type.compareToIgnoreCase(EMPTY_SACT);
   if( c == 0 ) {
       return getList().getObjects();
   }
   c = type.compareToIgnoreCase(EMPTY_SACT);
   if( c == 0 ) {
     return ( null );
   }
   return getList().getObjects();
 }
 public void dispose() {
 }
 public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
 }
}
 /** 
  * Initialize the state of this view.
  */
 public void init(IViewSite site, IMemento memento)
     throws PartInitException {
   // There is nothing to restore when the memento is null (no saved state) or has no ROOT_NAME
   // child. The view then keeps its defaults.
   super.init(site, memento);
   if ( memento == null ) {
     return;
   }

   memento = memento.getChild(ROOT_NAME);
   if ( memento == null ) {
     return;
   }
 }

 /**
  * Save the current state of this view, so we can restore it on next startup ... 
  */
 public void saveState(IMemento memento) {
   super.saveState(memento);
   // Writes the ROOT_NAME child that init looks up on the next start.
   memento = memento.createChild(ROOT_NAME);
 }

 public void createPartControl(Composite parent) {
   sortCriteria = INVALID_CIDX;
   // Light grey (RGB 200,200,200) is the foreground for disabled orders.
   disableColor =SysUtils.getColor(200,200,200);
  top = new Composite(parent, SWT.NONE);
  GridLayout layout = new GridLayout();
  layout.marginHeight = 0;
  layout.marginWidth = 0;
  top.setLayout(layout);
  // The table must exist before createTableViewer wraps it. The input is set only after the
  // providers are installed. The document listener is added last, so document events only arrive
  // once the viewer is ready.
  createTable(top);
  createTableViewer();
  tableViewer.setInput(NORMAL_SACT);
  // to listen for order requests from the document
  getDocument().addListener( appListener );
}

 /* (non-Javadoc)
  * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
  */
 public void setFocus() {
 }

 @Override
 public void dispose() {
   getDocument().removeListener( appListener );
   super.dispose();
 }
 
 private void createTable(Composite parent) {
  // SWT.SINGLE allows at most one selected row.
  int style = SWT.SINGLE|SWT.FULL_SELECTION|SWT.HIDE_SELECTION|SWT.H_SCROLL|SWT.V_SCROLL|SWT.BORDER;
  table = new Table(parent, style );
  GridData gd = new GridData(GridData.FILL_BOTH);
  gd.grabExcessVerticalSpace = true;
  gd.horizontalSpan = 3;
  table.setLayoutData(gd);
  table.setLinesVisible(true);
  table.setHeaderVisible(true);
  TableColumn column;
  column =
    new TableColumn(table, SWT.CENTER, LABEL_CIDX);
  column.setText(LABEL_COLUMN);
  column.setWidth(120);
  column =
    new TableColumn(table, SWT.LEFT, TYPE_CIDX);
  column.setText(TYPE_COLUMN);
  column.setWidth(120);

 }
 /**
  * Viewer and editor are created together ...
  *
  */
 private void createTableViewer() {
   tableViewer = new TableViewer(table);
   
   tableViewer.setUseHashlookup(true);
   // Property names are the column names. The cell modifier turns them back into indexes through
   // getColumnNames().indexOf.
   tableViewer.setColumnProperties(columnNames);
   // Only slot 0 (the label) gets an editor. The type slot stays null. Typed labels are limited to
   // 30 characters.
   CellEditor[] editors = new CellEditor[columnNames.length];
   TextCellEditor textEditor = 
       new TextCellEditor(table);
   ((Text) textEditor.getControl()).
   setTextLimit(30);
   editors[0] = textEditor;
   
   tableViewer.setCellEditors(editors);
   tableViewer.setCellModifier(new OrdersViewCellModifier(this));
   tableViewer.setContentProvider(new OrdersViewContentProvider());
   tableViewer.setLabelProvider(new OrdersViewLabelProvider());
   // Add the listener
   
   tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
     public void selectionChanged(SelectionChangedEvent event) {
       // An empty selection gives null and leaves the current order unchanged. makeSel is false
       // because the row is already selected in the table.
       IStructuredSelection sel = (IStructuredSelection)tableViewer.getSelection();
       Order o = (Order)sel.getFirstElement();
       if ( o == null ) {
         return;
       }
       setCurrentOrder(o,false);
     }
   });
 }
  
  /**
   * Updates the specified element to reflect any changes in the model object.
   * 
   * @param o
   *            the element
   */
  public void updateElement(Order o) {
    // A null property list makes JFace refresh every column of that row.
    tableViewer.update(o, null);
  }
  public static List<String> getColumnNames() {
    // A fixed-size list over the static array. indexOf returns -1 for unknown names.
    return Arrays.<String>asList(columnNames);
  }
  
  public void saveFile(String fileName, boolean saveAs ) {
    getDocument().saveFile(fileName, saveAs, top.getShell() );
  }

  /**
   * Empty the list
   */
  public void clear() {
    // The current order is reset and rows deselected before the list is emptied. The final refresh
    // then shows the emptied list.
    setCurrentOrder( null, false);
    tableViewer.getTable().deselectAll();
    tableViewer.setInput(EMPTY_SACT);
    getList().clear();
    tableViewer.refresh(true);
  }
  
  
  public int loadFile(String fileName, int optMerge) {
    return getDocument().loadFile(fileName, optMerge, top.getShell() );
  }

  
  /**
   * Returns a chain describing the given order
   * @param o Order
   * @return String name of this order
   */
  public static String orderName(Order o) {
    String name = null;
    // The type must be non-null. Matching is case-sensitive, and any unlisted type maps to
    // Messages.Unknow. "IF" requires an OrderIf, whose mode picks the text.
    String type = o.getType();
    if( type.equals(Order.XML_T_REGEX) ) {
      name = Messages.Regex;
    } else if( type.equals(Order.XML_T_CASE) ) {
      name = Messages.Change_Case;
    } else if( type.equals(Order.XML_T_CTOC) ) {
      name = Messages.Char_to_Char;
    } else if( type.equals(Order.XML_T_DEL) ) {
      name = Messages.Delete;
    } else if( type.equals(Order.XML_T_IF) ) {
      name = Order.stringsGetValue(AppConstants.IF_MODES,((OrderIf)o).getMode());
    } else if( type.equals(Order.XML_T_REPLACE) ) {
      name = Messages.Replace;
    } else if( type.equals(Order.XML_T_URL) ) {
      name = "URL";
    } else if( type.equals(Order.XML_T_INSERT) ) {
      name = Messages.Insertion;
    } else if( type.equals(Order.XML_T_VAR) ) {
      name = Messages.Variable;
    } else { // default value ...
      name = Messages.Unknow;
    }
    return name;
  }
  /**
   * Move the current order of this list
   * @param currPos int destination position of the move operation
   * @see OrderList#move(int,int)
   */
  public int move(int currPos) {
    // Source -1 addresses the current order, as the doc says. The table redraw and the file
    // notification with CFR_REFRESH happen only when the result is 0.
    int res = getList().move(-1, currPos);
    if ( res == 0 ) {
      tableViewer.refresh(true);
      getDocument().fireFiles(IRenamerDocumentListener.CFR_REFRESH, null );
    }
    return res;
  }
  /**
   * @return Order current selected order for editing ...
   */
  public Order getCurrentOrder() {
    return getList().getCurrent();
  }
  
  /**
   * Function to select given order within this list
   * @param o order
   * @return boolean true if this element was selected
   */
  public boolean selectOrder(Order o) {
    // loop on this table 
    for ( int i = 0 ; i < table.getItemCount(); i++ ) {
      // Rows are matched by identity, not equals. An equal copy of an order, or null, is not
      // found, and false is returned.
      Order o_idx = (Order)(table.getItem(i).getData());
      if ( o == o_idx ) {
        // found it, be selected
        table.select(i);
        return  true;
      }
    }
    return false;
  }
  
  /**
   * @param o Order set the current order
   * @param makeSel boolean if the selection is done when true
   * @return boolean true if this is not a problem
   */
  public boolean setCurrentOrder(Order o, boolean makeSel) {
    // Selection and the order notification happen only when the list accepts the new current
    // order. On false nothing changes in the view.
    if( getList().setCurrent(o) ) {
      if ( makeSel ) {
        selectOrder(o);
      }
      getDocument().fireOrder(IRenamerDocumentListener.CFR_REFRESH, null);
      return true;
    }
    return false; 
  }
  
  /**
   * Reload the viewer content from the order list
   * 
   */
  public void refresh() {
    // Restores NORMAL_SACT input, which clear() switched to EMPTY_SACT.
    tableViewer.setInput(NORMAL_SACT);
    tableViewer.refresh();
  }
  /**
   * Add listener
   * @param l IOrderListListener
   */
  public void addDirtyChangedListener(IOrderListListener l) {
    getList().addListener(l);
  }
  /**
   * Remove listener
   * @param l IOrderListListener
   */
  public void removeDirtyChangedListener(IOrderListListener l) {
    getList().removeListener(l);
  }
  
  // shortcuts
  public OrderList getList() {
    return Application.getOrderList();
  }
  private DocumentRenamer getDocument() {
    return Application.getDocument();
  }

  public void fireRefreshFiles() {
    getDocument().fireFiles(IRenamerDocumentListener.CFR_REFRESH, null);
  } 
}
