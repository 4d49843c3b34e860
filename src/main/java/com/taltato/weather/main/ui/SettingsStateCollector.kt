/*
 * Forwards each emitted flag to the activity so the wind card is refreshed with that value.
 */
package com.taltato.weather.main.ui

import kotlinx.coroutines.flow.FlowCollector

internal class SettingsStateCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        MainActivity.refreshWindCardStatic(activity, value)
    }
}
