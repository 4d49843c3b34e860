package work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.taltato.weather.workmanager.trigger.TriggerWorker

/**
 * The app's WorkerFactory: it builds TriggerWorker; any other worker class is left to the default
 * factory.
 */
class AppWorkerFactory(private val workerCreator: WorkerCreator) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        if (workerClassName == TriggerWorker::class.java.name) workerCreator.create(appContext, workerParameters) else null
}
