package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * Sunrise and sunset, each as text and as an epoch value; any of them may be null.
 */
data class Sun(
    @SerializedName("Rise")
    val rise: String?,
    @SerializedName("EpochRise")
    val epochRise: Long?,
    @SerializedName("Set")
    val set: String?,
    @SerializedName("EpochSet")
    val epochSet: Long?
)
