package org.selbezo.ui.renamer.preferences;

import org.eclipse.osgi.util.NLS;

/**
 * Holds the localized strings for the preference pages: when the class loads,
 * NLS.initializeMessages fills each public static String field from the messages bundle entry
 * whose key equals the field name.
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "org.selbezo.ui.renamer.preferences.messages"; //$NON-NLS-1$
	public static String ask_save_on_exit;
	public static String size_of_history;
	public static String Confirm_before_rename;
	public static String Directory_sorting;
	public static String Alway_on_top;
	public static String Follow_sort_order;
	public static String Dont_make_distinction;
	public static String Restore_state;
	public static String Developer_version;
	public static String Directory_preference;
	public static String files_renamer_preferences;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Not instantiable; only the static fields are used.
	 */
	private Messages() {
	}
}
