package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * The alerts of one location; an empty list means there are none.
 */
data class AlertList(
    @SerializedName("alerts")
    val alerts: List<AlertData?>?
) : WeatherInfo() {

    fun checkAlertInfoIsExits(): Boolean = alerts?.any { it != null } == true
}
