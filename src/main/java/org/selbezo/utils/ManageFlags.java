/*
 * Keeps bit flags in one long. Is needs every bit of the mask set: with 0b101, Is(0b100) is true
 * and Is(0b110) false. SetFlags replaces all flags, SetFlag adds.
 */
package org.selbezo.utils;

public class ManageFlags {
    long m_Flags = 0x0; /* To store mark flags */

    public boolean IsNot (long Flags) {
      return !(Is(Flags));
    }

    public boolean Is ( long Flags ) {
     if ((m_Flags & Flags) == Flags) return true;
     return false;
    }

    public long SetFlag (long Flag) {
     m_Flags |= Flag;
     return m_Flags;
    }   

    public long UnsetFlag (long Flag) {
     m_Flags &= ~Flag;
     return m_Flags;
    } 

    public long SetFlags (long Flag){
      m_Flags = 0;
      return SetFlag(Flag);
    }
}
