/*
 * Wraps a parent IPreferenceStore and holds value writes and resets in two buffers until
 * transmit() copies them into the parent. Every read goes through raw(), which prefers a buffered
 * value, then a buffered reset (read as the parent's default), then the parent's current value;
 * the typed getters parse that string. Defaults are read from and written to the parent directly.
 * Listeners of this store hear only changes made through the setValue methods.
 */
package org.selbezo.ui.renamer.preferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.commands.common.EventManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Preference store that reads through to its parent and keeps every change, setToDefault
 * included, until transmit() writes them into the parent.
 */
public class BufferedPreferenceStore extends EventManager implements IPreferenceStore {
	private final IPreferenceStore parent;
	/**
	 * Buffered values by name; a name is never in both this map and defaulted, because each writer
	 * removes it from the other.
	 */
	private final Map<String, String> changes = new HashMap<String, String>();
	private final Set<String> defaulted = new HashSet<String>();

	public BufferedPreferenceStore(IPreferenceStore parent) {
		this.parent = parent;
	}

	/**
	 * Writes the buffered changes into the parent store and empties the buffer.
	 */
	public void transmit() {
		// Resets go first, then values; since a name sits in only one buffer, the order does not
		// change the result.
		for (String name : defaulted)
			parent.setToDefault(name);
		for (Map.Entry<String, String> change : changes.entrySet())
			parent.setValue(change.getKey(), change.getValue());
		defaulted.clear();
		changes.clear();
	}

	/**
	 * For example, after setValue("x", 3) this gives "3" whatever the parent holds, and after
	 * setToDefault("x") it gives the parent's default string.
	 */
	private String raw(String name) {
		if (changes.containsKey(name))
			return changes.get(name);
		if (defaulted.contains(name))
			return parent.getDefaultString(name);
		return parent.getString(name);
	}

	private void set(String name, String value) {
		// The old value is read before the buffers change, so the event carries the value seen
		// before this call.
		String old = raw(name);
		defaulted.remove(name);
		changes.put(name, value);
		// Only a real change fires an event; setting the same string again is silent but is still
		// buffered. A null value throws NullPointerException here.
		if (!value.equals(old))
			firePropertyChangeEvent(name, old, value);
	}

	/**
	 * Text that is not a number, such as "abc", gives 0; a null string makes parseDouble throw
	 * NullPointerException.
	 */
	private static double number(String value) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		addListenerObject(listener);
	}

	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		removeListenerObject(listener);
	}

	/**
	 * Listeners are called in turn on the calling thread, with this store as the event source.
	 */
	public void firePropertyChangeEvent(String name, Object oldValue, Object newValue) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, name, oldValue, newValue);
		for (Object listener : getListeners())
			((IPropertyChangeListener) listener).propertyChange(event);
	}

	/**
	 * A name that was only reset in the buffer counts just when the parent contains it.
	 */
	public boolean contains(String name) {
		return changes.containsKey(name) || parent.contains(name);
	}

	/**
	 * A buffered value counts as default when it equals the parent's default string: setValue("n",
	 * 10) with a default of 10 stores "10" and gives true. A buffered reset is always default.
	 */
	public boolean isDefault(String name) {
		if (changes.containsKey(name))
			return changes.get(name).equals(parent.getDefaultString(name));
		return defaulted.contains(name) || parent.isDefault(name);
	}

	/**
	 * True while any value or reset waits for transmit().
	 */
	public boolean needsSaving() {
		return !changes.isEmpty() || !defaulted.isEmpty();
	}

	/**
	 * Fires no event, unlike setValue.
	 */
	public void setToDefault(String name) {
		changes.remove(name);
		defaulted.add(name);
	}

	/**
	 * Buffers the value without the comparison and event that setValue does.
	 */
	public void putValue(String name, String value) {
		defaulted.remove(name);
		changes.put(name, value);
	}

	/**
	 * The typed getters read the string raw() gives. getBoolean is true only for exactly "true",
	 * and the integer getters truncate the parsed double, so "2.9" reads as 2.
	 */
	public boolean getBoolean(String name) { return "true".equals(raw(name)); }
	public double getDouble(String name) { return number(raw(name)); }
	public float getFloat(String name) { return (float) number(raw(name)); }
	public int getInt(String name) { return (int) number(raw(name)); }
	public long getLong(String name) { return (long) number(raw(name)); }
	public String getString(String name) { return raw(name); }

	/**
	 * Defaults are not buffered; they come from the parent and go straight back to it.
	 */
	public boolean getDefaultBoolean(String name) { return parent.getDefaultBoolean(name); }
	public double getDefaultDouble(String name) { return parent.getDefaultDouble(name); }
	public float getDefaultFloat(String name) { return parent.getDefaultFloat(name); }
	public int getDefaultInt(String name) { return parent.getDefaultInt(name); }
	public long getDefaultLong(String name) { return parent.getDefaultLong(name); }
	public String getDefaultString(String name) { return parent.getDefaultString(name); }

	public void setDefault(String name, double value) { parent.setDefault(name, value); }
	public void setDefault(String name, float value) { parent.setDefault(name, value); }
	public void setDefault(String name, int value) { parent.setDefault(name, value); }
	public void setDefault(String name, long value) { parent.setDefault(name, value); }
	public void setDefault(String name, String value) { parent.setDefault(name, value); }
	public void setDefault(String name, boolean value) { parent.setDefault(name, value); }

	/**
	 * Each typed setter stores the String.valueOf form, for example true as "true" and 1.5f as
	 * "1.5", so raw() and the typed getters read it back.
	 */
	public void setValue(String name, double value) { set(name, String.valueOf(value)); }
	public void setValue(String name, float value) { set(name, String.valueOf(value)); }
	public void setValue(String name, int value) { set(name, String.valueOf(value)); }
	public void setValue(String name, long value) { set(name, String.valueOf(value)); }
	public void setValue(String name, String value) { set(name, value); }
	public void setValue(String name, boolean value) { set(name, String.valueOf(value)); }
}
