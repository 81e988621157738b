/*
 * Holds the string keys for the plug-in preferences, plus three parallel arrays that describe the
 * attributes ColorFontPreferencePage edits.
 */
package org.selbezo.ui.renamer.preferences;

/**
 * Constant definitions for plug-in preferences
 */
public class PreferenceConstants {
	public static final String P_PATH = "pathPreference";
	public static final String P_CONFIRMRENAME = "confirmRename";
	public static final String P_CONFIRMAUTOSAVE = "confirmAutoSave";
	public static final String P_CHOICE = "choicePreference";
	public static final String P_STRING = "stringPreference";
	public static final String P_CURRENTPATH = "currentPath";
	public static final String P_SORTDIR = "sortDirectory";
	public static final String P_DEVELOPER = "developerVersion";
	public static final String P_RESTORESTATE = "restoreState";
	public static final String P_HISTORYSIZE = "historySize";

	public static final String P_FV_CSERROR = "fvcs_error";
	public static final String P_FV_CSNORMAL = "fvcs_normal";
	public static final String P_FV_CSUPDATE = "fvcs_update";

	public static final String P_FV_LSERROR = "fvls_error";
	
	
	/**
	 * Entries at the same index in the keys, labels and flags arrays describe one attribute, so
	 * all three must keep the same length and order; each key is the base from which
	 * PreferenceFontColor derives its colour, background and style keys.
	 */
	public static final String[] ALL_FONTS_KEYS = {
			P_FV_CSNORMAL, P_FV_CSERROR, P_FV_CSUPDATE, P_FV_LSERROR
		};

	public  static final String[] ALL_FONTS_LABELS = {
		"Directory selector Normal", "Directory selector Error", "Directory selector Change", "File list Error"
	};
	
	// editable attributes per key: 0x1 color, 0x2 background, 0x10 bold, 0x20 italic
	public  static final int[] ALL_FONTS_FLAGS = {
		0x3, 0x3, 0x3, 0x33
	};
}
