/*
 * Puts the text `replace` in front of the part it acts on, after insertVars has expanded the
 * variables in that text. The text is kept in saved state under XML_REPLACE.
 */
package org.selbezo.changetxt;

import org.selbezo.utils.ISerializeKit;
import org.selbezo.utils.ISerializeKitTarget;

public class OrderInsert extends Order implements ISerializeKitTarget {

	private String replace = "";

	OrderInsert() {
		super();
		this.SetFlag(ACTIONFLAG_FILENAME | ACTIONFLAG_ONLEN | ACTIONFLAG_ATPOSITION | ACTIONFLAG_FILEEXTENSION);
		type = XML_T_INSERT;
	}

	// restorage des paramètres
	@Override
	public ISerializeKit restoreState(ISerializeKit doc) {

		doc = super.restoreState(doc);
		if (doc == null)
			return doc;

		// Lecture des données
		replace = doc.getDString(XML_REPLACE, replace);

		return doc;
	}

	// sauvegarde des paramètres
	@Override
	public ISerializeKit saveState(ISerializeKit doc) {
		doc = super.saveState(doc);
		doc.putString(XML_REPLACE, replace);
		return doc;
	}

	public String getReplace() {
		return replace;
	}

	public void setReplace(String replace) {
		this.replace = replace;
	}

	@Override
	public String PartTransform(String name) {
		// For example, a replace text "X_" with no variables and the name "photo" give "X_photo".
		String resultat = replace;

		resultat = insertVars(resultat);
		return resultat + name;
	}
}
