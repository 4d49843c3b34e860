/*
 * Country parsed by Gson: an ID with English and localized names, each null where the JSON omits
 * it.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("EnglishName")
    val englishName: String?,
    @SerializedName("ID")
    val iD: String?,
    @SerializedName("LocalizedName")
    val localizedName: String?
)
