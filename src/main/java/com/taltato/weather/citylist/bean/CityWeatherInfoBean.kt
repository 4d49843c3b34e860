/*
 * Carries one city's row for the city list, from its location key and displayed weather to sun
 * times and row flags. Its hand-written equals and hashCode cover all ten constructor fields, so
 * two beans are equal only when every field matches.
 */
package com.taltato.weather.citylist.bean

data class CityWeatherInfoBean(
    val locationKey: String,
    var city: String?,
    var temprature: Int?,
    var weatherText: String?,
    var isGeoCity: Boolean,
    var epochRise: Long?,
    var epochSet: Long?,
    var isValide: Boolean = true,
    var jumpData: String? = null,
    var isOpen: Boolean = false
) {
    /**
     * Any differing field makes two beans unequal, including the isOpen or isValide flags, so a
     * row that only toggles a flag still counts as changed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CityWeatherInfoBean

        if (locationKey != other.locationKey) return false
        if (city != other.city) return false
        if (temprature != other.temprature) return false
        if (weatherText != other.weatherText) return false
        if (isGeoCity != other.isGeoCity) return false
        if (epochRise != other.epochRise) return false
        if (epochSet != other.epochSet) return false
        if (isValide != other.isValide) return false
        if (jumpData != other.jumpData) return false
        return isOpen == other.isOpen
    }

    override fun hashCode(): Int {
        var result = locationKey.hashCode()
        result = 31 * result + (city?.hashCode() ?: 0)
        // The temperature serves as its own hash and null becomes 0, so null and 0 collide here
        // while equals still tells them apart.
        result = 31 * result + (temprature ?: 0)
        result = 31 * result + (weatherText?.hashCode() ?: 0)
        result = 31 * result + isGeoCity.hashCode()
        result = 31 * result + (epochRise?.hashCode() ?: 0)
        result = 31 * result + (epochSet?.hashCode() ?: 0)
        result = 31 * result + isValide.hashCode()
        result = 31 * result + (jumpData?.hashCode() ?: 0)
        result = 31 * result + isOpen.hashCode()
        return result
    }
}
