/*
 * Resolves a device position to a city (Locations), trying cheaper sources first: the memory entry
 * under GEO_LOCATION_KEY, then the city store, then frequently used locations kept through the
 * location DAO, and finally the geo city API. A cached city counts only if isNearby finds it
 * within the configured radius. Remote results join the frequently used list, evicting one entry
 * when it is full. Each accepted city goes through cacheGeoCity so memory, the city store and the
 * location time stay in step. Lock screen widgets refresh whenever the chosen location key differs
 * from the previous one.
 */
package app.weather.repository

import android.location.Location
import android.location.LocationManager
import androidx.datastore.preferences.core.edit
import app.settings.SettingsRepository
import app.units.DataStoreProvider
import app.util.Logger2
import app.weather.api.CoroutineScopes
import app.weather.cache.LocationCache
import app.weather.citydb.ApiResult
import app.weather.citydb.CityInfoStore
import app.weather.citydb.GeoCityApi
import app.weather.citydb.WeatherRequest
import com.taltato.weather.WeatherApplication
import com.taltato.weather.ossupport.onlineconfig.OnLineConfigUtils
import com.taltato.weather.repositories.bean.Locations
import data.entity.LocationEntity
import com.google.gson.Gson
import kotlinx.coroutines.launch

class GeoCityRepository(
    val cityApi: GeoCityApi,
    val cityCaches: CityInfoStore,
    val settings: SettingsRepository,
    val gson: Gson,
) {
    val tag: String = "GeoCityRepository"
    /**
     * Equals seven days in milliseconds (7 × 24 × 3600 × 1000); a nearby frequently used entry
     * whose lastTime is older than this is deleted instead of reused.
     */
    val cacheExpireMillis: Int = 604800000

    /** The last located city: from memory, else the one stored in city_data. */
    fun getBaseLocationInfo(): Locations? =
        LocationCache.getLocations("GEO_LOCATION_KEY") ?: cityCaches.getLocations()

    /**
     * The coordinates go as "latitude,longitude" in the q parameter; the job runs in the IO scope,
     * but join() makes the caller wait, so the value written to geoCity inside it is what gets
     * returned, or null when the request did not succeed.
     */
    suspend fun requestGeoCity(currentLocationKey: String?, location: Location): Locations? {
        var geoCity: Locations? = null
        CoroutineScopes.ioScope.launch {
            val queryParams = hashMapOf("q" to "${location.latitude},${location.longitude}")
            val result = cityApi.requestWithRetry(WeatherRequest("", queryParams))
            if (result is ApiResult.Success) {
                // The returned city takes the device's own coordinates, so later isNearby checks
                // compare against the position that was queried.
                geoCity = result.let { it.data as Locations? }?.apply {
                    latitude = location.latitude
                    longitude = location.longitude
                }
                maybeUpdateLockScreenWidget(currentLocationKey, geoCity?.locationKey)
                val latestCityBean = geoCity
                val localCityDatabase = cityCaches.locationDataDao
                val newLocationKey = latestCityBean?.locationKey
                if (latestCityBean != null && newLocationKey != null) {
                    // Eviction happens only when the list already holds at least the configured
                    // maximum number of entries; an empty list is never touched.
                    val oldCaches = (localCityDatabase.getAllLocations() as List<LocationEntity>).takeIf {
                        it.isNotEmpty() && it.size >= OnLineConfigUtils.getMaxLocationCache()
                    }
                    oldCaches?.let { mergeLocations ->
                        val minCount = mergeLocations.minOf { it.count }
                        val deletedLocation =
                            mergeLocations.filter { it.count == minCount }.minBy {
                                it.lastTime
                            }
                        Logger2.debug(
                            cityCaches.tag,
                            "requestGeoCityInfo updateOrInsertLocationInfo: delete $deletedLocation"
                        )
                        localCityDatabase.delete(deletedLocation)
                    }

                    // The new entry starts with count 0 and lastTime now; apply stamps
                    // lastUpdateTime on the same object held in geoCity, so the returned city
                    // carries it too.
                    val locationEntity = LocationEntity(
                        0,
                        newLocationKey,
                        gson.toJson(latestCityBean.apply {
                            lastUpdateTime = System.currentTimeMillis()
                        }),
                        0,
                        System.currentTimeMillis()
                    )
                    localCityDatabase.insert(locationEntity)
                }
                // 缓存解析后的 geocity
                cacheGeoCity(geoCity, location)
            }
        }.join()
        return geoCity
    }

    /**
     * Returns null without a position; with forceUpdate every cache hit is skipped and the city
     * comes from requestGeoCity, otherwise memory, file and frequently used caches are tried in
     * that order.
     */
    suspend fun getGeoCity(location: Location?, forceUpdate: Boolean): Locations? {
        if (location == null) {
            return null
        }
        var locations = LocationCache.getLocations("GEO_LOCATION_KEY")
        val isMemoryCacheGeoCityIsCloseToCurrentPosition = isNearby(locations, location)
        if (!isMemoryCacheGeoCityIsCloseToCurrentPosition || forceUpdate) {
            val fileLocations = cityCaches.getLocations()
            val isFileCacheGeoCityIsCloseToCurrentPosition = isNearby(fileLocations, location)
            if (isFileCacheGeoCityIsCloseToCurrentPosition && !forceUpdate) {
                Logger2.debug(
                    tag,
                    "requestGeoCityInfo, the file cache geo city is close to the current position, return to the cache directly~"
                )
                // The file city is promoted to the memory cache with lastUpdateTime set to the
                // position's fix time.
                LocationCache.putLocations(
                    "GEO_LOCATION_KEY",
                    fileLocations?.apply { lastUpdateTime = location.time }
                )
                settings.refreshLocationTime(location.time)
                return fileLocations
            }
            // 使用本地缓存的常用位置
            with(cityCaches.locationDataDao) {
                val locationList: List<LocationEntity> = getAllLocations() as List<LocationEntity>
                for (item in locationList) {
                    val entity: Locations? = gson.fromJson(item.city, Locations::class.java)
                    if (isNearby(entity, location) && !forceUpdate) {
                        // Only nearby entries are checked for age: a fresh one is reused and its
                        // count raised, making it less likely to be evicted in requestGeoCity,
                        // while a stale one is deleted and the loop goes on.
                        if (System.currentTimeMillis() - item.lastTime < cacheExpireMillis) {
                            maybeUpdateLockScreenWidget(fileLocations?.locationKey, item.locationKey)
                            item.count = item.count + 1
                            this.update(item)
                            cacheGeoCity(entity, location)
                            Logger2.debug(
                                tag,
                                "requestGeoCityInfo, the file cache geo city is close to commonly used location, return to the cache directly~"
                            )
                            return entity
                        } else {
                            delete(item)
                        }
                    }
                }
            }

            Logger2.debug(tag, "requestGeoCityInfo cache is Invalid, request remote cityInfo")
            locations = requestGeoCity(fileLocations?.locationKey, location)
        } else {
            settings.refreshLocationTime(location.time)
            Logger2.debug(
                tag,
                "requestGeoCityInfo, the memory cache geo city is close to the current position, return to the cache directly~"
            )
        }
        return locations
    }

    /**
     * Stores the accepted city in memory and the city store, refreshes the location time and sets
     * DATASTORE_KEY_LAST_CACHE_STATE to false; a null city is passed to each store as is.
     */
    suspend fun cacheGeoCity(locations: Locations?, location: Location) {
        LocationCache.putLocations("GEO_LOCATION_KEY", locations)
        cityCaches.saveCityInfo(locations)
        settings.refreshLocationTime(location.time)
        DataStoreProvider.getDataStore(WeatherApplication.application).edit { settings ->
            settings[DataStoreProvider.DATASTORE_KEY_LAST_CACHE_STATE] = false
        }
    }

    /**
     * A city lacking either coordinate is never nearby; distanceTo gives metres, and a distance
     * equal to the configured radius still counts as nearby.
     */
    fun isNearby(locations: Locations?, requestLocation: Location): Boolean {
        val latitude = locations?.latitude
        val longitude = locations?.longitude
        if (null != latitude && null != longitude) {
            val tempLocation = Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
            }
            val distance = requestLocation.distanceTo(tempLocation)
            if (distance <= OnLineConfigUtils.getConfigRadius()) {
                Logger2.debug(
                    tag,
                    "If the latitude and longitude are within config radius, there is no need to repeatedly request cityBean"
                )
                return true
            }
        }
        return false
    }

    fun maybeUpdateLockScreenWidget(
        currentLocationKey: String?,
        newLocationKey: String?
    ) {
        Logger2.debug(
            tag,
            "maybeUpdateLockScreenWidget currentLocationKey $currentLocationKey vs newLocationKey $newLocationKey"
        )
        // A change between null and a key counts as different; two null keys cause no refresh.
        if (currentLocationKey != newLocationKey) {
            updateKeyLockScreenWidgets(WeatherApplication.application)
        }
    }

}
