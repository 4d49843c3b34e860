/*
 * Gson-mapped wet-bulb temperature with optional Imperial and Metric values.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class WetBulbTemperature(
    @SerializedName("Imperial")
    val imperial: Imperial?,
    @SerializedName("Metric")
    val metric: Metric?
)
