package location

/** Holds the location key read back from the stored last city while the preferences migrate. */
class LocationHolder {
    /**
     * Null until the stored city's key has been read back.
     */
    @JvmField
    var locationKey: String? = null
}
