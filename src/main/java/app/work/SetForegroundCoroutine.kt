/*
 * Runs doWork and completes future with its result or the thrown error.
 */
package app.work

import androidx.work.CoroutineWorker

internal suspend fun CoroutineWorker.setForegroundCoroutine() {
    try {
        val result = doWork()
        future.set(result)
    } catch (error: Throwable) {
        future.setException(error)
    }
}
