/*
 * Power-of-two option values that can be combined into one int with bitwise or.
 */
package org.selbezo.changetxt;

public class ConstForFile {
	 public static final int SVF_NOEXT=1;
	 public static final int SVF_NOKEEPFN=2;
	 public static final int SVF_NODIALOG=4;
	 public static final int SVF_APPEND=8;
}
