package org.selbezo.utils.preferences;

import org.selbezo.ui.renamer.Activator;
import org.selbezo.ui.renamer.SysUtils;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Helper to easy access preferences.
 *
 */
public class PreferencesAccessor {
	/** Gets a specific preference as bool. */
	public static boolean getPrefBoolean(String name) {
		return getPrefStore().getBoolean(name);
	}
	
	public static IPreferenceStore getPrefStore() {
		return Activator.getDefault().getPreferenceStore();
	}

	/** Gets a specific preference as int. */
	public static int getPrefInt(String name) {
		return getPrefStore().getInt(name);
	}

	/** Gets a specific preference as String. */
	public static String getPrefString(String name) {
		return getPrefStore().getString(name);
	}

	/** Gets a specific preference as RGB. */
	public static RGB getPrefRGB(String name) {
		String value = getPrefString(name);
		// An empty value means no color is set and gives null.
		if ("".equals(value))
			return null;
		
		// The null default makes a value that does not parse as RGB also give null.
		return StringConverter.asRGB(value, null);
	}
	
	/** Gets a specific preference as Color. */
	public static Color getPrefColor(String name) {
		RGB rgb = getPrefRGB(name);
		if (rgb == null)
			return null;
		
		return SysUtils.getColor(rgb);
	}
	
	/** Adds a listener for a change of preferences. */
	public static void addPropertyChangeListener(IPropertyChangeListener listener) {
		// The listener is called for a change of any key in the store, not one name.
		getPrefStore().addPropertyChangeListener(listener);
	}
}
