/*
 * Holds label arrays, all taken from Messages, for the renamer's condition, if/else/endif, case,
 * regex, replace and URL choices. Each label's meaning is its position in its array; IF_WHAT and
 * IF_MODES are public, the rest package-private.
 */
package org.selbezo.ui.renamer;

public class AppConstants {
	
	public static String[] IF_WHAT = {
		Messages.Name_match,
		Messages.Name_contain,
		Messages.Modify_before,
		Messages.Modify_after,
		Messages.Size_less_than,
		Messages.Size_more_than,
		Messages.Is_Directory,
		Messages.Is_File,
		Messages.Last_Change
	};
	public static String[] IF_MODES  = {
		Messages.If,
		Messages.Else,
		Messages.Endif
	};
	
	static String[] LST_CASE_MODES = {
		Messages.Do_nothing,
		Messages.All_to_uppercase,
		Messages.All_to_lowercase,
		Messages.First_Upper,
		Messages.First_Lower
	};
	
	static String[] LST_REGEX_MODES = {
		Messages.First,
		Messages.All		
	};
	
	static String[] LST_REPLACE_MODES = {
		Messages.First,
		Messages.All		
	};
	

	static String[] LST_URL_MODES = {
		Messages.Decode,
		Messages.Encode		
	};
	
}
