package app.dispatch

import v0.ArrayQueue

/**
 * Dispatcher that keeps a use count and a queue of tasks that are run one at a time.
 */
abstract class EventLoop : CoroutineDispatcher() {
    // Unconfined users are counted in the upper 32 bits, all others in the lower bits.
    @JvmField
    var useCount = 0L

    /**
     * Unconfined users add 1 shl 32 and all others add 1, so the two counts stay apart in the
     * upper and lower bits.
     */
    fun incrementUseCount(unconfined: Boolean): Unit =
        run { useCount += if (unconfined) 1L shl 32 else 1 }
            .also { if (!unconfined) shutdownRequested = true }

    fun decrementUseCount(unconfined: Boolean): Unit = run {
        useCount -= if (unconfined) 1L shl 32 else 1
        // Shuts down once no users remain. A single unconfined user keeps useCount at 4294967296,
        // which blocks shutdown.
        if (useCount <= 0 && shutdownRequested) shutdown()
    }

    abstract fun shutdown()

    @JvmField
    var shutdownRequested = false

    @JvmField
    var queue: ArrayQueue<Task>? = null

    fun enqueue(task: Task) = (queue
        ?: ArrayQueue<Task>(1).also { queue = it }).addLast(task)

    open fun scheduleDelayed(now: Long, task: ScheduledTask) {
        FallbackExecutor.schedule(now, task)
    }

    companion object {
        const val ZERO = 0
    }

    abstract fun getNextTime(): Long

    abstract fun getThread(): Thread

    /**
     * True only if a queued task was removed and run. An empty or absent queue gives false.
     */
    fun processNextEvent(): Boolean = queue?.removeFirstOrNull()?.run(Task::run) != null
}
