package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class AlertListInfoItem(
    @SerializedName("AlertID")
    val alertID: Int?,
    @SerializedName("Area")
    val area: List<Area>?,
    @SerializedName("Description")
    val description: Description?,
    @SerializedName("MobileLink")
    val mobileLink: String?,
    @SerializedName("Priority")
    val priority: Int?,
    @SerializedName("Color")
    val color: Color?
)
