/*
 * Gson maps the JSON keys "Imperial" and "Metric" onto two nullable readings.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class DewPoint(
    @SerializedName("Imperial")
    val imperial: Imperial?,
    @SerializedName("Metric")
    val metric: Metric2?
)
