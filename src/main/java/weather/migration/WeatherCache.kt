package weather.migration

import com.taltato.weather.repositories.bean.WeatherInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * The weather migrated from the old weather_info table: per location key, each endpoint's data by
 * its path. WeatherApi falls back to it when the caches have nothing for a location.
 */
class WeatherCache {
    companion object {
        /**
         * Shared by every instance and thread. ConcurrentHashMap takes no null keys or values,
         * though the inner maps may hold null.
         */
        val cacheMap: MutableMap<String, Map<String, WeatherInfo?>> = ConcurrentHashMap()
    }
}
