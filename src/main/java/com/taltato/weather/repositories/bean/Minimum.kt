/*
 * Pairs Imperial and Metric readings for a minimum; Gson leaves either null when its key is
 * absent.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Minimum(
    @SerializedName("Imperial")
    val imperial: Imperial?,
    @SerializedName("Metric")
    val metric: Metric?
)
