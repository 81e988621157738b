/*
 * Splits a file name into a prefix, a middle part and a suffix. The middle goes through the
 * PartTransform hook that subclasses override, and the three parts are joined back. Flags set by
 * each subclass say which options (name, extension, position, length) the type supports, while the
 * fields hold the user's choices. The split is kept in tPrefixe and tSuffixe between the mode-1
 * and mode-2 calls, so those calls must pair on one instance with no other split between them.
 * Transform leaves a result code in Code.
 */
package org.selbezo.changetxt;

import org.selbezo.utils.ISerializeKit;
import org.selbezo.utils.ISerializeKitTarget;
import org.selbezo.utils.IVarName;
import org.selbezo.utils.VarsName;
import org.eclipse.core.runtime.IStatus;

public class Order extends ListElement<OrderList> implements ISerializeKitTarget, IVarName {private String           label="";
protected String      type="";
private boolean       enable=true;
private boolean       fileName=true;
private boolean       fileExtension=false;
private boolean       caseSensitive=false;
public  int           atPosition=0;
public  int       	  onLen=0;
/**
 * After Transform: NOCHANGE when disabled, CHANGE when the text differs, 0 when enabled but
 * unchanged.
 */
public int Code;
/**
 * Filled by PartToTransform mode 1 and consumed by mode 2.
 */
private String tPrefixe;
private String tSuffixe;
public VarsName vars=new VarsName();

// ActionCode
public static final int ACTIONCODE_ERROR=1;
public static final int ACTIONCODE_NOCHANGE=2;
public static final int ACTIONCODE_STOP=4;
public static final int ACTIONCODE_START=8;
public static final int ACTIONCODE_CHANGE=16;
// constants ACTIONFLAG
public static final int ACTIONFLAG_FILEEXTENSION=1;
public static final int ACTIONFLAG_ATPOSITION=2;
public static final int ACTIONFLAG_ONLEN=4;
public static final int ACTIONFLAG_CASESENSITIVE=8;
public static final int ACTIONFLAG_FILENAME=16;

Order() {
	super();
	type=XML_T_GENERIC;
	// The base type enables all five options; OrderDel, for example, leaves out CASESENSITIVE.
	SetFlag( ACTIONFLAG_FILENAME | ACTIONFLAG_CASESENSITIVE | ACTIONFLAG_ONLEN | ACTIONFLAG_ATPOSITION | ACTIONFLAG_FILEEXTENSION );
}

public void Init() {
	// Virtual;
}

public boolean IsType(String value) {
	if (type.compareToIgnoreCase(value)==0) return true;
	return false;
}

public static final int CONDVAL_TRUE=1;
public static final int CONDVAL_FALSE=2;

// Mode 1 splits the name into prefix, part to transform and suffix; mode 2 joins them back
public String PartToTransform(String value,int Mode) {
	String nOrg,nExt;
	boolean HasExtension;
	String src = value;
	switch (Mode) {
		case 1:
			// Only the last dot separates the extension: "a.b.txt" gives name "a.b" and extension
			// "txt", and ".bashrc" gives an empty name.
			int dot = value.lastIndexOf(".");
			if (dot>=0) {
				nExt = value.substring(dot + 1);
				nOrg = value.substring(0,dot);
				HasExtension = true;
			} else {
				nExt = "";
				nOrg = value;
				HasExtension = false;
			}
			src = "";
			tPrefixe="";
			tSuffixe="";
			if (Is(ACTIONFLAG_FILENAME) && fileName) {
				src +=nOrg;
			} else {
				// An excluded name moves whole into the prefix, so it is kept but never
				// transformed.
				tPrefixe+=nOrg;
			}
			if (Is(ACTIONFLAG_FILEEXTENSION) && fileExtension) {
				if (HasExtension) {
					// When only the extension is transformed, the dot goes into the prefix so that
					// it survives: "photo.JPG" gives prefix "photo." and middle "JPG".
					if (src.isEmpty()) {
						tPrefixe+=".";
						src+=nExt;
					} else {
						src += "." + nExt;
					}
				}
			} else {
				// An excluded extension is kept as ".ext" at the front of the suffix.
				if (HasExtension) tSuffixe = "." + nExt + tSuffixe;
			}
			if (Is(ACTIONFLAG_ATPOSITION) && atPosition!=0) {
				// A negative position counts from the end: "abcdef" with -2 gives start 4, prefix
				// "abcd" and middle "ef". A start at or past the length moves everything to the
				// prefix, and a start of zero or less (for example -10) leaves the middle whole.
				int start = atPosition<0 ? src.length() + atPosition : atPosition;
				if (start>0) {
					if (start>=src.length()) {
						tPrefixe += src;
						src = "";
					} else {
						tPrefixe+=src.substring(0,start);
						src = src.substring(start);
					}
				}
			}
			if (Is(ACTIONFLAG_ONLEN) && onLen!=0) {
				// Keeps the first len characters: "abcdef" with -2 gives len 4, middle "abcd" and
				// suffix "ef". A len at or below zero moves the whole middle into the prefix, and
				// a len at or past the length changes nothing.
				int len = onLen<0 ? src.length()+onLen : onLen;
				if (len>0) {
					if (len< src.length()) {
						tSuffixe = src.substring(len)+tSuffixe;
						src=src.substring(0, len);
					}				
				} else {
					tPrefixe+=src;
					src="";
				}
			}
		break;
		case 2:
			// Rejoins the saved prefix and suffix around the text passed in, which by now is the
			// transformed middle.
			src = tPrefixe + src + tSuffixe;
		;					
	} // end of switch
	return src;
}

/**
 * Returns only the middle part, and as a side effect sets the prefix and suffix for a later mode-2
 * call.
 */
public String partFromRenamble(final Renamable r) { 
	return PartToTransform(r.getName(),1);
}

public String setLabel(String src) {
	label=src;
	return label;
}

public String getLabel() {
	return label;
}


/**
 * Only the result code is returned; the transformed text is dropped.
 */
int Execute (String txt,IVarName obj) {
	txt=Transform(txt, obj);
	return this.Code;
}

public String PartTransform(String txt) {
	// virtual

	return txt;
}

@Override
public String getVar(String name) {
	// virtual
	return null;
}

public void setVars(IVarName v) {
	vars.setInterface(v);
}

public void addVars(IVarName v) {
	vars.addInterface(v);
}

public String insertVars(String txt) {
	return vars.insertVars(txt);
}

/**
 * Runs split, transform and join, then compares the result with the input. For example, upper case
 * on the name only turns "a.txt" into "A.txt" and yields CHANGE.
 */
public String Transform(String value,IVarName obj) {
	String txt = value;
	addVars(obj);
	Code=Order.ACTIONCODE_NOCHANGE;
	if (enable) {
		Code=0;
		txt=PartToTransform(txt,1);
		txt = PartTransform(txt);
		txt=PartToTransform(txt,2);
		// The comparison is exact, so a change of case alone counts as a change.
		if (value.compareTo(txt)!=0) {
			Code=Order.ACTIONCODE_CHANGE;
		}
	}
	return txt;
}

int Prepare() { return 0; }

public int Condition(int InitialValue)
{
	return InitialValue; // virtual;
}

/**
 * Writes a PROPERTY child holding key and value; the returned status is always null.
 */
public IStatus putProperty(ISerializeKit ser,String key,String value) {
	ser=ser.createChild(XML_PROPERTY);
	ser.putString(XML_KEY, key);
	ser.putString(XML_VALUE, value);
	return null;
}
// Saving XML

public static final String XML_ORDER = "ORDER" ;
public static final String XML_PROPERTY  = "PROPERTY" ;
public static final String XML_TYPE            = "type" ;
public static final String XML_LABEL           = "label" ;
public static final String XML_ENABLE          = "enable" ;
public static final String XML_FEXTENSION      = "useFileExtension" ;
public static final String XML_FNAME           = "useFilename" ;
public static final String XML_CASESENSITIVE   = "caseSensitive" ;
public static final String XML_ATPOSITION      = "atPosition" ;
public static final String XML_ONLEN            = "onLength" ;
public static final String XML_SEARCH          = "search" ;
public static final String XML_REPLACE         = "replace" ;
public static final String XML_IF              = "if" ;
public static final String XML_VAR           = "var" ;
public static final String XML_MODE            = "mode" ;
public static final String XML_WHAT            = "what" ;
public static final String XML_KEY             = "key" ;
public static final String XML_VALUE           = "value" ;
public static final String XML_T_GENERIC      = "GENERIC" ;
public static final String XML_T_REGEX        = "REGEX" ;
public static final String XML_T_CASE         = "CASE" ;
public static final String XML_T_CTOC         = "CTOC" ;
public static final String XML_T_DEL          = "DELETE" ;
public static final String XML_T_IF           = "IF" ;
public static final String XML_T_VAR          = "VAR" ;
public static final String XML_T_URL          = "URL" ;
public static final String XML_T_REPLACE      = "REPLACE" ;
public static final String XML_T_INSERT       = "INSERT" ;

public static final String EXT_SEPARATOR = ".";

/**
 * Reads the same keys that saveState writes, passing each field's current value with its key. A
 * null input returns null, which subclasses check before reading their own keys.
 */
public ISerializeKit restoreState(ISerializeKit ser) {
	if (ser==null) return null;
	type=ser.getDString(XML_TYPE , type);
	index=ser.getDInteger(ListElement.XML_INDEX, index);
	enable=ser.getDBoolean(XML_ENABLE, enable);
	caseSensitive = ser.getDBoolean(XML_CASESENSITIVE , caseSensitive);
	fileName = ser.getDBoolean(XML_FNAME , fileName);
	fileExtension = ser.getDBoolean(XML_FEXTENSION , fileExtension);
	label = ser.getDString(XML_LABEL , label);
	atPosition=ser.getDInteger(XML_ATPOSITION, atPosition);
	onLen = ser.getDInteger( XML_ONLEN, onLen);
	return ser;
}

public ISerializeKit saveState(ISerializeKit tree) {
	ISerializeKit ser = tree.createChild(XML_ORDER);
	ser.putString (XML_TYPE , type);
	ser.putInteger(ListElement.XML_INDEX, index);
	ser.putBoolean(XML_ENABLE, enable);
	ser.putBoolean(XML_CASESENSITIVE , caseSensitive);
	ser.putBoolean(XML_FNAME , fileName);
	ser.putBoolean(XML_FEXTENSION, fileExtension);
	ser.putString (XML_LABEL , label);
	ser.putInteger( XML_ATPOSITION, atPosition);
	ser.putInteger( XML_ONLEN, onLen);
	return ser;
}

public OrderList getParent() {
	return parent;
}

/**
 * Returns false when the order is not attached to a list.
 */
public boolean setDirty() {
	if (parent==null) return false;
	return parent.setDirty();
}

public boolean isEnable() {
	return enable;
}

public void setEnable(boolean enable) {
	this.enable=enable;
}

public boolean isCaseSensitive() {
	return caseSensitive;
}

public boolean setCaseSensitive(boolean value) {
	caseSensitive = value;
	return caseSensitive;
}

public boolean isNameUsed() {
	return fileName;
}

public void useName(boolean fileName) {
	this.fileName=fileName;
}

public boolean isExtensionUsed() {
	return fileExtension;
}

public void useExtension(boolean fileExtension) {
	this.fileExtension=fileExtension;
}

public String getType() {
	return type;
}

/**
 * Returns null when there is no parent list to hold the variable.
 */
public String setListVar(String name,String value) {
	if (parent==null) return null;
	return parent.setVar(name,value);
}

/**
 * Compares without regard to case and returns 0 when nothing matches, so an unknown name maps to
 * the first entry: "upper" gives 1 in the case modes and "x" gives 0.
 */
public static int stringsGetIdx(String[] list, String value) {
	int cpt = 0;
	for (String str : list) {
		if (str.compareToIgnoreCase(value)==0) return cpt;
		cpt++;
	}
	return 0;
}

/**
 * Out-of-range indexes fall back to the first entry; for example 7 in the case modes gives "NONE".
 */
public static String stringsGetValue(String[] list,int value ) {
	if (value<0 || value>=list.length) {
		return list[0];
	} 
	return list[value];
}
} // end of class Order
