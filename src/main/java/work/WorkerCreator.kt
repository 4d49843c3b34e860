package work

import android.content.Context
import androidx.work.WorkerParameters
import app.notice.NoticeWorkTask
import com.taltato.weather.workmanager.trigger.TriggerWorker

/**
 * Builds the TriggerWorker with the notice task the component hands in.
 */
class WorkerCreator(private val task: NoticeWorkTask<*>) {
    fun create(context: Context, params: WorkerParameters): TriggerWorker = TriggerWorker(context, params, listOf(task))
}
