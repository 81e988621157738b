/*
 * A Thread that keeps a RenamableList and an OrderList from its constructor, plus two boolean
 * flags that start false.
 */
package org.selbezo.ui.renamer;

import org.selbezo.changetxt.OrderList;
import org.selbezo.changetxt.RenamableList;

public class ThreadRename extends Thread {

	boolean pleaseWait = false;
	boolean allDone = false;
	
	RenamableList files;
	OrderList orders;
	
	public ThreadRename(RenamableList f, OrderList o) {
		files = f;
		orders = o;
	}

	public void run() {
	}
}
