package org.selbezo.utils;

import java.util.Date;

/*
 * Generic serialization support.
 * 
 * An {@link IMemento} is the generic format used for saving and restoring 
 * an editor's state. The methods on a memento are similar to those of 
 * {@link java.util.Hashtable}. The type of a memento's keys are strings; 
 * the type of its values can be integer, floating point, string, or boolean.
 * In addition a memento supports sub-mementos; thus, mementos form a 
 * hierarchial file structure. A memento can include a textual data value 
 * in addition to its attributes.
 * 
 * This API is expected to be partly redundant with the 
 * Eclipse <code>org.eclipse.ui.IMemento</code> API.
 */

public interface ISerializeKit {
    /**
     * Reserved key name shared by every implementation.
     */
    public final static String TAG_ID = "ISerializeKit.internal.id"; 
    
    /*
     *   If the entry is not defined, the variable is initialized with
     *   the value <i>dval</i>
     * 
     *   @param the  item key
     *   @param the  default value
     *   @return the float value, or <b>dval</b>
     *   @see getFloat
     */
    public abstract float  getDFloat(String key,float dval );
    
    
    /*
     *   If the entry is not defined, the variable is initialized with
     *   the value <i>dval</i>
     *   
     *   @param the  item key
     *   @param the  default value
     *   @return the Boolean value, or <b>dval</b>
     *   @see getBoolean
     */
    public abstract Boolean  getDBoolean(String key,Boolean dval );
    
    /*
     *   If the entry is not defined, the variable is initialized with
     *   the value <i>dval</i>
     * 
     *   @param the  item key
     *   @param the  default value
     *   @return the Integer value, or <b>dval</b>
     *   @see getInteger
     */
    public abstract int     getDInteger(String key,int dval );
    
    /*
     *   If the entry is not defined, the variable is initialized with
     *   the value <i>dval</i>
     * 
     *   @param the  item key
     *   @param the  default value
     *   @return the String value, or <b>dval</b>
     *   @see getString
     */
    public abstract String  getDString( String key, String dval );
    
    /**
     * Dates have no default-value getter, unlike the typed getters below.
     */
    public abstract Date  getDate( String key);
    /**
     * Stores a date under key; the text form is left to the implementation.
     */
    public abstract void  putDate( String key, Date value);
    
    /*  
     * Return the instance unique ID for the data tree 
     * @return the ID String
     */
    public abstract String  getID();

    /*
     * Create a new son data with no data associated with his
     * @param  the tag name for the son element
     * @return this new instance
     * @see createChild(String type, String id)
     */
	public abstract ISerializeKit createChild(String type);

    /*
     * Create a new son data with a ID
     * @param  the tag name for the son element
     * @param  the ISerializeKit value for the son ID element
     * @return this new instance
     * @see createChild(String type)
     */
	public abstract ISerializeKit createChild(String type, String id);

    /*
     * Dump the element into the default output.
     */
	public abstract void dumpElement();

    /*
     * Return the first son data of the given type
     * @param  the tag name for the son element
     * @return the first son data instance
     * @see getChildren(String type)
     */
	public abstract ISerializeKit getChild(String type);


    /*
     * Return an array of the son data of the given type
     * @param  the tag name for the son element
     * @return Array of ISerializeKit
     * @see getChild(String type)
     */
	public abstract ISerializeKit[] getChildren(String type);
    
    /**
     * Returns the floating point value of the given key.
     *  @param the item key
     *  @return the value, or <b>null</b> if none or not a float
     *  @see getDFloat
     */
	public abstract Float   getFloat(String key);
    
    /**
     * Returns the Boolean value of the given key.
     *  @param the item key
     *  @return the value, or <b>null</b> if none or not a Boolean
     *  @see getDBoolean
     */
	public abstract Boolean getBoolean(String key);
    
    /**
     * Returns the Integer value of the given key.
     *  @param the item key
     *  @return the value, or <b>null</b> if none or not a Integer
     *  @see getDInteger
     */
	public abstract Integer getInteger(String key);
    
    /**
     * Returns the String value of the given key.
     *  @param the item key
     *  @return the value, or <b>null</b> if none or not a String
     *  @see getDString
     */
	public abstract String  getString(String key);

    /*
     * Returns the (internal) textual data contained in this 
     * memento, or <code>null</code> if none.
     */
	public abstract String  getTextData();
    
    /*
     * Puts the given floating point value into this memento.
     * @param key   the item key
     * @param data  the data
     */
	public abstract void putFloat(String key, float data);
    
    /*
     * Puts the given Boolean value into this memento.
     * @param key   the item key
     * @param data  the data
     */
	public abstract void putBoolean(String key, Boolean data);

    /*
     * Puts the given Integer value into this memento.
     * @param key   the item key
     * @param data  the data
     */
	public abstract void putInteger(String key, int data);
    
    /*
     * Puts a copy of the given memento into this one.
     * @param memento   the memento to copy
     */
	public abstract void putMemento(ISerializeKit memento);

    /*
     * Puts the given String value into this memento.
     * @param key   the item key
     * @param data  the data
     */
	public abstract void putString(String key, String data);

    /*
     * Puts the given (internal) textual data into this 
     * memento.
     * @param data  the data
     */
	public abstract void putTextData(String data);

}
