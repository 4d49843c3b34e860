/*
 * Stores one city record as Locations JSON in a CityDao row, the row that findCapital returns.
 * getLocations reads that row and parses it, returning null when it is missing or unreadable.
 * saveCityInfo looks up the same row under a mutex, then inserts a new row or rewrites the
 * existing one. Both write paths stamp lastUpdateTime on the Locations before serializing it.
 */
package app.weather.citydb

import android.text.TextUtils
import com.taltato.weather.repositories.bean.Locations
import app.weather.db.CityDao
import app.weather.db.LocationDaoImpl
import data.entity.CityEntity
import com.google.gson.Gson
import kotlinx.coroutines.sync.Mutex
import app.util.Logger2

class CityInfoStore(
    val cityDataDao: CityDao,
    val locationDataDao: LocationDaoImpl,
    val gson: Gson
) {
    val tag = "CityInfoLocalSource"
    /**
     * Only saveCityInfo uses this lock, so two concurrent saves cannot both find no row and both
     * insert.
     */
    private val mutex by lazy { Mutex() }

    fun getLocations(): Locations? {
        val city: CityEntity? = cityDataDao.findCapital()
        // Returns null when there is no row, when its locationKey is null, or when its JSON is
        // empty.
        return if (null == city?.locationKey || TextUtils.isEmpty(city.city)) {
            null
        } else {
            try {
                gson.fromJson(city.city, Locations::class.java)
            } catch (e: Exception) {
                Logger2.errorWithTag(tag, "a problem with the JSON format, and the parsing of the city information failed~")
                null
            }
        }
    }

    suspend fun saveCityInfo(locations: Locations?) {
        if (locations?.locationKey == null) {
            Logger2.errorWithTag(tag, "City locationKey is null, city data cannot be inserted~")
            return
        }

        // The lock is held from the lookup through the write, so the check and the write act as
        // one step for this instance.
        mutex.lock()
        try {
            val findCity: CityEntity? = cityDataDao.findCapital()
            if (findCity == null) {
                insertCityData(locations)
            } else {
                updateCityData(locations, findCity)
            }
        } finally {
            mutex.unlock()
        }
    }

    private fun insertCityData(location: Locations) {
        Logger2.debugWithTag(tag, "insertCityData")
        val locationKey: String? = location.locationKey
        // This changes the caller's Locations object, so the stored JSON includes the new
        // timestamp.
        location.lastUpdateTime = System.currentTimeMillis()
        val json: String = gson.toJson(location)
        cityDataDao.insert(
            CityEntity(locationKey, json, System.currentTimeMillis(), 100, null, 32)
        )
    }

    private fun updateCityData(location: Locations, findCity: CityEntity) {
        Logger2.debugWithTag(tag, "updateCityData")
        // Reuses the found row and overwrites its key, JSON, update time and cityType; its other
        // fields stay unchanged.
        val cityEntity: CityEntity =
            findCity.apply {
                locationKey = location.locationKey
                location.lastUpdateTime = System.currentTimeMillis()
                city = gson.toJson(location)
                updateTime = System.currentTimeMillis()
                cityType = 100
            }
        cityDataDao.upsert(cityEntity)
    }
}
