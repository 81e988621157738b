/*
 * Converts between byte counts and text with K, M, G and T suffixes in powers of 1024. parse reads
 * strings such as "1G 512M": parsePart matches one number and unit with a lazily compiled, cached
 * regex, then recurses on the rest and adds the parts. toString goes the other way, splitting a
 * count into base-1024 digits.
 */
package org.selbezo.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComputerSize {
    private static Pattern pat = null;
    public static String[] names = { "", "K", "M", "G", "T" };

    public final static long VAL_K = 1024, VAL_M = 1048576, VAL_G = 1073741824, VAL_T = 1073741824L * 1024;
    
    /**
     * Wraps parsePart so that a failure is logged and returns null instead of an exception, for
     * example a number too long for Long.parseLong.
     */
    public static Long parse( String valeur){
        Long resultat = null;
        try {
            resultat=ComputerSize.parsePart(valeur, 0);
        } catch (Exception e) {
            ForDebug.debugPrint("ComputerSize.parse ERROR for '%s'.\n", valeur);
            e.printStackTrace();
        }
        if ( resultat == null ) ForDebug.debugPrint("ComputerSize.parse '%s'=%s .\n", valeur, "ERROR");
        else   ForDebug.debugPrint("ComputerSize.parse '%s'=%s .\n", valeur, resultat.toString());
        return resultat;
    }
    
    /**
     * Group 1 is the leading digits and group 2 an optional word of letters. Group 3 is everything
     * left over, which is handed to the next recursive pass.
     */
    public final static String MOT_REGEX="\\s*(\\d+)\\s*(\\p{Alpha}+)*(.*)";
    
    private static boolean  initPat(){
        if ( pat != null ) return true;
        try {
            pat=Pattern.compile( MOT_REGEX , Pattern.CASE_INSENSITIVE );
        } catch (Exception e) {
            ForDebug.debugPrint("ComputerSize.initPart ERROR for '%s'.\n", MOT_REGEX );
            pat=null;
            return false;
        } 
        return true;
    }
    
    public static Long parsePart( String valeur ,int count){
        if ( valeur==null||valeur.isEmpty() ) return null;
        
        Matcher m ;
        if ( initPat() == false ) return null;
        m = pat.matcher(valeur);
        if ( m.matches()==false) return null;

        ForDebug.debugPrint("ComputerSize.parsePart '%s'=> '%s','%s','%s'.\n",valeur, m.group(1), m.group(2), m.group(3));
        
        Long size = new Long(0);
        size=Long.parseLong(m.group(1));
        
        String modifier = m.group(2);
        // Only the first letter counts, so "kb" and "Kilo" both mean 1024. An unknown letter such
        // as "x" makes this part 0, and products past the Long range wrap around without error.
        if ( modifier!=null && ( modifier.isEmpty() == false )){
            modifier=modifier.substring(0,1);
            modifier=modifier.toUpperCase();
    
            switch ( modifier.charAt(0)){
            case 'K' :
                size=size*VAL_K;
                break;
            case 'M' :
                size=size*VAL_M;
                break;
            case 'G' :
                size=size*VAL_G;
                break;
            case 'T' :
                size=size*VAL_T;
                break;
            default :
                size=0L;
                break;
            }
        }
        // The tail is parsed as another part and added, so "1G 512M" gives 1073741824 + 536870912
        // = 1610612736. A tail that does not parse is ignored, and nesting stops after 35 parts.
        if ( ( modifier=m.group(3) )!= null && ( modifier.isEmpty() == false ) && ( count < 34 )){
            Long p = parsePart(modifier, count+1);
            if ( p != null ) size = size + p;
        }
        return size;
    }

    /**
     * Cuts v into base-1024 digits, bytes first, keeping anything above the T place whole in
     * vals[4]. cpt ends on the highest non-zero digit, and v <= 0 gives "". The default type lists
     * every non-zero digit from the top, so 1610612736 gives "1 G 512 M", while type 1 keeps only
     * "1 G". Bytes have no suffix, and trim removes the trailing space.
     */
    public static String toString(long v, int type) {
        int cpt = 0;
        final String sep=" ";

        long[] vals = new long[5];

        for (cpt = 0; cpt < 4 && v > 0; cpt++) {
            vals[cpt] = v % VAL_K;
            v = (v - vals[cpt]) / VAL_K;
        } 
        if (v > 0) vals[cpt] = v;
        else cpt--;
        while (cpt >= 0 && vals[cpt] == 0) cpt--;

        String valeur = "";
        if (cpt < 0) return valeur;

        switch (type) {
        default:
            for (int i = cpt; i >= 0; i--)
                if (vals[i] != 0) {
                    if (valeur.isEmpty() != true) valeur += " ";
                    valeur +=Long.toString(vals[i]) + sep + names[i];
                }
            break;
        case 1:
            valeur = Long.toString(vals[cpt]) + sep + names[cpt];
            break;
        }
        return valeur.trim();
    }

};
