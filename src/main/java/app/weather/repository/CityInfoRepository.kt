package app.weather.repository

import app.weather.cache.LocationCache
import app.weather.citydb.ApiResult
import app.weather.citydb.CityInfoApi
import app.weather.citydb.LocationDataStore
import app.weather.citydb.WeatherRequest
import app.weather.db.CityDao
import com.taltato.weather.repositories.bean.Locations

/**
 * The saved cities: looks one up on the server by its key (locations/v1/{key}) and keeps the
 * list in city_data through the data store.
 */
class CityInfoRepository(val dataStore: LocationDataStore, val api: CityInfoApi) {

    /**
     * Read once at construction; a later change to the data store's dao is not seen here.
     */
    @JvmField
    val cityDao: CityDao = dataStore.cityDataDao

    val dataSource: LocationDataStore get() = dataStore

    /** The city of this key from the server, also put in the memory cache; null on failure. */
    suspend fun requestSpecificCityInfo(locationKey: String): Locations? {
        // details=true is the only form field sent with the key.
        val result = api.requestWithRetry(WeatherRequest(locationKey, hashMapOf("details" to "true")))
        // A non-success result or a null payload returns null and leaves the memory cache
        // untouched.
        val locations = (result as? ApiResult.Success)?.data as Locations? ?: return null
        // Cached only after a success, under the key that was asked for.
        LocationCache.putLocations(locationKey, locations)
        return locations
    }

    suspend fun loadLocations(): List<Locations> = dataStore.getAllLocations()

    suspend fun saveCurrentCity(locations: Locations?, index: Int) = dataStore.saveLocation(locations, index)
}
