package app.database

import android.content.Context
import app.weather.display.WeatherUtils
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The hour label of an hourly forecast's ISO-8601 date-time in the device's clock format
 * ("2 PM" or "14"); null when there is none or it does not parse.
 */
fun Context.formatDateTime(dateTime: String?): String? = runCatching {
    // OffsetDateTime requires an offset in the string, and the hour stays in that offset.
    val pattern = if (WeatherUtils.is12HourFormat(this)) "h a" else "HH"
    // Locale.US keeps the AM/PM marker in English; runCatching also turns a null argument into
    // null.
    OffsetDateTime.parse(dateTime).format(DateTimeFormatter.ofPattern(pattern, Locale.US))
}.getOrNull()
