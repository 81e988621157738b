/*
 * Holds the translated user-interface strings. When the class is first loaded, Eclipse NLS fills
 * each public static String field from the properties bundle named in BUNDLE_NAME, matching each
 * field by its name. Callers read the fields directly, so a field and its key in the bundle must
 * always keep the same name.
 */
package org.selbezo.ui.renamer;

import org.eclipse.osgi.util.NLS;

/**
 * Message to translate.
 *
 */
public class Messages extends NLS {
	/**
	 * Base name of the bundle, which NLS resolves to messages.properties in this package together
	 * with locale variants such as messages_fr.properties.
	 */
	private static final String BUNDLE_NAME = "org.selbezo.ui.renamer.messages"; //$NON-NLS-1$
	/**
	 * Each field name is its bundle key, so renaming a field without renaming the key in the
	 * properties files leaves the field without its translated text.
	 */
	public static String ApplicationTitleName;
	public static String mnu_File; // FILE
	public static String mnu_Help; // HELP
	public static String mnu_About; // ABOUT
	public static String Renamer_Files;
	public static String Open;
	public static String Save;
	public static String Save_As;
	public static String Console;
	public static String mnu_Window;
	public static String Give_a_filename_to_load;
	public static String Give_a_filename_to_save;
	public static String Files;
	public static String Apply;
	public static String Rename_files;
	public static String col_index;
	public static String col_status;
	public static String col_path;
	public static String col_source;
	public static String col_target;
	public static String col_lot;
	public static String col_date;
	public static String col_msg;
	public static String c_To_rename;
	public static String c_Renamed;
	public static String c_ERROR;
	public static String Q_rename_files;
	public static String Please_confirm;
	public static String Delete;
	public static String Regex;
	public static String Name;
	public static String RegularExpression;
	public static String Replace;
	public static String Use_file_name;
	public static String Move_up;
	public static String Move_down;
	public static String Decode;
	public static String Encode;
	public static String Order;
	public static String Orders;
	public static String New;
	public static String All;
	public static String Insertion;
	public static String If;
	public static String Then;
	public static String Else;
	public static String Endif;
	public static String st_allexist;
	public static String st_dontexist;
	public static String st_recovered;
	public static String st_renamed;
	public static String Enable_ALL;
	public static String Disable_ALL;
	public static String Unknow;
	public static String Enable;
	public static String Is_Directory;
	public static String Is_File;
	public static String Replace_2P;
	public static String Search_2P;
	public static String Value_2P;
	public static String Size;
	public static String Length_2P;
	public static String Enable_Directories;
	public static String Disable_Directories;
	public static String Hide_directory;
	public static String Show_directory;
	public static String If_Then;
	public static String Elseif;
	public static String Start_at_2P;
	public static String Size_less_than;
	public static String on_length_2P;
	public static String Size_more_than;
	public static String Change_Case;
	public static String c_No_changes;
	public static String All_to_uppercase;
	public static String All_to_lowercase;
	public static String Modify_before;
	public static String Remove_Order;
	public static String Modify_after;
	public static String LastModified;
	public static String Last_Change;
	public static String Condition;
	public static String Add_IfThenElse;
	public static String Add_Regex;
	public static String Add_Char_Change;
	public static String Add_Delete;
	public static String Add_Case;
	public static String ModifyCase;
	public static String First_Lower;
	public static String First_Upper;
	public static String All_Files;
	public static String CleanWebFilename;
	public static String ExchangeCaracters;
	public static String EmptyFileName;
	public static String New_Name;
	public static String c_Disabled;
	public static String SAVE_MODIF_QUESTION;
	public static String First;
	public static String Case_sensitive;
	public static String Do_nothing;
	public static String Char_to_Char;
	public static String Variable;
	public static String Folders;
	public static String Use_extension;
	public static String Name_contain;
	public static String Name_match;
	public static String Mode_2P;
	/**
	 * A new string is added as another field here, together with a matching key in the bundle. NLS
	 * fills only fields that are public, static and not final.
	 */
	public static String Statut;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so that the class is never instantiated; all access goes through the static fields.
	 */
	private Messages() {
	}
}
