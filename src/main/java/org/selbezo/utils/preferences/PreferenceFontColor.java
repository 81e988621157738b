package org.selbezo.utils.preferences;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

/**
 * Manage a font/color preference for a control.
 * <p>
 * Supports foreground/background colors, italic and bold styles.
 *
 */
public class PreferenceFontColor {
	public String name; //pref store base name.
	public int flags; //enabled flags: 1 = foreground, 2 = background

	//current flag enabled state
	public Color foreground;
	public Color background;
	public boolean italic;
	public boolean bold;
	
	public PreferenceFontColor(String name, int flags) {
		this.name = name;
		this.flags = flags;
		
		Reset();
	}
	
	public PreferenceFontColor() {
		// With no name, Load reads nothing.
		this(null, 0);
	}
	
	/**
	 * Reset current settings to default (no colors, no font styles)
	 */
	public void Reset() {
		foreground = null;
		background = null;
		italic = false;
		bold = false;
	}
	
	/**
	 * Loads settings from preference store.
	 */
	public void Load() {
		if (name == null || name.isEmpty())
			return;
		
		// Only a stored color overwrites; a missing or empty preference keeps the current value,
		// so call Reset first to drop earlier colors.
		if ((flags & 1) != 0) {
			Color color = PreferencesAccessor.getPrefColor(toColorKey(name));
			if (color != null)
				foreground = color;
		}

		if ((flags & 2) != 0) {
			Color color = PreferencesAccessor.getPrefColor(toBackgroundKey(name));
			if (color != null)
				background = color;
		}
	}
	
	/**
	 * Applies the settings to a control.
	 * 
	 * @param control the control to apply the colors to
	 */
	public void Apply(Control control) {
		// Needs both the flag bit and a loaded color; otherwise the control keeps its own color.
		if ((flags & 1) != 0 && foreground != null)
			control.setForeground(foreground);
		if ((flags & 2) != 0 && background != null)
			control.setBackground(background);
		//TODO: font and styles
	}
	
	/**
	 * Converts a property/preference key to a neutral name base.
	 * <p>
	 * Special keys are like <tt>base_color</tt>, <tt>base_style_italic</tt>, etc.
	 * 
	 * @param key
	 * @return key base or null if key doesn't seem to be a property/preference key
	 */
	public static String toNormalKey(String key) {
		// Removes the suffix length: "_color" 6, "_style_bold" 11, "_style_italic" 13, so
		// "kw_color" gives "kw". "_background" keys are not recognised and give null.
		if (key.endsWith("_color"))
			return key.substring(0, key.length() - 6);
		if (key.endsWith("_style_bold"))
			return key.substring(0, key.length() - 11);
		if (key.endsWith("_style_italic"))
			return key.substring(0, key.length() - 13);
		return null;
	}
	
	public static String toStyleItalicKey(String key) {
		return key + "_style_italic";
	}
	
	public static String toStyleBoldKey(String key) {
		return key + "_style_bold";
	}
	
	public static String toColorKey(String key) {
		return key + "_color";
	}
	
	public static String toBackgroundKey(String key) {
		return key + "_background";
	}
}
