package org.selbezo.ui.renamer;

import org.selbezo.changetxt.Order;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

public class OrdersViewCellModifier implements ICellModifier {
  private OrdersView view;

  public OrdersViewCellModifier(OrdersView v) {
    view = v;
  }
  public boolean canModify(Object element, String property) {
    // only Label can be edited
    int columnIndex = OrdersView.getColumnNames().indexOf(property);
    // indexOf gives -1 for an unknown property. That matches no column, so editing is refused.
    if(columnIndex == OrdersView.LABEL_CIDX) return true;
    return false;
  }

  public Object getValue(Object element, String property) {
    int columnIndex = OrdersView.getColumnNames().indexOf(property);
    Object result = null;
    Order o = (Order)element;
    switch ( columnIndex ) {
    case OrdersView.LABEL_CIDX:
      result = o.getLabel();
      break;
    case OrdersView.TYPE_CIDX:
      // Yields the Order's toString, not the orderName text shown in the table.
      result= o.toString();
      break;
    default :
      result = null;
    }
    return result;
  }
  /**
   * Only Editable fields can be modified, ie Label
   * @param element table item of the order to be updated
   * @param value type sdepend on editable column cell
   * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object, java.lang.String, java.lang.Object)
   */
  public void modify(Object element, String property, Object value) {
    int columnIndex = OrdersView.getColumnNames().indexOf(property);
    
    // JFace passes the TableItem here, not the Order as in getValue, so the Order is taken from
    // its data.
    TableItem item = (TableItem) element;
    if( item == null ) {
      return;
    }
    Order o = (Order)item.getData();
    // depend on column provide a good value and affect it !
    switch ( columnIndex ) {
    case OrdersView.LABEL_CIDX:
      // The value comes from the TextCellEditor as a String. Surrounding whitespace is dropped
      // before storing.
      String valueString = ((String) value).trim();
      o.setLabel(valueString);
      o.setDirty();
      break;
    default :
      // do nothing
    }
    // refresh the displayed row
    view.updateElement(o);
  }

}
