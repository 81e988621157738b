/*
 * Maps FileRename result codes to fixed English messages for the rename history. Any code without
 * a case is returned as its decimal number.
 */
package org.selbezo.ui.renamer;

import org.selbezo.files.FileRename;
import org.selbezo.utils.LocalizedMsgProvider;

public class MsgHistoProvider implements LocalizedMsgProvider {

	@Override
	public String getLocalizedMsg(int s) {
		// Case labels must be compile-time constants, so the FileRename codes are constant ints.
		switch (s) {
		case FileRename.OK:
			return "OK file renamed.";
		case FileRename.ERR_NOSRC:
			return "ERROR Source file don't exist.";
		case FileRename.ERR_TARGETEXST:
			return "ERROR Target file allready exist.";
		case FileRename.ERR_UNKNOW:
			return "ERROR Unknow.";
		case FileRename.ERR_RIGHTS:
			return "ERROR Operation not permitted.";
		default:
			return String.valueOf(s);
		}
	}

}
