/*
 * Gson fills maximum and minimum from the Maximum and Minimum keys; either may be null.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Past12HourRange(
    @field:SerializedName("Maximum")
    val maximum: Maximum?,
    @field:SerializedName("Minimum")
    val minimum: Minimum?
)
