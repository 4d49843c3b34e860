/*
 * Holds one weather alert parsed by Gson, with a check on whether it can be shown.
 */
package com.taltato.weather.main.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class WeatherAlert(
    @SerializedName("AlertID") val alertID: Int,
    @SerializedName("Details") val details: String?,
    @SerializedName("Description") val description: String,
    @SerializedName("MobileLink") val mobileLink: String?,
    @SerializedName("Priority") private val priority: Int
) {

    fun isDisplayable(): Boolean {
        // TextUtils.isEmpty treats null as empty, so an alert needs non-empty details and a
        // non-zero ID.
        return !TextUtils.isEmpty(details) && alertID != 0
    }
}
