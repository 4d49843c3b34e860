/*
 * Builds an asynchronous Handler for the main looper by calling Handler.createAsync through
 * reflection, and keeps the volatile choreographer reference for later use.
 */
package app.choreographer

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

/**
 * If the reflective lookup or call throws, runCatching turns the failure into a null context
 * instead of crashing at startup.
 */
private val mainHandlerContext: HandlerContext? =
    runCatching { HandlerContext(createHandlerAsync(Looper.getMainLooper())) }.getOrNull()

// Looks up Handler.createAsync by reflection.
fun createHandlerAsync(looper: Looper): Handler {
    val createAsyncHandler = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
    return createAsyncHandler.invoke(null, looper) as Handler
}
