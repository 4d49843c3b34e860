package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * One text in two forms, localized and English; either may be null.
 */
data class Description(
    @SerializedName("Localized")
    val localized: String?,
    @SerializedName("English")
    val english: String?
)
