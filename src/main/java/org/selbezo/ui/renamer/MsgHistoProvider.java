package org.selbezo.ui.renamer;

import org.selbezo.utils.LocalizedMsgProvider;

public class MsgHistoProvider implements LocalizedMsgProvider {

	/**
	 * Maps history status codes to English text. Any other code is returned as its decimal string.
	 */
	@Override
	public String getLocalizedMsg(int s) {
		switch (s) {
		case 0:
			return "OK file renamed.";
		case -10:
			return "ERROR Source file don't exist.";
		case -20:
			return "ERROR Target file allready exist.";
		case -30:
			return "ERROR Unknow.";
		case -40:
			return "ERROR Operation not permitted.";
		default:
			return String.valueOf(s);
		}
	}

}
