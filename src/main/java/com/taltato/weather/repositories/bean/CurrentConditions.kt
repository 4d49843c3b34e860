/*
 * Holds one current-conditions reading as mapped by Gson from the JSON keys named in each
 * annotation. Every property is nullable, so a key missing from the JSON leaves its property null.
 * The hand-written equals and hashCode replace the generated ones and use the same fields. Both
 * treat visibility and pressure as equal when their imperial values match, so the two methods stay
 * consistent.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * The var properties take part in equals and hashCode, so changing one after the object is stored
 * in a hash-based set or map changes its hash and the lookup will miss it.
 */
data class CurrentConditions(
    @SerializedName("Link")
    val mobileLink: String?,
    @SerializedName("Phrase")
    val realFeelTemperaturePhrase: String?,
    @SerializedName("RealFeelTemperature_Metric_Value")
    var realFeelTemperatureValue: Double?,
    @SerializedName("RelativeHumidity")
    val relativeHumidity: Int?,
    @SerializedName("Temperature_Metric_Value")
    var temperature: Double?,
    @SerializedName("UVIndex")
    var uvIndex: Int?,
    @SerializedName("UVIndexText")
    val uvIndexText: String?,
    @SerializedName("WeatherIcon")
    var weatherIcon: Int?,
    @SerializedName("WeatherText")
    var weatherText: String?,
    @SerializedName("Speed")
    val windSpeed: Double?,
    @SerializedName("Degrees")
    val degrees: Int?,
    @SerializedName("Visibility")
    val visibility: Visibility? = null,
    @SerializedName("Pressure")
    val pressure: Pressure? = null
) : WeatherInfo() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact runtime-class match is required, so this is never equal to any other
        // WeatherInfo subtype, even one with matching values.
        if (javaClass != other?.javaClass) return false

        other as CurrentConditions

        if (mobileLink != other.mobileLink) return false
        if (realFeelTemperaturePhrase != other.realFeelTemperaturePhrase) return false
        if (realFeelTemperatureValue != other.realFeelTemperatureValue) return false
        if (relativeHumidity != other.relativeHumidity) return false
        if (temperature != other.temperature) return false
        if (uvIndex != other.uvIndex) return false
        if (uvIndexText != other.uvIndexText) return false
        if (weatherIcon != other.weatherIcon) return false
        if (weatherText != other.weatherText) return false
        if (windSpeed != other.windSpeed) return false
        if (degrees != other.degrees) return false
        // Visibility and pressure are compared by their imperial values only
        if (visibility?.imperial?.value != other.visibility?.imperial?.value) return false
        // Because of the safe-call chains, a null pressure and a pressure whose imperial part is
        // null both yield null and count as equal; the same holds for visibility.
        if (pressure?.imperial?.value != other.pressure?.imperial?.value) return false

        return true
    }

    /**
     * Folds the same fields in the same order as equals, multiplying by 31 at each step, with null
     * contributing 0. Int fields are added as their value, and overflow simply wraps. With every
     * field null the result is 0.
     */
    override fun hashCode(): Int {
        var result = mobileLink?.hashCode() ?: 0
        result = 31 * result + (realFeelTemperaturePhrase?.hashCode() ?: 0)
        result = 31 * result + (realFeelTemperatureValue?.hashCode() ?: 0)
        result = 31 * result + (relativeHumidity ?: 0)
        result = 31 * result + (temperature?.hashCode() ?: 0)
        result = 31 * result + (uvIndex ?: 0)
        result = 31 * result + (uvIndexText?.hashCode() ?: 0)
        result = 31 * result + (weatherIcon ?: 0)
        result = 31 * result + (weatherText?.hashCode() ?: 0)
        result = 31 * result + (windSpeed?.hashCode() ?: 0)
        result = 31 * result + (degrees ?: 0)
        // Hashes only the imperial value, matching equals, so objects that differ only in other
        // visibility or pressure data still share a hash.
        result = 31 * result + (visibility?.imperial?.value?.hashCode() ?: 0)
        result = 31 * result + (pressure?.imperial?.value?.hashCode() ?: 0)
        return result
    }
}
