/*
 * Runs the injected notice tasks as a coroutine WorkManager job: doWork switches to the Default
 * dispatcher and returns TriggerWorkerBody's value, built from the task list and this worker, as
 * the result.
 */
package com.taltato.weather.workmanager.trigger

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.notice.NoticeWorkTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TriggerWorker(
    context: Context,
    workerParams: WorkerParameters,
    val tasks: List<NoticeWorkTask<*>>,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.Default) {
        TriggerWorkerBody(
            tasks,
            this@TriggerWorker,
        )
    }
}
