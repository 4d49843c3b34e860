// Stand-in for the analytics service behind the app's tracker (see the class comment).
package app.analytics

import android.os.Bundle
import android.util.Log

/**
 * Stand-in for the app's analytics tracker (binding 5 of the component), whose reporting service
 * cannot be had here: it writes each event to the log instead of sending it.
 */
class EventTracker {

    @JvmOverloads
    fun logEvent(params: Bundle, name: String = "Weather") {
        Log.i(TAG, "$name: $params")
    }

    fun logRequestFailure(errMsg: String) {
        Log.i(TAG, "request_failure: $errMsg")
    }

    private companion object {
        const val TAG = "EventTracker"
    }
}
