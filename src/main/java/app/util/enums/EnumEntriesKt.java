/*
 * Factory that wraps an enum array in an EnumEntriesList.
 */
package app.util.enums;

import kb.m_2;

public abstract class EnumEntriesKt {
   public static final EnumEntries enumEntries(Enum[] entries) {
      m_2.g(entries, "entries");
      // The array reference is stored as is, so the list reflects later writes to that array.
      return new EnumEntriesList(entries);
   }
}
