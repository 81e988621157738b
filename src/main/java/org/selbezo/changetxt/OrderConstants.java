/*
 * Named int codes for regex results and for if-condition modes; the condition modes run from 0 to
 * 8.
 */
package org.selbezo.changetxt;

public class OrderConstants {
// Regex code return mode
public static final int REGSTATE_NOTHING=1;
public static final int REGSTATE_OK=2;
public static final int REGSTATE_SERROR=3;

// modes for if condition
public static final int IFM_REGEX=0;
public static final int IFM_SEARCH=1;
public static final int IFM_BEFORE=2;
public static final int IFM_AFTER=3;
public static final int IFM_LESS=4;
public static final int IFM_MORE=5;
public static final int IFM_ISDIR=6;
public static final int IFM_ISFILE=7;
public static final int IFM_LASTCHANGE=8;
}
