package org.selbezo.utils;

/**
 * @IVarName General interface to insert variable format VarsName takes
 *           advantage, it can be convenient to insert real values.
 * 
 *           Each interface can return different items.
 */
public interface IVarName {
	/**
	 * @IVarName Return the variable value having a general name.
	 * 
	 * @param varname
	 *            String : variable name
	 * @return the variable String value.
	 */
	public String getVar(String varname);
}
