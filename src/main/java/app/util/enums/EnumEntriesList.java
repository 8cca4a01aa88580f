/*
 * Read-only List view over an enum constant array in which an element's ordinal serves as its
 * index. contains, indexOf and lastIndexOf accept any object and give false or -1 for anything
 * that is not an Enum, including null. Otherwise they delegate to j, l and m, which compare the
 * array value at the element's ordinal with the element itself instead of scanning the array. get
 * and getSize read the array directly.
 */
package app.util.enums;

import java.io.Serializable;

import kb.m_2;

import xa.d_2;
import xa.n_2;

final class EnumEntriesList extends d_2 implements EnumEntries, Serializable {
   /**
    * Held by reference from the constructor, not copied.
    */
   private final Enum[] entries;

   public EnumEntriesList(Enum[] entries) {
      m_2.g(entries, "entries");
      this.entries = entries;
   }

   @Override
   public final boolean contains(Object element) {
      boolean result;
      if (element instanceof Enum) {
         result = this.j((Enum)element);
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int getSize() {
      // The array length fixes the size, because the list has no way to add or remove entries.
      return this.entries.length;
   }

   @Override
   public final int indexOf(Object element) {
      int index;
      if (element instanceof Enum) {
         index = this.l((Enum)element);
      } else {
         index = -1;
      }

      return index;
   }

   /**
    * Returns true only when the value n_2.H yields for this array at the element's ordinal is the
    * same object as the element; equality is by identity, not equals.
    */
   public boolean j(Enum element) {
      m_2.g(element, "element");
      boolean result;
      if (n_2.H((Object[])this.entries, element.ordinal()) == element) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public Enum get(int index) {
      d_2.Companion.b(index, this.entries.length);
      return this.entries[index];
   }

   /**
    * Makes one lookup at the element's ordinal, with no scan; for example, an element with ordinal
    * 2 returns 2 if that slot holds the same object, and -1 otherwise.
    */
   public int l(Enum element) {
      m_2.g(element, "element");
      int ordinal = element.ordinal();
      int index = ordinal;
      if (n_2.H((Object[])this.entries, ordinal) != element) {
         index = -1;
      }

      return index;
   }

   @Override
   public final int lastIndexOf(Object element) {
      int index;
      if (element instanceof Enum) {
         index = this.m((Enum)element);
      } else {
         index = -1;
      }

      return index;
   }

   /**
    * Delegates to l, so lastIndexOf always returns the same result as indexOf.
    */
   public int m(Enum element) {
      m_2.g(element, "element");
      return this.l(element);
   }
}
