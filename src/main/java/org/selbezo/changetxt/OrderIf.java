/*
 * Tests one property of the item being renamed; `what` picks which one. The property can be a
 * regex or substring match on the name part, the modification date against a limit, the size
 * against a limit, directory versus file, or the `modified` flag passed in. compile() turns the
 * text `val` into the Pattern, Date or Long that the test needs, and records in valOK whether that
 * parse worked. setVal, setWhat and restoreState all call compile, so the parsed form follows the
 * latest value and kind. Condition reads these cached results, and most tests pass when the value
 * is empty or could not be parsed. `mode` holds the IF/ELSE/ENDIF/ELSEIF role, which this class
 * only stores and serializes.
 */
package org.selbezo.changetxt;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.selbezo.utils.ComputerSize;
import org.selbezo.utils.DateUtility;
import org.selbezo.utils.ForDebug;
import org.selbezo.utils.ISerializeKit;

public class OrderIf extends Order {
	// pour l'enregistrement des parametres de l'ordre
	private static String[] XMLST_IF_MODES = { "IF", "ELSE", "ENDIF",
			"ELSEIF" };
	/**
	 * The index of each entry is the number kept in `what`, so the order of this array decides
	 * which saved name maps to which test.
	 */
	private static String[] XMLST_IF_WHAT = { "NAME_REGEXP", "NAME_SEARCH",
			"MODIFY_BEFORE", "MODIFY_AFTER", "SIZE_LESS", "SIZE_MORE",
			"IS_DIR", "IS_FILE", "LAST_CHANGE" };

	private String val;
	private int mode;
	private int what;
	/**
	 * Set by compile() for regex, date and size tests only: false when `val` could not be turned
	 * into the form the current test needs.
	 */
	private boolean valOK = true;

	// Pour REGEXP
	private Pattern pat = null;
	/**
	 * NOTHING for an empty pattern, OK after a successful compile, SERROR after a failed one;
	 * Condition branches on this, not on `pat`.
	 */
	private int patState = OrderConstants.REGSTATE_NOTHING;
	private Matcher m;

	// Pour les tailles de fichier
	private Long size = null;

	// Pour les dates
	private Date date = new Date();

	OrderIf() {
		super();
		this.SetFlag(ACTIONFLAG_FILENAME | ACTIONFLAG_CASESENSITIVE | ACTIONFLAG_ONLEN | ACTIONFLAG_ATPOSITION | ACTIONFLAG_FILEEXTENSION);
		type = XML_T_IF;
	}

	// retourne vrai si la condition est bonne
	public boolean Condition(Renamable obj, String value, boolean modified) {
		// A `what` with no case here, or a regex state matching none of the three, falls through
		// to the final true.
		switch (what) {
		case OrderConstants.IFM_REGEX:
			switch (patState) {
			case OrderConstants.REGSTATE_NOTHING:
				return true;
			case OrderConstants.REGSTATE_SERROR:
				return false;
			case OrderConstants.REGSTATE_OK:
				// Only the text returned by PartToTransform is tested, not necessarily the whole
				// name.
				value = PartToTransform(value, 1);
				this.m = pat.matcher(value);
				// find() matches anywhere in the text, so the pattern "\d" is true for "a1b".
				Boolean res = m.find();
				ForDebug.debugPrint("OrderIf(%s,%s,%s)\n", val, value,
						res ? "VRAI" : "FAUX");
				return res;
			}
			break;

		case OrderConstants.IFM_SEARCH:
			// An empty search text counts as found, so the test passes.
			if ((val == null) || val.isEmpty())
				return true;
			value = PartToTransform(value, 1);
			if (isCaseSensitive())
				return (value.indexOf(val) != -1);
			// Both sides are upper-cased, so "Photo" contains "OTO".
			return (value.toUpperCase().indexOf(val.toUpperCase()) != -1);

		case OrderConstants.IFM_BEFORE:
			// If the limit date is missing or did not parse, the test passes rather than excluding
			// every file.
			if (date == null || (valOK == false))
				return true;
			// La date limite doit etre avant la date du fichier à renommer
			return date.before(obj.getLastModifiedDate());

		case OrderConstants.IFM_AFTER:
			if (date == null || (valOK == false))
				return true;
			// True when the file's modification date is strictly earlier than the limit.
			return date.after(obj.getLastModifiedDate());

		case OrderConstants.IFM_LESS:
			if (size == null || (valOK == false))
				return true;
			// Both size tests are strict, so with a limit of 100 a file of length 100 fails both
			// LESS and MORE.
			return obj.getLength() < this.size;

		case OrderConstants.IFM_MORE:
			if (size == null || (valOK == false))
				return true;
			return obj.getLength() > this.size;

		case OrderConstants.IFM_ISDIR:
			return obj.isDirectory();

		case OrderConstants.IFM_ISFILE:
			return !obj.isDirectory();

		case OrderConstants.IFM_LASTCHANGE:
			return modified;

		}

		return true;
	}

