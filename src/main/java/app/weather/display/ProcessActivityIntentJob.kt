/*
 * Runs a given intent through processIntentFromService with false, unlike HandleActivityIntentJob.
 */
package app.weather.display

import android.content.Intent
import com.taltato.weather.ui.main.MainActivity

class ProcessActivityIntentJob(
    private val activity: MainActivity,
    private val intent: Intent
) {
    suspend operator fun invoke() {
        MainActivity.processIntentFromService(activity, intent, false)
    }
}
