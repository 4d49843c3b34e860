package app.scheduler

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.util.Logger2
import com.taltato.weather.ossupport.onlineconfig.OnLineConfigUtils
import com.taltato.weather.workmanager.trigger.TriggerWorker
import java.util.concurrent.TimeUnit

/**
 * Enqueues the periodic TriggerWorker (the weather notice and warning check) while a switch is
 * on, and cancels it when both are off.
 */
object SchedulerTimeUnits {
    const val TRIGGER_WORK_NAME = "TriggerWorker"

    /** The repeat interval of the notice work, in minutes. */
    val interval: Long get() = OnLineConfigUtils.getNotifyTriggerRepeatInterval()

    /**
     * The unique name keeps at most one periodic TriggerWorker; disabling cancels it by that same
     * name.
     */
    fun schedule(context: Context, enabled: Boolean) {
        val workManager = WorkManager.getInstance(context)
        Logger2.debugWithTag("SchedulerTimeUnits", "schedule notice work: $enabled, interval $interval")
        if (!enabled) {
            workManager.cancelUniqueWork(TRIGGER_WORK_NAME)
            return
        }
        // WorkManager raises intervals below its 15-minute minimum to 15 minutes, so a smaller
        // configured value has no effect.
        val request = PeriodicWorkRequestBuilder<TriggerWorker>(interval, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // UPDATE applies this request to existing work of the same name instead of enqueuing a
        // second one.
        workManager.enqueueUniquePeriodicWork(TRIGGER_WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    /** The legacy refresh work of an older version is no longer run. */
    fun cancelRefreshLatestWeatherInfoWork(context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork("RefreshLatestWeatherInfo")
    }
}
