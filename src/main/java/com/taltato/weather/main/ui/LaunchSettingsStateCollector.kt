/*
 * Collects the speed-unit change flow, passing each emitted flag to SettingsStateCollector, which
 * refreshes the wind card.
 */
package com.taltato.weather.main.ui

internal class LaunchSettingsStateCollector(
    private val activity: MainActivity
) {
    suspend fun run() {
        val viewModel = MainActivity.getViewModelStatic(activity)
        viewModel.checkSpeedUnitChange().collect(SettingsStateCollector(activity))
    }
}
