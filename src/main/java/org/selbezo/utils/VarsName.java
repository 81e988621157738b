/*
 * Expands <name|format> tags in a text. insertVars scans the text, getVar asks the registered
 * IVarName providers in order for the value, and format hands it to a formatter chosen by the
 * first letter of the format part. Values that fail to format are kept as given.
 */
package org.selbezo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/*
 * Expands <name|format> variables in a text, using the
 * registered IVarName providers.
 */
public class VarsName {
    /**
     * Reused by every formatDate call on this instance; each call resets the time and the pattern.
     */
    private Date pDate = null;
    private SimpleDateFormat pDateFormater = null;
    /**
     * Providers in lookup order. They are added with the plain ArrayList add, so the size limit
     * that push applies does not hold here.
     */
    private StackList<IVarName> list = new StackList<IVarName>() ;
    /**
     * Tag delimiters shared by all instances. A backslash before any character copies that
     * character literally instead.
     */
    static char BEGIN_VAR = '<',END_VAR = '>',BEGIN_FORMAT = '|';
      
    /**
     * Values run in descending order and include the subtractive pairs, so greedy subtraction
     * yields standard numerals.
     */
    private static final String ROMAN_CODE[]= {"M","CM","D","CD","C","XC","L","XL","X","IX","V","IV","I"};
    private static final int ROMAN_BVAL[] = {1000,900,500,400,100,90,50,40,10,9,5,4,1};
    
    /*
     * Replace the name providers with the given interface.
     * @see  addInterface(IVarName v)
     * @param the IVarName iterface to set
     */
    public void setInterface(IVarName v ){
        list.clear();
        if ( v != null ) list.add(v);
    }
    /*
     * Add a interface to the name providers.
     * 
     * @param the IVarName iterface to add
     * @see  setInterface(IVarName v)
     */
    public void addInterface(IVarName v ){
        if ( v != null ) list.add(v);
    }
    
    /*
     * Change all the <name|format> tags to their value from dynamic sources
     * 
     * @param the text String 
     * @return The new expanded value with variable replaced
     */
    public String insertVars( String txt ) { // @IgnoreDebug
        StringBuffer result = null;
        StringBuffer name = null, format = null;
        char nextChar;
        int cursor = 0;
        boolean in_format;
        boolean done;
        
        // With no provider the text is returned as it is, backslashes included.
        if ( list.size() <1 ) return txt;
        
        result = new StringBuffer();
        while (cursor < txt.length()) {
            nextChar = txt.charAt(cursor);
            // The backslash itself is dropped and the next character copied, so a backslash before
            // "<" yields a plain "<".
            if (nextChar == '\\') {
                cursor++;
                // A backslash that ends the text is copied as it is.
                if (cursor < txt.length()) nextChar = txt.charAt(cursor);
                result.append(nextChar);
                cursor++;
            } else if (nextChar == BEGIN_VAR) {
                cursor++;
                name = new StringBuffer();
                format = new StringBuffer();
                done = false;
                in_format = false;
                // Characters before the first '|' form the name, and all later ones form the
                // format, further '|' included. Backslashes are not escapes inside a tag.
                while (!done && cursor < txt.length()) {
                    nextChar = txt.charAt(cursor);
                    cursor++;
                    if (nextChar == END_VAR) {
                        done = true;
                    } else if (in_format) {
                        format.append(nextChar);
                    } else if (nextChar == BEGIN_FORMAT) {
                        in_format = true;
                    } else
                        name.append(nextChar);
                }
                // With no closing '>', only "<" and the name are copied back, so "a<x|y" ends as
                // "a<x". A closed tag whose value is null disappears.
                if ( done == true ) {
                    String val = getVar (name.toString(),format.toString());
                    if ( val != null ) result.append(val);
                } else  {
                    result.append(BEGIN_VAR);
                    result.append(name);
                }
            } else { /* nextChar ==other*/
                result.append(nextChar);
                cursor++;
            }
        }
        return result.toString();
    }
    /**
     * txt is read as milliseconds since the epoch and format as a SimpleDateFormat pattern.
     * Non-numeric text or a bad pattern returns txt unchanged.
     */
    public String formatDate(String txt, String format) {
        String result="";
        
        try {
            long l = Long.parseLong(txt);
            if ( pDateFormater == null ) pDateFormater = new SimpleDateFormat();
            if ( pDate == null ) pDate = new Date();
            pDate.setTime(l);
            pDateFormater.applyPattern(format);
            result = pDateFormater.format(pDate);
        } catch (Exception e) {
            result=txt;
        }
        return result;
    }
    /**
     * Greedy subtraction turns 1994 into M, CM, XC and IV, giving "MCMXCIV". Zero and negatives
     * give "", and non-numeric text comes back unchanged.
     */
    public String formatIntRoman(String txt, String format) {
        String result="";
        
        try {
            int l = Integer.parseInt(txt);
            String roman="";
            for(int i=0;i<ROMAN_CODE.length;i++)
                while ( l >= ROMAN_BVAL[i] ){
                    l -= ROMAN_BVAL[i];
                    roman=(roman+ROMAN_CODE[i]);
                }
            result = roman;
        } catch (Exception e) {
            result=txt;
        }
        return result;
    }
    public String formatInt(String txt, String format) {
        String result="";
        
        try {
            int l = Integer.parseInt(txt);
            // format is spliced into a Formatter spec, so "05" with 42 gives "00042". A spec the
            // Formatter rejects, or a non-integer value, leaves txt as it was.
            result = String.format("%"+format+"d",l);
        } catch (Exception e) {
            result=txt;
        }
        return result;
    }
    public String formatString(String txt, String format) {
        String result="";
        
        try {
            result =String.format("%"+format+"s",txt);
        } catch (Exception e) {
            result=txt;
        }
        return result;
    }
    public String format(String txt, String format) {
        String result="";
        char first;
        
        int l= format.length();
        // An empty format leaves the value alone. Otherwise the first letter picks the kind (i, s
        // and d in either case, R upper case only) and the rest is its parameter, so "i05"
        // zero-pads to five digits.
        if ( l < 1 ) return txt;
        first=format.charAt(0);
        String param=format.substring(1);
        switch (first) {
            case 'i':
            case 'I':
                result=formatInt(txt, param);
                break;
            case 's':
            case 'S':
                result=formatString(txt, param);
                break;
            case 'd':
            case 'D':
                result=formatDate(txt,param);
                break;
            case 'R':
                result=formatIntRoman(txt,param);
                break;
            default:
                result=txt;
                break;     // @IgnoreDebug
            
        }
        return result;
    }

    /**
     * The first provider that returns a non-null value wins. null means no provider knows the
     * name, and insertVars then drops the tag.
     */
    public String getVar(String varName,String format) {
        String result=null;
        Iterator<IVarName> iter = list.iterator();

        while ( iter.hasNext()) {
            IVarName provider = (IVarName) iter.next();
            result=provider.getVar(varName);
            if ( result != null ) break;
        }
        if ( result != null) result=format(result,format);
        return result;
    }

 };
