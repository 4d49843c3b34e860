/*
 * Immutable FetchResult wrapping a single map and printed as Success(...); equality follows the
 * maps' own equals.
 */
package app.weather.fetch;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MapResult extends FetchResult {
    public final Map map;

    public MapResult(Map map) {
        this.map = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.map, ((MapResult) obj).map);
    }

    @Override
    public final int hashCode() {
        // Reads the map directly, so hashCode needs a non-null map even though equals accepts
        // null.
        return this.map.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(map=" + map + ")";
    }
}
