/*
 * Feeds a start and end time window to the theme controller and records in the view model whether
 * the theme changed.
 */
package com.taltato.weather.main.ui

import model.CityInfo

internal class CityListWeatherCoroutine(
    private val activity: MainActivity,
    private val startTime: Long,
    private val endTime: Long
) {
    suspend fun run() {
        val viewModel = MainActivity.getViewModelStatic(activity)
        // Both string fields of CityInfo are left empty.
        val settings = CityInfo(startTime, endTime, "", "")
        val isThemeChanged = activity.getThemeSettingController().update(settings)
        viewModel.setCityThemeChanged(isThemeChanged)
    }
}
