/*
 * Converts between Date and text through SimpleDateFormat and reports any failure as null.
 * timeFromStr tries a fixed list of patterns and keeps the first that parses. formatTime option 5
 * writes a form that this list reads back.
 */
package org.selbezo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtility {
    public DateUtility() {}

    /**
     * A pattern that SimpleDateFormat rejects and a text it cannot parse both give null.
     */
    protected static Date tryPattern(String pattern,String data) {
        SimpleDateFormat sdf; 
        try {
            sdf = new SimpleDateFormat(pattern);
        } catch (Exception e) {
            ForDebug.debugPrint("tryPattern pattern='%s' ERROR.\n",pattern);
            return null;
        }
        Date dt;
        try {
            dt = sdf.parse(data);
            return dt;
        } catch (ParseException e) {
            return null;
        }
    }
    protected static String tryFormat(String pattern,Date data) {
        SimpleDateFormat sdf;
        try {
            sdf = new SimpleDateFormat(pattern);
        } catch (Exception e) {
            ForDebug.debugPrint("tryFormat pattern='%s' ERROR.\n",pattern);
			return null;
        }
        String texte;
        try {
           texte = sdf.format(data);
           return texte;
        } catch (Exception e) {
            return null;
        }
    }
    
    public static Date timeFromStr(String str) {
        Date dt;
        // Longer patterns come before their prefixes because parse may stop before the end of the
        // text. "y-M-d" alone would accept "2020-3-4 10:20:30" and lose the time.
        if ((dt=tryPattern("yyyyMMddHHmmss",str))!=null) return dt;
        
        if ((dt=tryPattern("y-M-d H:m:s",str))!=null) return dt;
        if ((dt=tryPattern("y-M-d",str))!=null) return dt;
        
        if ((dt=tryPattern("d/M/y H:m:s",str))!=null) return dt;
        if ((dt=tryPattern("d/M/y H:m",str))!=null) return dt;
        if ((dt=tryPattern("d/M/y",str))!=null) return dt;
        
        return null;
    }
    public static String formatTime(Date time,int option) {
        switch (option) {
        // Option 5 keeps the four-digit year and the seconds. Every other option gives a
        // two-digit-year date with no time.
        case 5 :  // @IVarName Date long format
            return tryFormat("dd/MM/yyyy HH:mm:ss",time);
        default :
            return tryFormat("dd/MM/yy",time);
        }
    }
    
    public static Date now(){
        final Calendar calendrier = Calendar.getInstance();
        return calendrier.getTime();
    }
 }
