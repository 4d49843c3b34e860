package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Area(
    @SerializedName("Summary")
    val summary: String?,
    @SerializedName("EpochEndTime")
    val epochEndTime: Long?
)
