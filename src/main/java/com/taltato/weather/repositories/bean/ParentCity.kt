/*
 * Holds a parent city's key and its English and localized names as Gson reads them; any key
 * missing from the payload leaves its property null.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class ParentCity(
    @field:SerializedName("EnglishName")
    val englishName: String?,
    @field:SerializedName("Key")
    val key: String?,
    @field:SerializedName("LocalizedName")
    val localizedName: String?
)
