/*
 * Location setting read from JSON; locateIgnoreDistance is 0 when the key is absent.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

data class GeoConfig(
    @SerializedName("locate_ignore_distance")
    var locateIgnoreDistance: Int = 0,
)
