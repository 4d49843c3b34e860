/*
 * Immutable WeatherResult carrying the resolved Locations and a map of results, printed as
 * Success(...). The constructor requires the map, while cityInfo may be null; equality and hashing
 * cover both.
 */
package app.weather.fetch;

import com.taltato.weather.repositories.bean.Locations;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class WeatherResponse extends WeatherResult {
    public final Locations cityInfo;
    public final Map map;

    public WeatherResponse(Locations cityInfo, Map map) {
        Intrinsics.checkNotNullParameter(map, "map");
        this.cityInfo = cityInfo;
        this.map = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WeatherResponse)) {
            return false;
        }
        WeatherResponse weatherInfoFetchUpdate = (WeatherResponse) obj;
        // Compares city info first, then the map, through Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.cityInfo, weatherInfoFetchUpdate.cityInfo)) {
            return false;
        }
        return Intrinsics.areEqual(this.map, weatherInfoFetchUpdate.map);
    }

    @Override
    public final int hashCode() {
        // 31 times the city-info hash, or 0 when it is null, plus the map hash; with no city info
        // the result is just the map's hash.
        return this.map.hashCode() + ((this.cityInfo == null ? 0 : this.cityInfo.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "Success(cityInfo=" + this.cityInfo + ", map=" + this.map + ")";
    }
}
