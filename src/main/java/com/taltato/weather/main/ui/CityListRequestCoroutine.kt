/*
 * Asks the activity's view model to request weather info, then logs a debug message afterward.
 */
package com.taltato.weather.main.ui

import logging.AppLogger

internal class CityListRequestCoroutine(
    private val activity: MainActivity
) {
    suspend fun run() {
        MainActivity.getViewModelStatic(activity).requestWeatherInfo()
        AppLogger.debug("MainActivity", "come from citylist, request weatherInfo~")
    }
}
