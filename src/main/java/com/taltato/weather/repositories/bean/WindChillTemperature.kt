/*
 * Gson-mapped wind-chill temperature with optional Imperial and Metric values.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class WindChillTemperature(
    @SerializedName("Imperial")
    val imperial: Imperial?,
    @SerializedName("Metric")
    val metric: Metric?
)
