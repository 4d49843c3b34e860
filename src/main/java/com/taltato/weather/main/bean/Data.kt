package com.taltato.weather.main.bean

import f4.c_2

/**
 * epochDate is an Int here but a Long in DailyForecast, and overallIndex and overallPlumeLabsIndex
 * are separate Doubles that may each be null.
 */
data class Data(
    @c_2("category")
    var category: String?,
    @c_2("categoryColor")
    var categoryColor: String?,
    @c_2("date")
    var date: String?,
    @c_2("dominantPollutant")
    var dominantPollutant: String?,
    @c_2("epochDate")
    var epochDate: Int?,
    @c_2("hazardStatement")
    var hazardStatement: String?,
    @c_2("link")
    var link: String?,
    @c_2("overallIndex")
    var overallIndex: Double?,
    @c_2("overallPlumeLabsIndex")
    var overallPlumeLabsIndex: Double?
)
