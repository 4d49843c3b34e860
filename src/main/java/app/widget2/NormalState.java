/*
 * Widget event carrying a city (Locations, may be null) and a map. Unlike the singleton events,
 * two instances are equal when both their city and map are equal.
 */
package app.widget2;

import com.taltato.weather.repositories.bean.Locations;

import java.util.Map;

public final class NormalState extends WidgetEvent {
    public final Locations cityInfo;
    public final Map map;

    public NormalState(Locations locations, Map map) {
        super();
        this.cityInfo = locations;
        this.map = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof NormalState)) {
                return false;
            }
            NormalState normalState = (NormalState) obj;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cityInfo, normalState.cityInfo) || !kotlin.jvm.internal.Intrinsics.areEqual(this.map, normalState.map)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Locations locations = this.cityInfo;
        // map must be non-null here, although equals accepts a null map. A null city counts as 0,
        // so a null city with an empty map hashes to 0.
        return this.map.hashCode() + ((locations == null ? 0 : locations.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "Normal(cityInfo=" + this.cityInfo + ", map=" + this.map + ")";
    }
}
