/*
 * Deletes the selected middle part by turning it into "". The prefix and suffix chosen by the
 * position, length, name and extension options are kept.
 */
package org.selbezo.changetxt;

import org.selbezo.utils.ISerializeKitTarget;

public class OrderDel extends Order  implements ISerializeKitTarget {
	OrderDel() {
		super();
		SetFlag(ACTIONFLAG_FILENAME | ACTIONFLAG_ATPOSITION | ACTIONFLAG_ONLEN | ACTIONFLAG_FILEEXTENSION);
		type=OrderDel.XML_T_DEL;
	}
	
	@Override
	public String PartTransform(String txt) {
		return "";
	}
	
	public static final String XML_DELLEN = "LENGTH";
	
}
