/*
 * Gives empty bodies to seven IRenamerDocumentListener callbacks, so a subclass overrides only the
 * document notifications it handles and the others do nothing.
 */
package org.selbezo.ui.renamer;

public abstract class ARenamerDocumentListener implements IRenamerDocumentListener {

	@Override 
	public void histoRequest(int pId, int res, Object pParam) { }
	@Override 
	public void filesRequest(int pId, Object pParam) { }
	@Override 
	public void ordersRequest(int pId, Object pParam) { }
	@Override 
	public void orderRequest(int pId, Object pParam) { }
	@Override 
	public void directoryRequest(int pId, Object pParam) { }
	@Override 
	public void changeFileState(String pName, boolean pDirty) { }
	@Override 
	public void changePreferences() { }
	
}
