package model

import com.taltato.weather.repositories.bean.Locations

/**
 * One row of the favourite-city list: a saved city with its current conditions, or (isLocationItem)
 * the current-location row, which is always first and whose weather shows only with location
 * permission (hasPermission).
 */
class FavoriteCityItem(
    /** Row id in the city_data table; 0 for the location row. */
    @JvmField var id: Int = 0,
    @JvmField var locationKey: String? = null,
    @JvmField var location: Locations? = null,
    @JvmField var temperature: Double? = null,
    @JvmField var weatherText: String? = null,
    @JvmField var weatherIcon: Int? = null,
    @JvmField var isFavorite: Boolean = false,
    @JvmField var isCelsius: Boolean = true,
    /** The current-location row: the city located from the device (city_type 100), or its placeholder. */
    @JvmField var isLocationItem: Boolean = false,
    @JvmField var hasPermission: Boolean = false,
    /** The row is swiped open, showing its delete view. */
    @JvmField var swiped: Boolean = false
) {
    /** The current-location row. */
    constructor(hasPermission: Boolean) : this(isLocationItem = true, hasPermission = hasPermission)

    /**
     * Null while no Locations is set, as on the location row made by the one-argument constructor.
     */
    val cityName: String? get() = location?.city

    /**
     * A shallow copy: both items share the same Locations object, so changing it through one shows
     * through the other.
     */
    fun copy(): FavoriteCityItem = FavoriteCityItem(
        id, locationKey, location, temperature, weatherText, weatherIcon, isFavorite, isCelsius,
        isLocationItem, hasPermission, swiped
    )

    /**
     * Leaves out location and most flags, so two items that print alike may still differ.
     */
    override fun toString(): String =
        "FavoriteCityItem(id=$id, locationKey=$locationKey, temperature=$temperature, weatherText=$weatherText, isLocationItem=$isLocationItem)"
}
