package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * An area name, localized and English; LocationsSource also uses this type for its
 * AdministrativeArea.
 */
data class SupplementalAdminArea(
    @SerializedName("LocalizedName")
    val localizedName: String?,
    @SerializedName("EnglishName")
    val englishName: String?
)
