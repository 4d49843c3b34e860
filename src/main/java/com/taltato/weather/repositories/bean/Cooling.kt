package com.taltato.weather.repositories.bean

import p4.b_2

/**
 * Every field is nullable, so callers must handle missing values.
 */
data class Cooling(
    @b_2("Unit")
    val unit: String?,
    @b_2("UnitType")
    val unitType: Int?,
    @b_2("Value")
    val value: Double?
)
