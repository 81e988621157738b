/*
 * Adapts an IMemento to the program's ISerializeKit interface, so the saved lists are read and
 * written as XML through that interface. The static factories build a root from a reader or a
 * fresh root for writing. Children are wrapped in new instances as they are created or looked up,
 * and save() writes the root out. The getters with defaults and the date methods go through
 * MementoUtils; the other methods call the memento directly.
 */
package org.selbezo.utils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Date;

import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * ISerializeKit over the workbench's XMLMemento: the XML form of the saved lists.
 */
public class XMLSerializeMemento implements ISerializeKit {
	/**
	 * Children belong to the XML tree of the root that made them, so writes on a child appear in
	 * the root's saved output.
	 */
	private final IMemento memento;

	public XMLSerializeMemento(IMemento memento) {
		this.memento = memento;
	}

	/**
	 * Throws WorkbenchException when the reader's text cannot be parsed as a memento.
	 */
	public static XMLSerializeMemento createReadRoot(Reader reader) throws WorkbenchException {
		return new XMLSerializeMemento(XMLMemento.createReadRoot(reader));
	}

	public static XMLSerializeMemento createWriteRoot(String type) {
		return new XMLSerializeMemento(XMLMemento.createWriteRoot(type));
	}

	/**
	 * Works only when the wrapped memento is an XMLMemento; a wrapper of any other IMemento throws
	 * ClassCastException here.
	 */
	public void save(Writer writer) throws IOException {
		((XMLMemento) memento).save(writer);
	}

	/**
	 * Keeps null for a missing child, so callers test the result as they would the memento's own.
	 */
	private static XMLSerializeMemento wrap(IMemento child) {
		return (child == null) ? null : new XMLSerializeMemento(child);
	}

	public float getDFloat(String key, float dval) {
		return MementoUtils.getDFloat(memento, key, dval);
	}

	public Boolean getDBoolean(String key, Boolean dval) {
		return MementoUtils.getDBoolean(memento, key, dval);
	}

	public int getDInteger(String key, int dval) {
		return MementoUtils.getDInteger(memento, key, dval);
	}

	public String getDString(String key, String dval) {
		return MementoUtils.getDString(memento, key, dval);
	}

	public Date getDate(String key) {
		return MementoUtils.getDate(memento, key);
	}

	public void putDate(String key, Date value) {
		MementoUtils.putDate(memento, key, value);
	}

	public String getID() {
		return memento.getID();
	}

	/**
	 * Each call wraps the newly created child element in a new instance.
	 */
	public ISerializeKit createChild(String type) {
		return wrap(memento.createChild(type));
	}

	public ISerializeKit createChild(String type, String id) {
		return wrap(memento.createChild(type, id));
	}

	/**
	 * Prints the memento's toString() form to standard output for debugging.
	 */
	public void dumpElement() {
		System.out.println(memento);
	}

	public ISerializeKit getChild(String type) {
		return wrap(memento.getChild(type));
	}

	/**
	 * The result has the same length and order as the memento's children of that type.
	 */
	public ISerializeKit[] getChildren(String type) {
		IMemento[] children = memento.getChildren(type);
		ISerializeKit[] result = new ISerializeKit[children.length];
		for (int i = 0; i < children.length; i++)
			result[i] = wrap(children[i]);
		return result;
	}

	/**
	 * Unlike getDFloat, this returns null when the key is absent.
	 */
	public Float getFloat(String key) {
		return memento.getFloat(key);
	}

	public Boolean getBoolean(String key) {
		return memento.getBoolean(key);
	}

	public Integer getInteger(String key) {
		return memento.getInteger(key);
	}

	public String getString(String key) {
		return memento.getString(key);
	}

	public String getTextData() {
		return memento.getTextData();
	}

	public void putFloat(String key, float data) {
		memento.putFloat(key, data);
	}

	public void putBoolean(String key, Boolean data) {
		memento.putBoolean(key, data);
	}

	public void putInteger(String key, int data) {
		memento.putInteger(key, data);
	}

	/**
	 * The argument must be an XMLSerializeMemento; its wrapped memento is handed to putMemento.
	 */
	public void putMemento(ISerializeKit data) {
		memento.putMemento(((XMLSerializeMemento) data).memento);
	}

	public void putString(String key, String data) {
		memento.putString(key, data);
	}

	public void putTextData(String data) {
		memento.putTextData(data);
	}
}
