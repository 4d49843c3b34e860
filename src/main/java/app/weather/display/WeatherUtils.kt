package app.weather.display

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.net.Uri
import android.provider.Settings
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.Log
import com.google.android.material.color.MaterialColors
import com.google.android.material.resources.MaterialResources
import com.taltato.weather.R
import com.taltato.weather.repositories.bean.AlertData
import com.taltato.weather.repositories.bean.CurrentConditions
import com.taltato.weather.repositories.bean.Forecasts1Day
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.internal.Preconditions
import java.io.Closeable
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import android.icu.util.MeasureUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Helpers shared by the screens, the widgets and the network layer: temperature text, weather
 * icons, time labels, settings intents, the cacheable weather requests, and thin wrappers of
 * library calls the callers reach through this class.
 */
object WeatherUtils {

    /** Hex digits used to print encrypted bytes. */
    @JvmField
    val HEX_DIGITS: CharArray = "0123456789abcdef".toCharArray()

    /** Debug switch: replace the air quality index of each response by [customAirIndex]. */
    @JvmStatic
    var enableAirIndexOrPollutantTest: Boolean = false

    /** The air quality index used while [enableAirIndexOrPollutantTest] is on; null keeps the real one. */
    @JvmStatic
    var customAirIndex: Int? = null

    @JvmStatic
    val isPlumeEnabled: Boolean
        get() = enableAirIndexOrPollutantTest

    @JvmStatic
    fun getPlumeLabsIndex(): Int? = customAirIndex

    /** Drops the debug overrides when the main screen goes away. */
    @JvmStatic
    fun clearState() {
        enableAirIndexOrPollutantTest = false
        customAirIndex = null
    }

    private val CACHEABLE_PATHS = arrayOf(
        "currentconditions/v1/", "forecasts/v1/", "alerts/v1/", "airquality/v2/"
    )

    @JvmStatic
    fun <T : Any> checkProvided(value: T?): T = Preconditions.checkNotNullFromProvides<T>(value as T)

    /**
     * Kotlin rounds ties toward positive infinity: 2.5 gives 3 and -2.5 gives -2. NaN throws, and
     * values past the Int range clamp to Int.MAX_VALUE or Int.MIN_VALUE.
     */
    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()

    /**
     * Null gives 0, which callers cannot tell apart from a real reading of 0.
     */
    @JvmStatic
    fun roundTemperature(value: Double?): Int = value?.roundToInt() ?: 0

    /** "21°", or "--" when there is no value. */
    @JvmStatic
    fun formatTemperature(value: Number?): String = when (value) {
        // Double and Float are rounded (21.5 shows "22°", -0.4 shows "0°"); other Number types are
        // cut by toInt, so a BigDecimal of 21.7 shows "21°".
        null -> "--"
        is Double -> "${value.roundToInt()}°"
        is Float -> "${value.roundToInt()}°"
        else -> "${value.toInt()}°"
    }

    /**
     * An empty string counts as missing, the same as null.
     */
    @JvmStatic
    fun textOrDefault(context: Context, text: String?): String =
        if (text.isNullOrEmpty()) context.getString(R.string.text_no_data) else text

    /** The icon of an AccuWeather icon code (1-44); unknown codes get the cloudy icon. */
    @JvmStatic
    fun getWeatherIconRes(icon: Int?): Int = when (icon) {
        // Null also falls to the else branch. A code listed in two branches would take the first,
        // because when stops at the first match.
        1, 2, 3, 4, 5, 30 -> R.drawable.ic_weather_sunny
        6, 7, 8, 38 -> R.drawable.ic_weather_cloudy
        11 -> R.drawable.ic_weather_fog
        12, 13, 14, 18, 26, 39, 40 -> R.drawable.ic_weather_rain
        15, 16, 17, 41, 42 -> R.drawable.ic_weather_thunder
        19, 20, 21, 22, 23, 24, 25, 29, 31, 43, 44 -> R.drawable.ic_weather_snow
        32 -> R.drawable.ic_weather_windy
        33, 34, 35, 36, 37 -> R.drawable.ic_weather_night
        else -> R.drawable.ic_weather_cloudy
    }

