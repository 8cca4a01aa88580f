/*
 * Marker interface joining Collection and Kotlin's KMappedMarker for every persistent collection
 * type.
 */
package app.collections;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface PersistentCollection extends Collection, KMappedMarker {
}
