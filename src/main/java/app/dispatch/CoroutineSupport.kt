package app.dispatch

/** Shared values of the app's coroutine helpers. */
object CoroutineSupport {
    /** Stands in for null where a channel carries flow values, since a channel can't carry null. */
    @JvmField
    val NULL_SYMBOL = Any()
}
