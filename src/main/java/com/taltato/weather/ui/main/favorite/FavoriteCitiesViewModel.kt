/*
 * Holds the favorite-cities screen state: city items built from stored city rows plus current
 * conditions, a selection state, swipe state, edit mode and a refresh counter. Each item reads
 * cached current conditions for its location key, falls back to the weather use case, converts the
 * temperature and decodes the stored location JSON. When the base view model reports a new
 * temperature unit, isMetric is set and the whole list is rebuilt from the first emission of the
 * city table, then posted to the cities LiveData. Favorite flags are read from uiState at build
 * time, so built items keep the flag they had then.
 */
package com.taltato.weather.ui.main.favorite

import android.icu.util.MeasureUnit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.weather.display.BaseFragmentViewModel
import app.weather.cache.LocationCache
import app.weather.repository.CityInfoRepository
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.util.Logger2
import model.FavoriteCityItem
import app.weather.fetch.WeatherUseCase
import app.settings.SettingsRepository
import app.favorites.SwipeIdleState

class FavoriteCitiesViewModel(
    @JvmField val cityDataDao: CityDao,
    private val gson: JsonMapper,
    @JvmField val weatherRepository: WeatherUseCase,
    @JvmField val specificCityRepository: CityInfoRepository,
    settingsRepository: SettingsRepository
) : BaseFragmentViewModel(settingsRepository) {
    /**
     * Read by isFavoriteCity; only a FavoriteCitySelected state can make an item a favorite.
     */
    private val _uiState = MutableStateFlow<FavoriteCitiesUiState>(FavoriteCitiesIdle)
    val uiState: StateFlow<FavoriteCitiesUiState> = _uiState.asStateFlow()

    @JvmField val mutableCities = MutableLiveData<List<FavoriteCityItem>?>(null)
    /**
     * The same object as mutableCities, so values posted to either are seen through both.
     */
    @JvmField val cities: MutableLiveData<List<FavoriteCityItem>?> = mutableCities

    /** SwipeIdleState, or SwipeOpenState while a row shows its delete view. */
    @JvmField val mutableSwipeState = MutableLiveData<Any>(SwipeIdleState)
    @JvmField val swipeState: LiveData<Any> = mutableSwipeState

    /** 1 normal, 2 edit. */
    private val mutableMode = MutableStateFlow(1)
    @JvmField val mode: StateFlow<Int> = mutableMode.asStateFlow()

    fun setMode(mode: Int) {
        mutableMode.value = mode
    }

    /** Loads the list again (the fragment collects refreshCounter). */
    fun refresh() {
        // StateFlow drops a value equal to the current one, so the counter is raised (1 becomes 2,
        // then 3) to make every call a new emission.
        _refreshCounter.value = _refreshCounter.value + 1
    }

    private val _refreshCounter: MutableStateFlow<Int> = MutableStateFlow(1)
    val refreshCounter: StateFlow<Int> = _refreshCounter.asStateFlow()

    @JvmField var job: Job? = null

    /**
     * Copied into each item's isCelsius when the item is built; changing it alone leaves existing
     * items as they are.
     */
    var isMetric = false

    /** Whether location permission is granted: the location row shows its weather only then. */
    @JvmField
    var hasPermission = false

    override fun onTempUnitChanged(unit: MeasureUnit) {
        // Rebuild the city items so their temperatures follow the new unit
        viewModelScope.launch(Dispatchers.Default) {
            // Set before the list is rebuilt so every new item carries the new unit.
            isMetric = unit == MeasureUnit.CELSIUS
            // postValue is used because this coroutine runs off the main thread.
            mutableCities.postValue(fetchCityItems(cityDataDao.observeCities().first()))
        }
    }

    suspend fun fetchCityItems(cities: List<CityEntity>?): List<FavoriteCityItem>? {
        // A null list gives null, while an empty list gives an empty list.
        if(cities == null) return null
        // Cities are handled one after another, and each may suspend on a fetch.
        val list = cities.map { city ->
                // Cached conditions are used when present, otherwise they are fetched
                val currentWeather = LocationCache.getWeatherInfo(
                    "currentconditions/v1/",
                    false,
                    true,
                    city.locationKey
                ) as? CurrentConditions

            val temp = if(currentWeather != null){
                currentWeather
            }else{
                // A fetch result that is not CurrentConditions becomes null, leaving temperature,
                // text and icon null.
                weatherRepository.fetchWeatherInfo("currentconditions/v1/", city.locationKey) as? CurrentConditions
            }
            val aqi = convertTemperature(temp?.temperature, MeasureUnit.CELSIUS)
            FavoriteCityItem(
                isFavorite = isFavoriteCity(city.id),
                isCelsius = isMetric,
                id = city.id,
                locationKey = city.locationKey,
                location = parseLocations(city.city),
                isLocationItem = city.cityType == 100,
                hasPermission = hasPermission,
                temperature = aqi,
                weatherText = temp?.weatherText,
                weatherIcon = temp?.weatherIcon
            )
        }
        return list
    }

    private fun parseLocations(locations: String?): Locations? {
        locations?.let {
            try {
                return gson.fromJson(Locations::class.java, it)
            } catch (e: Exception) {
                // Malformed JSON is logged with the raw string and falls through to null, as a
                // null input does.
                Logger2.errorWithTag("FCVModel", "A problem with the JSON format, city: $it")
            }
        }
        return null
    }

    fun isFavoriteCity(cityId: Int): Boolean {
        val state = uiState.value
        if (state is FavoriteCitySelected) {
            val item = state.item
            // True only when a selected item is a favorite and has this exact id.
            return item != null && item.isFavorite && item.id == cityId
        }

        return false
    }

    suspend fun loadCityItem(locations: Locations): FavoriteCityItem? {
        val key = locations.locationKey
        // Without a location key no entity is built and the method returns null.
        key?.let {
            // The caller's Locations object is stamped with the current time before it is
            // serialized.
            val json = JsonMapper().toJson(locations.also {
                it.lastUpdateTime = System.currentTimeMillis()
            })
            CityEntity(
                it,
                json,
                System.currentTimeMillis(),
                0,
                0, 0
            ).let {
                // Cached conditions first, then a fetch, as in fetchCityItems.
                val list = (LocationCache.getWeatherInfo(
                    "currentconditions/v1/",
                    false,
                    true,
                    it.locationKey
                ) as? CurrentConditions) ?: weatherRepository.fetchWeatherInfo("currentconditions/v1/", it.locationKey) as? CurrentConditions
               val aqi = convertTemperature(list?.temperature, MeasureUnit.CELSIUS)
                    return FavoriteCityItem(
                        isFavorite = isFavoriteCity(it.id),
                        isCelsius = isMetric,
                        id = it.id,
                        locationKey = it.locationKey,
                        location = parseLocations(it.city),
                        isLocationItem = it.cityType==100,
                        temperature = aqi,
                        weatherText = list?.weatherText,
                        weatherIcon = list?.weatherIcon
                    )

            }
        }
        // Reached only when the location key is null.
        return null
    }

    companion object {
      val currentConditionsPaths = listOf(
            "currentconditions/v1/"
        )
    }
}
