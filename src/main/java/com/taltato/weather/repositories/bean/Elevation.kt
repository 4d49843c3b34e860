/*
 * Both unit systems use the ElevationMetric shape, and either may be null.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Elevation(
    @SerializedName("Imperial")
    val imperial: ElevationMetric?,
    @SerializedName("Metric")
    val metric: ElevationMetric?
)
