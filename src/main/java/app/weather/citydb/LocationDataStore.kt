package app.weather.citydb

import com.taltato.weather.repositories.bean.Locations
import app.weather.db.CityDao
import data.entity.CityEntity
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import app.util.Logger2

/**
 * Saves and updates multiple locations stored in the local database.
 */
class LocationDataStore(
    val cityDataDao: CityDao,
    val gson: Gson
) {
    val tag = "CityInfoLocalSource"
    private val mutex by lazy { Mutex() }

    /**
     * Sets the index of a stored location.
     *
     * @param cityState   The index or state flag to set for a location.
     * @param locationKey The key of the location to be updated.
     */
    fun updateLocationIndex(
        cityState: Int,
        locationKey: String
    ) {
        // An unknown locationKey is silently ignored.
        cityDataDao.findByLocationKey(locationKey)?.apply {
            this.cityState = cityState
            cityDataDao.upsert(this)
        }
    }

    /**
     * Reads only the current snapshot of the observed cities; a row with malformed JSON makes the
     * whole call throw.
     */
    suspend fun getAllLocations(): List<Locations> =
        cityDataDao.observeCities().first().map { gson.fromJson(it.city, Locations::class.java) }

    /**
     * Inserts or updates the saved (cityType 0) row for this locationKey, storing index as its
     * cityState; the located city's row under the same key is left as it is.
     */
    suspend fun saveLocation(
        locations: Locations?,
        index: Int
    ) {
        if (locations?.locationKey == null) {
            Logger2.errorWithTag(tag, "City locationKey is null, city data cannot be inserted~")
            return
        }

        // Serializes the lookup and write so two saves of the same key cannot both insert.
        mutex.lock()
        try {
            val cityEntity: CityEntity? = cityDataDao.findPrimaryByLocationKey(locations.locationKey)
            if (cityEntity == null) {
                insertLocation(locations = locations, cityState = index)
            } else {
                updateLocation(cityEntity = cityEntity, locations = locations,  cityState = index)
            }
        } finally {
            mutex.unlock()
        }
    }

    private fun insertLocation(
        locations: Locations,
        cityState: Int
    ) {
        // Set before serialization so the stored JSON includes the update time.
        locations.lastUpdateTime = System.currentTimeMillis()
        cityDataDao.insert(
            CityEntity(locations.locationKey, gson.toJson(locations), System.currentTimeMillis(), 0, cityState, 0)
        )
    }

    private fun updateLocation(
        cityEntity: CityEntity,
        locations: Locations,
        cityState: Int
    ) {
        locations.lastUpdateTime = System.currentTimeMillis()
        cityEntity.apply {
            city = gson.toJson(locations)
            updateTime = System.currentTimeMillis()
            cityType = 0
            this.cityState = cityState
        }

        cityDataDao.upsert(cityEntity)
    }
}
