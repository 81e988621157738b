/*
 * An order of type XML_T_VAR that adds no behaviour beyond what Order provides.
 */
package org.selbezo.changetxt;

public class OrderVar extends Order {

	OrderVar() {
		super();
		this.SetFlag(ACTIONFLAG_FILENAME | ACTIONFLAG_CASESENSITIVE | ACTIONFLAG_ONLEN | ACTIONFLAG_ATPOSITION | ACTIONFLAG_FILEEXTENSION);
		type = XML_T_VAR;
	}
}
