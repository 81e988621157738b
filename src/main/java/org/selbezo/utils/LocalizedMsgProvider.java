/*
 * Returns the message text for an integer code.
 */
package org.selbezo.utils;

public interface LocalizedMsgProvider {
    public String getLocalizedMsg(int msgcode);
}
