package converter

/** Turns a response body of the weather API into the bean the app shows or stores. */
abstract class ApiInfoToBeanConvert {
    /**
     * Untyped on both sides; each subclass decides what it accepts, and it may return null.
     */
    abstract fun convert(rawJsonObject: Any?): Any?
}
