package com.taltato.weather.main.bean

import android.text.TextUtils
import f4.c_2

data class WeatherAlert(
    @c_2("AlertID") val alertID: Int,
    @c_2("Details") val details: String?,
    @c_2("Description") val description: String,
    @c_2("MobileLink") val mobileLink: String?,
    @c_2("Priority") private val priority: Int
) {

    fun isDisplayable(): Boolean {
        // An alert needs non-empty details and a non-zero ID to be shown.
        return !TextUtils.isEmpty(details) && alertID != 0
    }
}
