package com.taltato.weather.ui.widget.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.weather.repository.CityInfoRepository
import app.weather.repository.CitySearchRepository
import kotlinx.coroutines.Job
import locationlist.loadLocationList
import locationlist.locationPickJob

/**
 * The widget's location choices: the current location, the saved cities, and the cities found by
 * a search (locationsLiveData).
 */
class WidgetLocationPickViewModel(
    @JvmField val citySearchRepository: CitySearchRepository,
    @JvmField val specificCityRepository: CityInfoRepository
) : ViewModel() {
    /** The rows found by the last search. */
    val locationsLiveData = MutableLiveData<List<Any>>()

    /** The current-location row, then the saved cities, loaded once. */
    val savedLocations: LiveData<List<Any>> = liveData { loadLocationList(this@WidgetLocationPickViewModel) }

    /** The running search; a new query cancels it (WidgetMessageHandler). */
    var searchJob: Job? = null

    /**
     * A suspend call, so it runs only inside a coroutine, such as the one kept in searchJob.
     */
    suspend fun searchLocations(query: String) = locationPickJob(query)
}
