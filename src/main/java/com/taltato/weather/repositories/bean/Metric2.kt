package com.taltato.weather.repositories.bean

import p4.b_2

/**
 * Every field is nullable, so an absent or null key in the source data leaves that property null.
 */
data class Metric2(
    @b_2("Unit")
    val unit: String?,
    @b_2("UnitType")
    val unitType: Int?,
    @b_2("Value")
    val value: Double?,
    @b_2("Phrase")
    val phrase: String?
)