	// Compile le regex
	public boolean compileRegex() {
		int flag = 0;

		pat = null;
		// A null or empty `val` leaves `pat` null with state NOTHING, and this counts as success.
		if ((val != null) && (!val.isEmpty())) {
			if (!isCaseSensitive())
				flag += Pattern.CASE_INSENSITIVE;
			try {
				pat = Pattern.compile(val, flag);
				patState = OrderConstants.REGSTATE_OK;
				ForDebug.debugPrint("OrderIf.compile OK (%s).\n", val);
				return true;
			} catch (Exception pse) {
				pat = null;
				patState = OrderConstants.REGSTATE_SERROR;
			}
		} else {
			patState = OrderConstants.REGSTATE_NOTHING;
			return true;
		}
		// Reached only when Pattern.compile threw.
		return false;
	}

	// Compile la condition
	public void compile() {

		// Search, directory, file and last-change tests need no parsing and leave valOK as it was.
		switch (what) {
		case OrderConstants.IFM_REGEX:
			valOK = compileRegex();
			break;
		case OrderConstants.IFM_BEFORE:
		case OrderConstants.IFM_AFTER:
			date = DateUtility.timeFromStr(val);
			if (date == null) {
				ForDebug.debugPrint("DateUtility.timeFromStr(%s) ZERO WALOU.\n",
						val);
			} else {
				ForDebug.debugPrint("DateUtility.timeFromStr(%s) [%s].\n", val,
						DateUtility.formatTime(date, 5));
			}
			// A date that cannot be parsed comes back as null, which marks the value as an error.
			valOK = (date != null);
			break;
		case OrderConstants.IFM_LESS:
		case OrderConstants.IFM_MORE:
			// A null result from parse marks the size text as unreadable.
			size = ComputerSize.parse(val);
			valOK = (size != null);
			break;
		}
	}

	@Override
	public ISerializeKit restoreState(ISerializeKit doc) {
		// l'ordre
		doc = super.restoreState(doc);
		// Stops here when the base order could not be restored.
		if (doc == null)
			return doc;

		// Lecture du mode
		setMode(stringsGetIdx(XMLST_IF_MODES,
				doc.getDString(XML_MODE, XMLST_IF_MODES[this.mode])));
		setWhat(stringsGetIdx(XMLST_IF_WHAT,
				doc.getDString(XML_WHAT, XMLST_IF_WHAT[this.what])));

		this.val = doc.getString(XML_VALUE);

		// Runs only after both `what` and `val` are restored, because the parse depends on both.
		this.compile();

		return doc;
	}

	@Override
	public ISerializeKit saveState(ISerializeKit doc) {
		// l'ordre
		doc = super.saveState(doc);

		// Ecriture du mode
		doc.putString(XML_MODE, stringsGetValue(XMLST_IF_MODES, mode));
		doc.putString(XML_WHAT, stringsGetValue(XMLST_IF_WHAT, what));

		doc.putString(XML_VALUE, this.val);

		return doc;
	}

	public boolean isValError() {
		return !valOK;
	}

	public String getVal() {
		return val;
	}

	/**
	 * Re-parses right away, so Condition never works on a stale Pattern, Date or size.
	 */
	public void setVal(String search) {
		this.val = search;
		compile();
	}

	public int getMode() {
		return mode;
	}

	/**
	 * No compile here: the mode does not affect how `val` is parsed.
	 */
	public int setMode(int mode) {
		this.mode = mode;
		return this.mode;
	}

	public int getWhat() {
		return what;
	}

	/**
	 * Recompiles, since the same text must become a regex, a date or a size depending on `what`.
	 */
	public int setWhat(int what) {
		this.what = what;
		compile();
		return this.what;
	}

	@Override
	public String PartTransform(String name) {
		// An IF order only tests; it never changes the name.
		return name;
	}

}
