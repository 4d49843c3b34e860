/*
 * Reacts to each emitted permission flag: on false it shows the background-permission prompt and
 * then saves the temperature-unit setting as true; a true value does nothing.
 */
package com.taltato.weather.main.ui

import kotlinx.coroutines.flow.FlowCollector

internal class PermissionStateCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {
    suspend fun onPermissionChanged(flag: Boolean) {
        if (!flag) {
            MainActivity.showBackgroundPermissionStatic(activity)
            val viewModel = MainActivity.getViewModelStatic(activity)
            viewModel.saveTemperatureUnit(true)
        }
    }

    override suspend fun emit(value: Boolean) {
        onPermissionChanged(value)
    }
}
