/*
 * Registers default values in the Activator's preference store; unset keys read as these, and
 * Restore Defaults on the general page returns to them.
 */
package org.selbezo.ui.renamer.preferences;

import org.selbezo.ui.renamer.Activator;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	public void initializeDefaultPreferences() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.setDefault(PreferenceConstants.P_DEVELOPER, false);
		store.setDefault(PreferenceConstants.P_RESTORESTATE, true);
		store.setDefault(PreferenceConstants.P_CONFIRMRENAME, true);
		store.setDefault(PreferenceConstants.P_CONFIRMAUTOSAVE, true);
		store.setDefault(PreferenceConstants.P_SORTDIR, "N");
		store.setDefault(PreferenceConstants.P_STRING, "Default value");
		// The history size editor on the general page shows 2000 until the user stores another
		// value.
		store.setDefault(PreferenceConstants.P_HISTORYSIZE, 2000);
	}

}
