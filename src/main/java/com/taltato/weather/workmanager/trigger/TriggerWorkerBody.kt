package com.taltato.weather.workmanager.trigger

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import app.notice.NoticeWorkTask
import app.util.Logger2
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Runs every task of the worker side by side: success when any task succeeded, retry when one
 * asked for it, failure otherwise.
 */
suspend fun TriggerWorkerBody(tasks: List<NoticeWorkTask<*>>, worker: CoroutineWorker): Result = coroutineScope {
    // All tasks start before any is awaited. Inside coroutineScope, a task that throws cancels the
    // other tasks, and the exception reaches the worker.
    val results = tasks.map { task -> async { task.performRequest(this) } }.awaitAll()
    Logger2.debugWithTag("TriggerWorker", "${worker.id} results: $results")
    when {
        // Success wins over retry: one success among retries reports success. An empty task list
        // gives failure.
        results.any { it is Result.Success } -> Result.success()
        results.any { it is Result.Retry } -> Result.retry()
        else -> Result.failure()
    }
}
