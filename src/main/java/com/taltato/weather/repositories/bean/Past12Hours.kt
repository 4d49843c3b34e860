/*
 * Gson fills imperial and metric from the Imperial and Metric keys; a missing key leaves its
 * property null.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Past12Hours(
    @field:SerializedName("Imperial")
    val imperial: Imperial?,
    @field:SerializedName("Metric")
    val metric: Metric?
)
