/*
 * Gson-mapped wind reading with an optional direction and an optional speed.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Wind(
    @SerializedName("Direction")
    val direction: Direction?,
    @SerializedName("Speed")
    val speed: Speed?
)
