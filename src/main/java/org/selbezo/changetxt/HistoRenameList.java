/*
 * Keeps the rename history as HistoRename entries, saved under a "HistoList" child with extension
 * "hjrn", and sets the list limit to 2000. addSimple stamps each new entry with currentLot, so
 * entries added between two initCurrentLot calls share one batch date; before the first call their
 * lot is null. Messages come from msgProvider, or fall back to the number as text.
 */
package org.selbezo.changetxt;

import java.util.Date;

import org.selbezo.utils.DateUtility;
import org.selbezo.utils.ISerializeKit;
import org.selbezo.utils.LocalizedMsgProvider;

public class HistoRenameList extends SavableList<HistoRename,HistoRenameList> {
	private Date currentLot;
	public LocalizedMsgProvider msgProvider=null;
	public static final String TAG_HISTO_LIST ="HistoList";
	public static final String EXT_NAME = "hjrn";
	public static final float CURRENT_FORMAT_VERSION = 1.11f;
	
	public HistoRenameList() {
		super();
		SetTagExt(TAG_HISTO_LIST,EXT_NAME);		
		limit=2000;
	}
	
	public void initCurrentLot() {
		currentLot=DateUtility.now();	
	}

	@Override
	public ISerializeKit saveState(ISerializeKit ser) {
		ser=ser.createChild(TAG_HISTO_LIST);
		return commonSave(ser);
	}
	
	@Override
	public ISerializeKit restoreState(ISerializeKit ser) {
		// Builds a fresh HistoRename for each "histo" child and appends it in stored order.
		for (ISerializeKit s : ser.getChildren(HistoRename.XML_HISTO)) {
			HistoRename o=new HistoRename();
			o.restoreState(s);
			add(o);
		}
		return ser;
	}
	
	public void addSimple(String dir, String source, String target, int msgNumber) {
		limitShift();
		HistoRename r = new HistoRename();
		r.path=dir;
		r.source=source;
		r.target=target;
		r.lot=currentLot;
		r.operationDate=DateUtility.now();
		r.operationMsg=msgFromInt(msgNumber);
		// Checks the disk right away, so the existence flags reflect the state just after the
		// rename.
		r.update();
		add(r);		
	}
	
	public String msgFromInt(int msgNumber) {
		if (msgProvider!=null) return msgProvider.getLocalizedMsg(msgNumber);
		else return String.valueOf(msgNumber);
	}
	
	public void update() {
		for (HistoRename r : list) {
			r.update();
		}		
	}
	
}
