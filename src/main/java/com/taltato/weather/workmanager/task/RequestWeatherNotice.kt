/*
 * Holds the nullable content of a weather notice, with @Keep on the class.
 */
package com.taltato.weather.workmanager.task

import androidx.annotation.Keep

class RequestWeatherNotice {
    @Keep
    data class NotifyContent(
        val iconPhrase: String?,
        val city: String?,
        val epochDateTime: Long?
    )
}
