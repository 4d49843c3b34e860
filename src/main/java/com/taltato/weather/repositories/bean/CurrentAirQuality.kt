/*
 * Air-quality reading parsed by Gson that extends WeatherInfo; its hand-written equals and
 * hashCode use the same three fields.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class CurrentAirQuality (
    @SerializedName("Category")
    var category: String?,
    @SerializedName("OverallPlumeLabsIndex")
    var overallPlumeLabsIndex: Int?,
    @SerializedName("Link")
    var link: String?
    ):WeatherInfo() {

    // Equal only to instances of exactly this class, not subclasses
    override fun equals(other: Any?): Boolean {
        // The same reference is always equal.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CurrentAirQuality

        // Kotlin == on nullable fields treats two nulls as a match.
        if (category != other.category) return false
        if (overallPlumeLabsIndex != other.overallPlumeLabsIndex) return false
        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        // Nulls count as 0, so a null category, index 5 and null link give 5, then 155.
        var result = category?.hashCode() ?: 0
        result = 31 * result + (overallPlumeLabsIndex ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }
}
