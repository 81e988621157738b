/*
 * When the class loads, NLS fills each public static String field from the messages bundle, using
 * the key that matches the field's name.
 */
package org.selbezo.ui.renamer.commands;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "org.selbezo.ui.renamer.commands.messages"; //$NON-NLS-1$

	public static String DontUse_Subdirectories;
	public static String Use_Subdirectories;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {}
}
