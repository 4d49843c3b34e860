/*
 * Gson-mapped wind gust that carries only an optional speed.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class WindGust(
    @SerializedName("Speed")
    val speed: Speed?
)
