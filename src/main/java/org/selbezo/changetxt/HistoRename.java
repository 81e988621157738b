/*
 * Records one rename: a directory, a source and a target basename, a batch date (lot), and an
 * outcome message. update() checks the disk and sets the three existence flags. undo renames
 * through FileRename in the chosen direction, and when the result is zero or negative it stamps
 * the time, takes the message from the parent list and refreshes the flags. saveState and
 * restoreState persist path, source, target, index and lot under a "histo" child.
 */
package org.selbezo.changetxt;

import java.io.File;
import java.util.Date;

import org.selbezo.files.FileRename;
import org.selbezo.utils.DateUtility;
import org.selbezo.utils.ISerializeKit;
import org.selbezo.utils.ISerializeKitTarget;

public class HistoRename extends ListElement<HistoRenameList> implements ISerializeKitTarget {
	public Date creation=null;
	public Date lot=null;
	public Date operationDate=null;
	public int operationInt;
	public String operationMsg;
	public int status;
	public String path;
	public String source;
	public String target;
	public boolean sourceExist;
	public boolean targetExist;
	public boolean pathExist;
	
	public static final String XML_HISTO="histo";
	public static final String XML_PATH = "path";
	public static final String XML_SOURCE = "source";
	public static final String XML_TARGET = "target";
	public static final String XML_LOT = "lot";
	public static final String XML_OPDATE="operationDate";
	public static final String XML_OPMSG="operationMsg";
	
	/**
	 * Reads only the five keys that saveState writes. Operation date and message are not restored.
	 */
	public ISerializeKit restoreState(ISerializeKit ser) {
		if (ser==null) return ser;
		index=ser.getInteger(XML_INDEX);
		path=ser.getString(XML_PATH);
		source=ser.getString(XML_SOURCE);
		target=ser.getString(XML_TARGET);
		lot=ser.getDate(XML_LOT)	;
		return ser;
	};
	
	public ISerializeKit saveState(ISerializeKit tree) {
		ISerializeKit ser = tree.createChild(XML_HISTO);
		ser.putString(XML_PATH, path);
		ser.putString(XML_SOURCE, source);
		ser.putString(XML_TARGET, target);
		ser.putInteger(XML_INDEX, index);
		ser.putDate(XML_LOT, lot);
		return ser;		
	}
	
	public String getLotStr() {
		if (lot==null) return "";
		return DateUtility.formatTime(lot,5);		
	}
	
	public boolean fileExist(String FileName) {
		return new File(FileName).exists();
	}
	
	/**
	 * Returns false for a null or empty name, and joins the name to path only when path is
	 * non-empty; for example path "/tmp" and name "a.txt" give "/tmp/a.txt". Otherwise the bare
	 * name is resolved against the working directory.
	 */
	public boolean basenameExist(String FileName) {
		if (FileName==null || FileName.isEmpty()) return false;
		if (path!=null && !path.isEmpty()) return fileExist(path + File.separator + FileName);
		else return fileExist(FileName);
	}
	
	public void update() {		
		sourceExist=basenameExist(source);
		targetExist=basenameExist(target);
		pathExist=path!=null && fileExist(path);
	}
	
	/**
	 * Returns "" when the entry is not attached to a list; otherwise the list turns the number
	 * into text.
	 */
	public String msgFromInt(int msgNumber) {
		if (parent==null) return "";
		return parent.msgFromInt(msgNumber);
	}
	
	// UndoModeDo
	public static final int UMD_UNDO=0;
	public static final int UMD_REDO=1;
	public static final int UMD_INVERSE=2;
	
	/**
	 * UNDO renames target back to source and REDO renames source to target. INVERSE picks the
	 * direction from sourceExist, so it depends on the last update() having run.
	 */
	public int undo(int mode) {
		int res = 0x0f;
		String fsource = "";
		String ftarget = "";
		switch (mode) {
			case UMD_UNDO	:
				fsource=path+File.separator+target;
				ftarget=path+File.separator+source;
			break;
			case UMD_REDO :
				fsource=path+File.separator+source;
				ftarget=path+File.separator+target;
			break;
			case UMD_INVERSE :
				if (sourceExist ) {
					fsource=path+File.separator+source;
					ftarget=path+File.separator+target;
				} else {
					fsource=path+File.separator+target;
					ftarget=path+File.separator+source;
				}
			break;
		} // end of switch
		res=FileRename.staticRename(fsource,ftarget);
		// Only results of zero or less record the date and message and refresh the flags; positive
		// results leave the entry as it was.
		if (res<=0) {
			operationDate=DateUtility.now();
			operationMsg=msgFromInt(res);
			update();
		}
		return res;
	}
	
}
