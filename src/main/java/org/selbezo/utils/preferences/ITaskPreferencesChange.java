package org.selbezo.utils.preferences;

/**
 * Notification if preferences have changed.
 *
 */
public interface ITaskPreferencesChange {
	/**
	 * Preferences have changed.
	 */
	public void PreferencesChange();
}
