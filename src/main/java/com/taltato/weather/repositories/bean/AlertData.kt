package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * One weather alert as the screens and the alert notice show it.
 */
data class AlertData(
    @SerializedName("alert_id")
    val alertID: Int?,
    @SerializedName("summary")
    val summary: String?,
    @SerializedName("description_localized")
    val descriptionLocalized: String?,
    @SerializedName("mobile_link")
    val mobileLink: String?,
    @SerializedName("priority")
    val priority: Int?,
    @SerializedName("color_hex")
    val colorHex: String? = null,
    @SerializedName("epoch_end_time")
    val epochEndTime: Long? = null
)
