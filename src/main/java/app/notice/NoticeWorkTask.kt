package app.notice

import androidx.work.ListenableWorker
import kotlinx.coroutines.CoroutineScope

/**
 * One job that TriggerWorker runs; null when the job has no result to report.
 */
interface NoticeWorkTask<T> {
    /**
     * Runs with the given scope; returning null means there is no result to report.
     */
    suspend fun performRequest(coroutineScope: CoroutineScope): ListenableWorker.Result?
}