    /**
     * Follows the user's system clock setting, not the locale alone.
     */
    @JvmStatic
    fun is12HourFormat(context: Context): Boolean = !DateFormat.is24HourFormat(context)

    /** Minutes since midnight of an ISO-8601 date-time or an "HH:mm" time; -1 when it does not parse. */
    @JvmStatic
    fun toMinutes(time: String?): Int = clockTime(time)?.let { it.hour * 60 + it.minute } ?: -1

    /** The clock time of an ISO-8601 date-time or of an "HH:mm" time; null when it does not parse. */
    private fun clockTime(time: String?): LocalTime? =
        runCatching { OffsetDateTime.parse(time).toLocalTime() }.getOrNull() ?: runCatching { LocalTime.parse(time) }.getOrNull()

    /**
     * The clock time of an ISO-8601 date-time ("2024-05-01T14:00:00+08:00") or of an "HH:mm"
     * time, in the device's 12- or 24-hour format; "" when it does not parse.
     */
    @JvmStatic
    fun formatTime(context: Context, time: String?): String {
        // Null or empty gives "" without trying either parse.
        if (time.isNullOrEmpty()) return ""
        // The clock time is read as written, not converted to the device zone:
        // "2024-05-01T14:00:00+08:00" shows 14:00 everywhere, and toMinutes gives 14 * 60 + 0 =
        // 840 for it.
        val localTime = clockTime(time) ?: return ""
        // The am/pm marker of "h:mm a" is in the default locale, e.g. "2:00 PM" in English.
        val pattern = if (is12HourFormat(context)) "h:mm a" else "HH:mm"
        return localTime.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
    }

    /**
     * Uses the system density, not a context's. At density 2.75, 16 dp gives 44 px.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /** True in the first half of each hour. */
    @JvmStatic
    fun isHalfHourWindow(): Boolean = Calendar.getInstance().get(Calendar.MINUTE) < 30

