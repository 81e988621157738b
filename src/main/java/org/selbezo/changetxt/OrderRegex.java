/*
 * Applies a regular-expression replacement to the part of the name, on the first match or on all
 * matches depending on `mode`. setSearch, setCaseSensitive and restoreState recompile the pattern,
 * and patState records whether it is empty, valid or failed. PartTransform leaves the name
 * unchanged unless that state is OK. The last matcher is kept in `m`, so getVar can return the
 * groups of the first match by number. When `simple` is false, insertVars expands variables in the
 * replaced text.
 */
package org.selbezo.changetxt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.selbezo.utils.ISerializeKit;

public class OrderRegex extends Order {
	// pour l'enregistrement des parametres de l'ordre
	private static String[] XMLST_REGEX_MODES = { "FIRST", "ALL" };

	private String search;
	private String replace;
	private int mode;
	private Pattern pat = null;
	private Matcher m;
	private boolean simple = false; // sans substitution des variables
	private int patState = OrderConstants.REGSTATE_NOTHING;

	OrderRegex() {
		super();
		this.search = "";
		this.replace = "";
		mode = 0;
		this.SetFlag(ACTIONFLAG_FILENAME | ACTIONFLAG_CASESENSITIVE | ACTIONFLAG_ONLEN | ACTIONFLAG_ATPOSITION | ACTIONFLAG_FILEEXTENSION);
		type = XML_T_REGEX;
	}

	@Override
	public void Init() {

	}

	@Override
	public ISerializeKit restoreState(ISerializeKit doc) {

		// l'ordre
		doc = super.restoreState(doc);
		if (doc == null)
			return doc;

		// Lecture du mode
		setMode(stringsGetIdx(XMLST_REGEX_MODES,
				doc.getDString(XML_MODE, XMLST_REGEX_MODES[this.mode])));

		this.setSearch(doc.getDString(XML_SEARCH, search));
		this.replace = doc.getDString(XML_REPLACE, this.replace);

		this.compile();
		return doc;
	}

	@Override
	public ISerializeKit saveState(ISerializeKit doc) {

		// l'ordre
		doc = super.saveState(doc);

		// Ecriture du mode
		doc.putString(XML_MODE, stringsGetValue(XMLST_REGEX_MODES, mode));

		doc.putString(XML_SEARCH, this.search);
		doc.putString(XML_REPLACE, this.replace);
		return doc;
	}

	public String getSearch() {
		return search;
	}

	@Override
	public boolean setCaseSensitive(boolean caseSensitive) {
		// The case flag is built into the compiled Pattern, so any change must recompile.
		boolean res = super.setCaseSensitive(caseSensitive);
		this.compile();
		return res;
	}

	public void setSearch(String search) {
		this.search = search;
		this.compile();
	}

	public boolean compile() {
		int flag = 0;

		pat = null;

		// An empty search is not an error: the state becomes NOTHING and PartTransform then leaves
		// names untouched.
		if (search.isEmpty()) {
			patState = OrderConstants.REGSTATE_NOTHING;
			return true;
		}

		if (!isCaseSensitive())
			flag += Pattern.CASE_INSENSITIVE;
		try {
			pat = Pattern.compile(search, flag);
			patState = OrderConstants.REGSTATE_OK;
			return true;
		} catch (Exception pse) {
			pat = null;
			patState = OrderConstants.REGSTATE_SERROR;
		}

		return false;
	}

	@Override
	public String getVar(String var) {
		// $1 $2 variables si REGEX
		// The replacement left the matcher reset, so it is moved back onto the first match.
		if ((m == null) || (m.groupCount() < 1) || !m.reset().find()) {
			return null;
		}

		// Only a number is accepted, so "a" returns null.
		int varIdx = 0;
		try {
			varIdx = Integer.parseInt(var);
		} catch (Exception e) {
			return null;
		}

		// $0 toute la chaine, $1 $2 ...
		if ((varIdx < 0) || (varIdx > m.groupCount()))
			return null;

		// With pattern "(\d+)-(\d+)" on "12-34", "1" gives "12" and "0" gives "12-34".
		return m.group(varIdx);

	}

	@Override
	public String PartTransform(String name) {
		// An empty or failed pattern leaves the name as it is.
		if (patState != OrderConstants.REGSTATE_OK)
			return name;

		this.m = pat.matcher(name);
		String resultat;
		try {
			if (simple) {
				// Mode 0 replaces the first match only: replacing "a" with "b" turns "a.a" into
				// "b.a" in mode 0 and "b.b" otherwise.
				if (mode == 0)
					resultat = m.replaceFirst(this.replace);
				else
					resultat = m.replaceAll(this.replace);
			} else {
				if (mode == 0)
					resultat = m.replaceFirst(this.replace);
				else
					resultat = m.replaceAll(this.replace);
				// Variables are expanded in the result after the regex replacement has been made.
				resultat = insertVars(resultat);
			}
		} catch (Exception e) {
			// A replace text that java.util.regex refuses ("$" alone, "$x", a group past the last)
			// leaves the name unchanged, as a bad search does.
			return name;
		}
		return resultat;
	}

	public String getReplace() {
		return replace;
	}

	public void setReplace(String replace) {
		this.replace = replace;
	}

	public boolean isRegexError() {
		if (patState == OrderConstants.REGSTATE_SERROR) {
			return true;
		} else
			return false;
	}

	public int getMode() {
		return mode;
	}

	public int setMode(int mode) {
		this.mode = mode;
		return this.mode;
	}

}
