/*
 * Decodes (mode 0) or encodes (mode 1) the part of the name as URL form text in UTF-8, using
 * java.net.URLDecoder and URLEncoder. The mode is saved by name, as DECODE or ENCODE.
 */
package org.selbezo.changetxt;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.selbezo.utils.ISerializeKit;

public class OrderURL extends Order {
	// pour l'enregistrement des parametres de l'ordre
	private static String[] XMLST_URL_MODES = { "DECODE", "ENCODE" };
	private int mode;
	private String startCharset = "UTF-8";

	OrderURL() {
		super();
		this.SetFlag(ACTIONFLAG_FILENAME | ACTIONFLAG_CASESENSITIVE | ACTIONFLAG_ONLEN | ACTIONFLAG_ATPOSITION | ACTIONFLAG_FILEEXTENSION);
		type = XML_T_URL;
	}

	@Override
	public ISerializeKit restoreState(ISerializeKit doc) {

		// l'ordre
		doc = super.restoreState(doc);
		if (doc == null)
			return doc;

		// Lecture du mode
		setMode(stringsGetIdx(XMLST_URL_MODES,
				doc.getDString(XML_MODE, XMLST_URL_MODES[this.mode])));

		return doc;
	}

	@Override
	public ISerializeKit saveState(ISerializeKit doc) {

		// l'ordre
		doc = super.saveState(doc);

		// Ecriture du mode
		doc.putString(XML_MODE, stringsGetValue(XMLST_URL_MODES, mode));

		return doc;
	}

	public int getMode() {
		return mode;
	}

	public int setMode(int mode) {
		this.mode = mode;
		return this.mode;
	}

	@Override
	public String PartTransform(String name) {
		String result;

		// A null or empty text is returned as it is.
		if ((name == null) || name.isEmpty())
			return name;

		switch (mode) {
		case 0:
			try {
				// "a%20b+c" decodes to "a b c"; a malformed escape such as "%zz" throws, and the
				// name is kept.
				result = URLDecoder.decode(name, startCharset);
			} catch (Exception e) {
				return name;
			}
			return result;

		case 1:
			try {
				// Encoding turns spaces into "+" and "é" into "%C3%A9".
				result = URLEncoder.encode(name, startCharset);
			} catch (Exception e) {
				return name;
			}
			return result;

		}

		// Any other mode leaves the name unchanged.
		return name;
	}

}
