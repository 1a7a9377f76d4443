/*
 * Marker type for lists of an enum's constants; KMappedMarker flags it to Kotlin as a read-only
 * mapped List.
 */
package enums;

import java.util.List;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.WasExperimental;

import kotlin.jvm.internal.markers.KMappedMarker;

@SinceKotlin(version = "1.9")
@WasExperimental(markerClass = ExperimentalStdlibApi.class)
public interface EnumEntryList<E extends Enum<E>> extends List<E>, KMappedMarker {
}
