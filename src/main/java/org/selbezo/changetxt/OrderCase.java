/*
 * Changes case on the selected part. The mode picks none, upper, lower, first letter upper or
 * first letter lower, and it is saved by name under "casemode".
 */
package org.selbezo.changetxt;

import org.selbezo.utils.ISerializeKit;

public class OrderCase  extends Order {
	private int mode;
	
	OrderCase() {
		super();
		mode=0;
		SetFlag(ACTIONFLAG_FILENAME | ACTIONFLAG_CASESENSITIVE | ACTIONFLAG_ONLEN | ACTIONFLAG_ATPOSITION | ACTIONFLAG_FILEEXTENSION);
		type=OrderCase.XML_T_CASE;
	}
	
	@Override
	public ISerializeKit restoreState(ISerializeKit ser) {
		ser=super.restoreState(ser);
		if (ser==null) return ser;
		// An unknown stored name maps to 0, which means no change.
		setMode(stringsGetIdx(XMLST_CASE_MODES, ser.getDString(XML_CASEMODE, XMLST_CASE_MODES[mode])));
		return ser;	}
	
	@Override
	public ISerializeKit saveState(ISerializeKit ser) {
		ser=super.saveState(ser);
		// An out-of-range mode is saved as "NONE".
		ser.putString(XML_CASEMODE,stringsGetValue(XMLST_CASE_MODES,mode));
		return ser;
	}
	
	public int getMode() {
		return mode;
	}
	
	public int setMode(int mode) {
		this.mode=mode;
		return this.mode;
	}
	
	// mode indexes follow XMLST_CASE_MODES
	public String PartTransform(String txt) {
		// Empty text is skipped, because modes 3 and 4 call substring(0,1) on it.
		if (txt==null || txt.isEmpty()) return txt;
		switch (mode) {
			case 1 : txt=txt.toUpperCase(); break;
			case 2 : txt=txt.toLowerCase(); break;
			// "hello" becomes "Hello"; the rest of the text keeps its case.
			case 3 : txt=txt.substring(0,1).toUpperCase() + txt.substring(1,txt.length()); break;
			case 4 : txt=txt.substring(0,1).toLowerCase() + txt.substring(1,txt.length()); break;		
		}
		return txt;
	}

	private static String [] XMLST_CASE_MODES = {"NONE","UPPER","LOWER","FIRSTUPPER","FIRSTLOWER"};
	
	public static final String XML_CASEMODE = "casemode";
}
