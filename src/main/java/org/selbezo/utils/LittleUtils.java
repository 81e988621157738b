/*
 * Static helpers: path checks built on java.io.File, boolean to text, a size split into Go/Mo/Ko,
 * and digit checks run before text becomes an int.
 */
package org.selbezo.utils;

import java.io.File;

public class LittleUtils {
    public final static String   P_TRUE="TRUE";
    public final static String   P_FALSE="FALSE";
    
    /**
     * Path type codes are 1 file, 2 readable file, 4 directory and 8 readable directory. Any other
     * code, or a null or empty path, gives false.
     */
    public static boolean testPath(String path,int pathtype) { // @IgnoreDebug
        if ( path == null ) return false;
        if ( path.isEmpty() ) return false;
        File f;
        f= new File(path);
        switch (pathtype) {
        case 4:
            return f.isDirectory();
        case 8:
            if ( f.isDirectory() == false ) return false;
            return f.canRead();
        case 2:
            if ( f.isFile() == false ) return false;
            return f.canRead();
        case 1:
            return f.isFile();
        default:
            break;    
        }
        return false;
    }

    public static boolean isFile(String path){
        return testPath(path,1);
    }

    public static boolean isDir(String path){
        return testPath(path,4);
    }
    public static String  booleanToString(boolean val){
        if ( val == true ) return P_TRUE;
        return P_FALSE;
    }
    /**
     * Splits size into base-1024 parts, so 1049600 = 1025 × 1024 gives "1 Mo 1 Ko". Bytes carry no
     * unit and zero parts are skipped, so 0 gives "". Anything past 1023 Go is dropped by the last
     * modulo.
     */
    public static String SizeMoKoGo(long size){
        long mo,ko,go,o;
        o=size%1024;
        size=(size-o)/1024;
        ko=size%1024;
        size=(size-ko)/1024;
        mo=size%1024;
        size=(size-mo)/1024;
        go=size%1024;
        String valeur="";
        if ( go>0 ) valeur=valeur.concat(String.format("%d Go", go));
        if ( mo>0 ) valeur=valeur.concat(String.format(" %d Mo", mo));
        if ( ko>0 ) valeur=valeur.concat(String.format(" %d Ko", ko));
        if ( o>0 ) valeur=valeur.concat(String.format(" %d", o));
        return valeur.trim();
    }

    /**
     * A minus sign is allowed only as the first character, so "-" alone also passes.
     * Character.isDigit accepts digits from any script.
     */
    public static boolean containsOnlyNumbers(String str) {

        //It can't contain only numbers if it's null or empty...
        if (str == null || str.length() == 0)
            return false;

        for (int i = 0; i < str.length(); i++) {

            //If we find a non-digit character we return false.
            if ((!Character.isDigit(str.charAt(i)))&&(!(i==0&&str.charAt(i)=='-')))
                return false;
        }

        return true;
    }
    /**
     * Falls back to def for null, empty or non-digit text. It also falls back for text that
     * Integer.parseInt rejects, such as "-" or "3000000000".
     */
    static public int intFromValidString(String valeur,int def){
        Integer res=def;
        if ( valeur == null || valeur.isEmpty() == true ) return def;
        for (int i = 0; i < valeur.length(); i++) {
            if ((!Character.isDigit(valeur.charAt(i)))&&(!(i==0&&valeur.charAt(i)=='-')))
                return def;
        }
        if( containsOnlyNumbers(valeur) == true){
            try {
                res=Integer.parseInt(valeur);
            } catch (Exception e) {
                res=def;
            }
        }
        return res;
    }
}
