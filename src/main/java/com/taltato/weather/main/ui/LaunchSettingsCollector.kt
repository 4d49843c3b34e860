/*
 * Collects the temperature-unit change flow, passing each emitted flag to SettingsFlagCollector,
 * which refreshes all cards.
 */
package com.taltato.weather.main.ui

internal class LaunchSettingsCollector(
    private val activity: MainActivity
) {
    suspend fun run() {
        val viewModel = MainActivity.getViewModelStatic(activity)
        viewModel.checkTemperatureUnitChange().collect(SettingsFlagCollector(activity))
    }
}
