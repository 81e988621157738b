package org.selbezo.changetxt;

import org.selbezo.utils.ISerializeKit;

/**
 * Literal search and replace, no regex; mode 0 replaces the first occurrence, 1 all of them.
 */
public class OrderReplace extends Order {
	// pour l'enregistrement des parametres de l'ordre
	private static String[] XMLST_REPLACE_MODES = { "FIRST", "ALL" };

	private int mode;
	private String search;
	private String replace;

	OrderReplace() {
		super();
		this.search = "";
		this.replace = "";
		mode = 0;
		this.SetFlag(ACTIONFLAG_FILENAME | ACTIONFLAG_CASESENSITIVE | ACTIONFLAG_ONLEN | ACTIONFLAG_ATPOSITION | ACTIONFLAG_FILEEXTENSION);
		type = XML_T_REPLACE;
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
		setMode(stringsGetIdx(XMLST_REPLACE_MODES,
				doc.getDString(XML_MODE, XMLST_REPLACE_MODES[this.mode])));

		this.setSearch(doc.getDString(XML_SEARCH, search));
		this.replace = doc.getDString(XML_REPLACE, this.replace);

		return doc;
	}

	@Override
	public ISerializeKit saveState(ISerializeKit doc) {
		// l'ordre
		doc = super.saveState(doc);

		// Ecriture du mode
		doc.putString(XML_MODE, stringsGetValue(XMLST_REPLACE_MODES, mode));

		doc.putString(XML_SEARCH, this.search);
		doc.putString(XML_REPLACE, this.replace);
		return doc;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	// remplace taille caracteres a partir de debut par rpl
	private String stringReplaceAtPos(String src, String rpl, int debut,
			int taille) {
		// Example: src "abcdef", rpl "X", debut 2, taille 3 gives "ab" + "X" + "f" = "abXf". When
		// debut + taille reaches the end, no tail is kept.
		String resultat = "";
		if (debut > 0) {
			// on prend le debut de la chaine
			resultat = src.substring(0, debut);
		}
		// on ajoute la chaine de remplacement
		resultat += rpl;

		// On ajoute la fin de la chaine
		if (debut + taille < src.length()) {
			resultat += src.substring(debut + taille);
		}
		return resultat;

	}

	// Upper-cases char by char, so the copy keeps the length of the text ("\u00df" stays one char).
	private static String upperSameLength(String txt) {
		char[] chars = txt.toCharArray();
		for (int i = 0; i < chars.length; i++)
			chars[i] = Character.toUpperCase(chars[i]);
		return new String(chars);
	}

	// ne fait rien si this.search est vide
	private String stringReplace(String name) {
		int posTrouve = 0; // Debut a partir duquel on cherche
		int ppos; // Position trouve
		String pat_Name; // Le nom sur lequel on effectue la recherche
		String pat_Search;
		int taille_Search;
		int taille_Replace;

		// Required: in mode 1 an empty search would be found at every position and the loop would
		// never end.
		if (search.isEmpty())
			return name;

		// The upper-cased copy is only for searching; both strings get the same edit so positions
		// stay aligned.
		if (isCaseSensitive()) {
			pat_Name = name;
			pat_Search = search;
		} else {
			pat_Name = upperSameLength(name);
			pat_Search = upperSameLength(search);
		}

		taille_Search = pat_Search.length();
		taille_Replace = replace.length();
		// Boucle de remplacement
		while ((ppos = pat_Name.indexOf(pat_Search, posTrouve)) > -1) {
			// The search resumes past the inserted text, so a replacement containing the search is
			// not matched again: "a" to "aa" on "ab" gives "aab".
			name = stringReplaceAtPos(name, replace, ppos, taille_Search);
			pat_Name = stringReplaceAtPos(pat_Name, replace, ppos,
					taille_Search);
			// On se positionne après le remplacement
			posTrouve = ppos + taille_Replace;
			if (mode == 0)
				break;
		}

		return name;

	}

	@Override
	public String PartTransform(String name) {
		// 1er remplacement
		name = stringReplace(name);
		name = insertVars(name);
		return name;
	}

	public String getReplace() {
		return replace;
	}

	public void setReplace(String replace) {
		this.replace = replace;
	}

	public int getMode() {
		return mode;
	}

	public int setMode(int mode) {
		this.mode = mode;
		return this.mode;
	}
}
