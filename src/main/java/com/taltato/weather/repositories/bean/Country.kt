package com.taltato.weather.repositories.bean

import p4.b_2

/**
 * ID and both names are nullable; none is guaranteed present.
 */
data class Country(
    @b_2("EnglishName")
    val englishName: String?,
    @b_2("ID")
    val iD: String?,
    @b_2("LocalizedName")
    val localizedName: String?
)
