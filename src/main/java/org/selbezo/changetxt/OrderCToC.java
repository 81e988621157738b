/*
 * Swaps each character of search for the character at the same position in replace, one pair after
 * another, on the selected part of the name. Search and replace are saved next to the base order's
 * fields.
 */
package org.selbezo.changetxt;

import org.selbezo.utils.ISerializeKit;

public class OrderCToC extends Order {
	private String search;
	private String replace;
	
	OrderCToC() {
		super();	
		search="";
		replace="";
		SetFlag(ACTIONFLAG_FILENAME | ACTIONFLAG_CASESENSITIVE |ACTIONFLAG_ONLEN |ACTIONFLAG_ATPOSITION |ACTIONFLAG_FILEEXTENSION);
		type=OrderCToC.XML_T_CTOC;
	}
	
	
	public void Init() {
	}
	
	@Override
	public ISerializeKit restoreState(ISerializeKit ser) {
		ser=super.restoreState(ser);
		if (ser==null) return ser;
		setSearch(ser.getDString(XML_SEARCH,search));		
		replace = ser.getDString(XML_REPLACE,replace);
		return ser;	}
	
	
	@Override
	public ISerializeKit saveState(ISerializeKit ser) {
		ser=super.saveState(ser);
		ser.putString(XML_SEARCH,search);
		ser.putString(XML_REPLACE,replace);
		return ser;
	}
	
	public String getSearch() {
		return search;
	}
	
	public void setSearch( String Search) {
		search = Search;
	}
	
	public String PartTransform (String txt ) {
		// Unchanged when either string is null or empty. Only the first min(length) pairs count:
		// with search "abc" and replace "xy", a becomes x, b becomes y and c is left alone.
		if (search==null || search.isEmpty() || replace==null || replace.isEmpty()) return txt;
		int len  = Math.min(search.length(),replace.length());
		// Replacements chain in order: search "ab" with replace "ba" turns "ab" into "bb" and then
		// into "aa".
		for (int i=0;i<len;i++) {
			if (isCaseSensitive()) txt=txt.replace(search.charAt(i),replace.charAt(i));
			else {
				// When case-insensitive, the lower and upper forms both become the same replace
				// character.
				Character c = search.charAt(i);
				txt=txt.replace(Character.toLowerCase(c),replace.charAt(i));
				txt=txt.replace(Character.toUpperCase(c),replace.charAt(i));
			}
		}
		return txt;
	}
	
	public String getReplace() {
		return replace;
	}
	
	public void setReplace( String Replace) {
		replace = Replace;
	}
}