    /** Opens this app's page in the system settings. */
    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
        // An activity started from a context that is not an activity needs NEW_TASK, or
        // startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            handleException(e)
        }
    }

    @JvmStatic
    fun handleException(e: Throwable) {
        Log.w("WeatherUtils", "ignored", e)
    }

    /** The request language, e.g. "en-us". */
    @JvmStatic
    fun getLanguage(): String {
        val locale = Locale.getDefault()
        // Script and variant are dropped. en_US gives "en-us", zh_Hans_CN gives "zh-cn", and
        // French with no country gives "fr".
        val tag = if (locale.country.isEmpty()) locale.language else "${locale.language}-${locale.country}"
        return tag.lowercase(Locale.ROOT)
    }

    /** True for the weather data requests that the HTTP cache keeps. */
    @JvmStatic
    fun isCacheableRequest(request: Request): Boolean {
        val url = request.url.toString()
        // Matches anywhere in the full URL string, host and query included.
        return CACHEABLE_PATHS.any { url.contains(it) }
    }

    /** The URL a weather request is cached under: its path with the request language. */
    @JvmStatic
    fun cacheUrl(request: Request): HttpUrl =
        request.url.newBuilder().query(null).addQueryParameter("language", getLanguage()).build()

    /**
     * With no cause, a failing close throws to the caller. With a cause, the close error is added
     * to it as suppressed, so the first failure stays the one reported.
     */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (e: Throwable) {
                cause.addSuppressed(e)
            }
        }
    }

    /**
     * Elements of other replace elements of context that have the same key.
     */
    @JvmStatic
    fun plus(context: CoroutineContext, other: CoroutineContext): CoroutineContext = context + other

    /**
     * No extra buffer is added. MutableSharedFlow rejects replay 0 together with an overflow
     * policy other than SUSPEND, so such callers must pass replay above 0.
     */
    @JvmStatic
    fun <T> createSharedFlow(replay: Int, onBufferOverflow: BufferOverflow, mask: Int): MutableSharedFlow<T> =
        MutableSharedFlow(replay, 0, onBufferOverflow)

    /**
     * LazyThreadSafetyMode.NONE takes no lock: two threads reading first at once may both run the
     * initializer. Use it only from one thread.
     */
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(LazyThreadSafetyMode.NONE, initializer)

    /**
     * This calls the lazy above, so it has the same unsynchronized mode.
     */
    @JvmStatic
    fun <T> createOwnerHolder(initializer: () -> T): Lazy<T> = lazy(initializer)

    /**
     * Returns Hilt's fix-disabled flag for this context.
     */
    @JvmStatic
    fun isFragmentContext(context: Context): Boolean =
        FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

    @JvmStatic
    fun isValidContext(context: Context): Boolean = isFragmentContext(context)

    @JvmStatic
    fun getColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? =
        MaterialResources.getColorStateList(context, attributes, index)

    /**
     * defaultColor is returned when the theme does not set attr.
     */
    @JvmStatic
    fun readColorAttr(context: Context, attr: Int, defaultColor: Int): Int =
        MaterialColors.getColor(context, attr, defaultColor)

    /**
     * The argument order differs from MaterialColors.layer: alpha is second here and the overlay
     * third.
     */
    @JvmStatic
    fun layerColors(background: Int, overlayAlpha: Float, overlay: Int): Int =
        MaterialColors.layer(background, overlay, overlayAlpha)

    @JvmStatic
    fun obtainStyledAttributes(
        context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int, defStyleRes: Int
    ): TypedArray = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)

    /** A real-feel temperature of 35 °C (95 °F) or more counts as hot. */
    @JvmStatic
    fun isRealFeelHot(realFeel: Double?, unit: MeasureUnit): Boolean {
        if (realFeel == null) return false
        // Bounds are inclusive, so 35.0 counts as hot. Every unit other than FAHRENHEIT, Kelvin
        // included, is compared as Celsius.
        return if (unit == MeasureUnit.FAHRENHEIT) realFeel >= 95.0 else realFeel >= 35.0
    }

    /** Today's forecast widened to take in the current temperature (same units). */
    @JvmStatic
    fun applyCurrentTemperature(current: Double?, today: Forecasts1Day): Forecasts1Day {
        if (current == null) return today
        val max = today.temperatureMaxValue
        val min = today.temperatureMinValue
        // Example: max 25, min 15 and current 27 give max 27, min 15. A missing bound takes the
        // current value. today itself is left as it was.
        return today.copy(
            temperatureMaxValue = if (max == null || current > max) current else max,
            temperatureMinValue = if (min == null || current < min) current else min
        )
    }

    /** The alert that lasts longest (the newest one issued), or the first when none says. */
    @JvmStatic
    fun findLatestAlert(alerts: List<AlertData?>?): AlertData? =
        alerts?.filterNotNull()?.maxByOrNull { it.epochEndTime ?: Long.MIN_VALUE }

    /**
     * Gives the same pick as findLatestAlert, not element 0. That is the greatest epochEndTime,
     * with ties and missing end times going to the earliest in list order. A null, empty or
     * all-null list gives null.
     */
    @JvmStatic
    fun firstAlert(alerts: List<AlertData?>?): AlertData? = findLatestAlert(alerts)

    /** Fills what the screens read but the response may lack: the real feel falls back to the temperature. */
    @JvmStatic
    fun normalizeConditions(conditions: CurrentConditions) {
        // Only a missing real feel is filled; a real feel that is present is kept even when it
        // equals 0.
        if (conditions.realFeelTemperatureValue == null) {
            conditions.realFeelTemperatureValue = conditions.temperature
        }
    }

    /**
     * Changes conditions in place and returns nothing.
     */
    @JvmStatic
    fun prepareCurrentConditions(conditions: CurrentConditions) = normalizeConditions(conditions)
}
