/*
 * Saves the location mode setting: 1 when mode is true, otherwise 2.
 */
package app.weather.display

import com.taltato.weather.ui.main.MainActivity

class SetLocationModeJob(
    private val activity: MainActivity,
    private val mode: Boolean
) {
    suspend operator fun invoke() {
        activity.getSettingsRepository().setLocationMode(if (mode) 1 else 2)
    }
}
