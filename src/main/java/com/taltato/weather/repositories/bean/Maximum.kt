package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * One value in both unit systems; either side may be null.
 */
data class Maximum(
    @SerializedName("Imperial")
    val imperial: Imperial?,
    @SerializedName("Metric")
    val metric: Metric?
)
