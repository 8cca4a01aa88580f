/*
 * List type with no methods of its own; EnumEntriesList implements it over an enum array.
 */
package app.util.enums;

import java.util.List;

import lb.a_2;

public interface EnumEntries extends List, a_2 {
}
