/*
 * Holds process-wide debug and evol switches in static fields. debugPrint writes printf-style text
 * to standard output only while debug mode is on, whereas printException always prints.
 */
package org.selbezo.utils;

public class ForDebug {
    static boolean debugger=false;
    static boolean evolCode=false;
    
    public static void debugMode(boolean val ){
        debugger = val;
    }

    public static void debugPrint(String format, Object... args){
        if ( debugger == false ) return;
        System.out.printf( format , args );
    }
    public static boolean  debugOn(){
        return debugger;
    }

    public static void evolMode(boolean val ){
        evolCode = val;
    }
    public static boolean  evolOn(){
        return evolCode;
    }
    public static void printException(Exception e ){
        System.out.printf( "ERROR : %s\n",e.getMessage() );
    }
}
