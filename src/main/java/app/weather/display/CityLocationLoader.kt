package app.weather.display

import app.util.Logger2
import model.CityUiState
import com.taltato.weather.repositories.bean.Locations
import com.taltato.weather.ui.main.MainFragmentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Queries the DB for a city by capital flag or locationKey, parses the stored JSON as
 * [Locations] and delivers the result on the main thread.
 *
 * @param cityUiState the UI state for the city to load (may be null)
 * @param viewModel the MainFragmentViewModel providing cityDataDao / gson
 * @param onLocationLoaded invoked on the main thread with the parsed Locations (or null)
 */
internal suspend fun loadCityLocation(
  cityUiState: CityUiState?,
  viewModel: MainFragmentViewModel,
  onLocationLoaded: (Locations?) -> Unit,
) {
  val cityDao = viewModel.cityDataDao

  val cityEntity =
    when {
      // The located city (stored as the capital) wins over locationKey; a null state or a missing
      // key yields no entity and the callback receives null.
      cityUiState != null && cityUiState.locateCurrent -> cityDao.findCapital()
      cityUiState != null -> {
        val locationKey = cityUiState.locationKey
        if (locationKey != null) cityDao.findByLocationKey(locationKey) else null
      }
      else -> null
    }

  val cityDataInfo = cityEntity?.city
  var citible: Locations? = null
  if (cityDataInfo != null) {
    try {
      val gson = viewModel.gson
      citible = gson.fromJson(cityDataInfo, Locations::class.java)
    } catch (e: Exception) {
      Logger2.errorWithTag("MFVModel", "A problem with the JSON format, city: $cityDataInfo")
    }
  }

  Logger2.debugWithTag(
    "MFVModel",
    "Query city from db: locationKey " + citible?.locationKey + ", city " + citible?.city,
  )

  // Only the callback is switched to Main; the DAO query and parsing run on the caller's
  // dispatcher.
  withContext(Dispatchers.Main) { onLocationLoaded(citible) }
}
