/*
 * Read-only Set type that also counts as a persistent collection.
 */
package app.collections;

import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ReadOnlyPersistentSet extends Set, PersistentCollection, KMappedMarker {
}
