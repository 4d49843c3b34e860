/*
 * Forwards each emitted flag to the activity so all cards are refreshed with that value.
 */
package com.taltato.weather.main.ui

import kotlinx.coroutines.flow.FlowCollector

internal class SettingsFlagCollector(
    private val activity: MainActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        MainActivity.refreshAllCardsStatic(activity, value)
    }
}
