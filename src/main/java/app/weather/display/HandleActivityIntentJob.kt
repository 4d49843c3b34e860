/*
 * Reprocesses the activity's current intent, passing true where ProcessActivityIntentJob passes
 * false.
 */
package app.weather.display

import com.taltato.weather.ui.main.MainActivity

class HandleActivityIntentJob(
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        val stashedIntent = activity.getIntent()
        MainActivity.processIntentFromService(activity, stashedIntent, true)
    }
}
