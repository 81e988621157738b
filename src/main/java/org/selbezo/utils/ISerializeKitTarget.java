/*
 * Objects that write their state into an ISerializeKit and restore it.
 */
package org.selbezo.utils;

public interface ISerializeKitTarget {
    public abstract ISerializeKit saveState(ISerializeKit element);
    public abstract ISerializeKit restoreState(ISerializeKit element);
}
