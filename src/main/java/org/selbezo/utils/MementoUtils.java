/*
 * Reads and writes typed values in an Eclipse IMemento. Dates are stored as text through
 * DateUtility, and missing or unreadable values become the caller's default.
 */
package org.selbezo.utils;

import java.util.Date;

import org.eclipse.ui.IMemento;

public class MementoUtils {

    public static Date getDate(IMemento memento,String key ){
        String texte = memento.getString(key);
        if ( texte==null ) return null;
        return DateUtility.timeFromStr(texte);
    }  
    /**
     * A null date is stored as an empty string, which getDate turns back into null because no
     * pattern parses it. Other dates use the dd/MM/yyyy HH:mm:ss form of option 5, which
     * timeFromStr reads back.
     */
    public static void putDate(IMemento memento, String key, Date value ){
        String texte="";
        if ( value != null) 
            texte=DateUtility.formatTime(value,5);
        memento.putString(key, texte);
    } 
    /*
     *   If the entry is not defined, the variable is initialized with
     *   the value <i> def </i>
     */

    public static float getDFloat(IMemento memento, String key, float def) {
        // The default is returned both when getFloat throws and when the key is absent; the other
        // getD methods follow the same rule.
        Float res;
        try {
            res=memento.getFloat(key);
        } catch (Exception e) {
            return def;
        }
        if ( res == null ) return def;
        return res;
    }

    public static Boolean getDBoolean(IMemento memento, String key, Boolean def) {
        Boolean res;
        try {
            res=memento.getBoolean(key);
        } catch (Exception e) {
            return def;
        }
        if ( res == null ) return def;
        return res;
    }

    public static int getDInteger(IMemento memento, String key, int def) {
        Integer res;
        try {
            res=memento.getInteger(key);
        } catch (Exception e) {
            return def;
        }
        if ( res == null ) return def;
        return res;
    }

    public static String getDString(IMemento memento, String key, String def) {
        String res;
        try {
            res=memento.getString(key);
        } catch (Exception e) {
            return def;
        }
        if ( res == null ) return def;
        return res;
    }
}
