package com.taltato.weather.repositories.bean

import p4.b_2

/**
 * Key, not either name, identifies the city; names may differ per language.
 */
data class ParentCity(
    @field:b_2("EnglishName")
    val englishName: String?,
    @field:b_2("Key")
    val key: String?,
    @field:b_2("LocalizedName")
    val localizedName: String?
)
