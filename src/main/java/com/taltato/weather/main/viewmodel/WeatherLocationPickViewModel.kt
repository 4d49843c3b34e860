/*
 * Runs city searches for the location picker on the IO dispatcher and publishes each result
 * through cityResults, a read-only view of a private mutable holder. Each new call to searchCity
 * cancels the job of the previous one.
 */
package com.taltato.weather.main.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltato.weather.main.bean.CityBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.CityInfoRepository

class WeatherLocationPickViewModel(val cityInfoRepo: CityInfoRepository) : ViewModel() {


    private val mutableCityResults: MutableLiveData<Pair<String, List<CityBean>>> =
        MutableLiveData()
    val cityResults: LiveData<Pair<String, List<CityBean>>> = mutableCityResults

    /**
     * Holds the latest search so the next call can cancel it. Null until the first search.
     */
    private var searchJob: Job? = null

    fun searchCity(keyWord: String) {
        // cancel the previous search if the user types again
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            val result = cityInfoRepo.searchCity(keyWord)
            // postValue is needed because this runs off the main thread. Pairing the list with its
            // keyword lets an observer tell which query the list answers.
            mutableCityResults.postValue(Pair(keyWord, result))
        }
    }

    companion object

}
