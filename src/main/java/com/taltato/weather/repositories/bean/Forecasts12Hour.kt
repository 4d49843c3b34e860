/*
 * Wraps the hourly rows parsed from "hourly_weather_info" as a kind of WeatherInfo. Two instances
 * are equal when their lists match element by element under Forecasts12HourItem equality. The
 * first index that differs is logged.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName
import app.util.Logger2

data class Forecasts12Hour(
    @SerializedName("hourly_weather_info")
    var hourlyList: MutableList<Forecasts12HourItem?>?
): WeatherInfo() {

    override fun equals(other: Any?): Boolean {
        // The exact-class check means a subclass instance never equals this one.
        if (other?.javaClass != Forecasts12Hour::class.java) return false
        val otherForecast = other as Forecasts12Hour
        // Two null lists both have a null size, so they pass here and compare equal. A null list
        // never equals an empty one, because null differs from 0.
        if (this.hourlyList?.size != otherForecast.hourlyList?.size) return false

        hourlyList?.forEachIndexed { index, it ->
            if (otherForecast.hourlyList?.get(index) != it) {
                Logger2.debug("Forecasts12Hour", "Did not equal index: $index")
                return false
            }
        }

        return true
    }

    /**
     * A null list hashes to 0. Otherwise the list hash combines its items' hashCode values, which
     * agree with the item equality used above.
     */
    override fun hashCode(): Int = hourlyList.hashCode()
}
