package app.dispatch

import app.util.Logger2

/**
 * Stand-in for the analytics service the app reports events to (not to be had here): the event's
 * parameters are written to the log under the module's tag.
 */
object EventReporter {
    @JvmStatic
    fun report(params: Map<*, *>, module: String) {
        // Writes a line such as "event {action=refresh}" under the module's tag.
        Logger2.infoWithTag(module, "event $params")
    }
}
