/*
 * Renamer command ids, each built as PREFIX plus a command name. GeneralHandler removes the prefix
 * and compares the remaining name, ignoring case.
 */
package org.selbezo.ui.renamer.commands;

/**
 * IDs of the renamer commands.
 */
public interface ICommandIds {

	final static String PREFIX = "org.selbezo.ui.renamer.";
	/**
	 * Must equal PREFIX.length(): "org.selbezo.ui.renamer." has 3+1+7+1+2+1+7+1 = 23 characters.
	 * If PREFIX changes and this does not, GeneralHandler cuts the wrong number of characters from
	 * each id.
	 */
	final static int PREFIX_LEN = 23;
	
	final static String EXIT = PREFIX + "Exit";
	final static String OPEN = PREFIX + "Open";
	final static String SAVE = PREFIX + "Save";
	final static String SAVEAS = PREFIX + "SaveAs";
	final static String PREFS = PREFIX + "Prefs";
	final static String NEW = PREFIX + "New";
	final static String CONSOLE = PREFIX + "Console";
	
	// Orders list
	final static String ADDREGEX = PREFIX + "AddRegex";
	final static String ADDCASE = PREFIX + "AddCase";
	final static String ADDDEL = PREFIX + "AddDel";
	final static String ADDCHARCHANGE = PREFIX + "AddCharChange";
	final static String ADDIF = PREFIX + "AddIf";
	final static String ADDREPLACE = PREFIX + "AddReplace";
	final static String ADDURL = PREFIX + "AddURL";
	final static String MOVEUP = PREFIX + "MoveUp";
	final static String MOVEDOWN = PREFIX + "MoveDown";
	final static String REMOVE = PREFIX + "Remove";
	final static String APPLY_RENAME = PREFIX + "ApplyRename";
	
	// List actions
	final static String LISTENABLEALL = PREFIX + "ListEnableAll";
	final static String LISTDISABLEALL = PREFIX + "ListDisableAll";
	final static String LISTENABLEDIR = PREFIX + "ListEnableDir";
	final static String LISTDISABLEDIR = PREFIX + "ListDisableDir";
	
}
