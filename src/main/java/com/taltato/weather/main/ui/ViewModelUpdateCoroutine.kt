/*
 * Passes the given city settings to the theme controller and stores in the view model whether that
 * changed the theme.
 */
package com.taltato.weather.main.ui

import model.CityInfo

internal class ViewModelUpdateCoroutine(
    private val activity: MainActivity,
    private val settings: CityInfo
) {
    suspend fun run() {
        val viewModel = MainActivity.getViewModelStatic(activity)
        val isThemeChanged = activity.getThemeSettingController().update(settings)
        viewModel.setCityThemeChanged(isThemeChanged)
    }
}
