package app.weather.display

/**
 * Runs the given suspending refresh block.
 */
internal suspend fun refresh(block: suspend () -> Unit): Unit = block()
