package com.taltato.weather.ui.main.favorite

import android.icu.util.MeasureUnit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.weather.display.BaseFragmentViewModel
import app.weather.cache.LocationCache
import cityinfo.CityInfoRepository
import com.taltato.weather.repositories.bean.CurrentConditions
import com.taltato.weather.repositories.bean.Locations
import app.weather.db.CityDao
import data.entity.CityEntity
import favoritestate.FavoriteCitiesIdle
import favoritestate.FavoriteCitiesUiState
import favoritestate.FavoriteCitySelected
import json.JsonMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.util.Logger2
import model.FavoriteCityItem
import remote.WeatherUnits
import app.weather.fetch.WeatherUseCase
import settings.SettingsRepository

/**
 * View model for the favorite-cities list; each item's temperature is converted for display and
 * rendered in the unit held by isMetric.
 */
internal class FavoriteCitiesViewModel(
    private val cityDataDao: CityDao,
    private val gson: JsonMapper,
    private val weatherRepository: WeatherUseCase,
    private val specificCityRepository: CityInfoRepository,
    settingsRepository: SettingsRepository
) : BaseFragmentViewModel(settingsRepository) {
    private val _uiState = MutableStateFlow<FavoriteCitiesUiState>(FavoriteCitiesIdle)
    val uiState: StateFlow<FavoriteCitiesUiState> = _uiState.asStateFlow()

    private val _cities = MutableLiveData<List<FavoriteCityItem>?>(null)
    val cities: MutableLiveData<List<FavoriteCityItem>?> = _cities

    private val _refreshCounter: MutableStateFlow<Int> = MutableStateFlow(1)
    val refreshCounter: StateFlow<Int> = _refreshCounter.asStateFlow()

    var job: Job? = null

    var isMetric = false

    /** Whether location permission is granted: the location row shows its weather only then. */
    @JvmField
    var hasPermission = false

    override fun onTempUnitChanged(unit: MeasureUnit) {
        // Rebuild the city items so their temperatures follow the new unit
        viewModelScope.launch(Dispatchers.Default) {
            // Any unit other than Celsius counts as non-metric, so items built afterwards get
            // isCelsius = false.
            isMetric = unit == MeasureUnit.CELSIUS
            // postValue is used because this runs on Dispatchers.Default, not the main thread.
            _cities.postValue(fetchCityItems(cityDataDao.getAllCities()))
        }
    }

    /**
     * Returns null rather than an empty list when the DAO gives null, so observers can tell "no
     * data" from "no cities".
     */
    private suspend fun fetchCityItems(cities: List<CityEntity>?): List<FavoriteCityItem>? {
        if(cities == null) return null
        val list = cities.map { city ->
                // Cached conditions are used when present, otherwise they are fetched
                val currentWeather = LocationCache.getCachedInfo(
                    "currentconditions/v1/",
                    false,
                    true,
                    city.locationKey
                ) as? CurrentConditions

            // A network fetch happens only on a cache miss; if both miss, temp, desc and mark stay
            // null.
            val temp = if(currentWeather != null){
                currentWeather
            }else{
                weatherRepository.fetchWeatherInfo("currentconditions/v1/", city.locationKey) as? CurrentConditions
            }
            val aqi = convertTemperature(temp?.temperature, WeatherUnits.API_TEMPERATURE_UNIT)
            // Only a city whose type is 100 is marked as the current location.
            FavoriteCityItem(
                isFavorite = isFavoriteCity(city.id),
                isCelsius = isMetric,
                cityID = city.id,
                cityName = city.locationKey,
                coordinates = parseLocations(city.city),
                isCurrent = city.cityType == 100,
                temp = aqi,
                desc = temp?.weatherText,
                mark = temp?.weatherIcon
            )
        }
        return list
    }

    /**
     * Malformed JSON is logged and yields null coordinates instead of failing the whole list.
     */
    private fun parseLocations(locations: String?): Locations? {
        locations?.let {
            try {
                return gson.fromJson(Locations::class.java, it)
            } catch (e: Exception) {
                Logger2.errorWithTag("FCVModel", "A problem with the JSON format, city: $it")
            }
        }
        return null
    }

    /**
     * A city is favorite only while the UI state is FavoriteCitySelected with a favorite item of
     * the same id; in every other state this returns false.
     */
    private fun isFavoriteCity(cityId: Int): Boolean {
        val state = uiState.value
        if (state is FavoriteCitySelected) {
            val item = state.item
            return item != null && item.isFavorite && item.cityID == cityId
        }

        return false
    }

    /**
     * Builds an item for a location not yet stored; returns null when the location has no key. The
     * entity is never saved here.
     */
    suspend fun loadCityItem(locations: Locations): FavoriteCityItem? {
        val key = locations.locationKey
        key?.let {
            // This also sets lastUpdateTime on the caller's Locations object before it is
            // serialized.
            val json = JsonMapper().toJson(locations.also {
                it.lastUpdateTime = System.currentTimeMillis()
            })
            // The id is not passed here, so cityID and the favorite check use the entity's default
            // id.
            CityEntity(
                locationKey = it,
                city = json,
                updatedAt = System.currentTimeMillis(),
                sortOrder = 0,
                cityType = 0
            ).let {
                val list = (LocationCache.getCachedInfo(
                    "currentconditions/v1/",
                    false,
                    true,
                    it.locationKey
                ) as? CurrentConditions) ?: weatherRepository.fetchWeatherInfo("currentconditions/v1/", it.locationKey) as? CurrentConditions
               val aqi = convertTemperature(list?.temperature, WeatherUnits.API_TEMPERATURE_UNIT)
                    return FavoriteCityItem(
                        isFavorite = isFavoriteCity(it.id),
                        isCelsius = isMetric,
                        cityID = it.id,
                        cityName = it.locationKey,
                        coordinates = parseLocations(it.city),
                        isCurrent = it.cityType==100,
                        temp = aqi,
                        desc = list?.weatherText,
                        mark = list?.weatherIcon
                    )

            }
        }
        return null
    }

    companion object {
      val currentConditionsPaths = listOf(
            "currentconditions/v1/"
        )
    }
}
