package com.taltato.cardwidget

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.Context
import android.icu.text.DateTimePatternGenerator
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.Log
import android.view.ViewDebug
import android.widget.TextView
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import attr.AttrReader
import timeformat.TimeFormatUtils
import alarm.AlarmScheduler

/**
 * Always-on-display text clock that redraws itself from AlarmManager alarms while attached. It
 * ticks every second when the format shows seconds and every minute otherwise.
 */
@SuppressLint("AppCompatCustomView")
class AodTextClock : TextView, AlarmManager.OnAlarmListener {
    /**
     * Without attributes, both formats come from the locale's best patterns and the default time
     * zone is used.
     */
    constructor(context: Context) : super(context) {
        initialize()
    }

    @SuppressLint("Recycle")
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        val includeAttrs = AttrReader.resolveAttrs(
            attrs, mapOf(
                AttrReader.attrId(context, "clockFormat12Hour") to R.attr.clockFormat12Hour,
                AttrReader.attrId(context, "clockFormat24Hour") to R.attr.clockFormat24Hour,
                AttrReader.attrId(context, "clockTimeZone") to R.attr.clockTimeZone
            )
        )

        // Attribute values are read before initialize, so initialize only fills in the formats the
        // layout left unset.
        for ((inner, raw) in includeAttrs) {
            val attr = inner
            if (attr == R.attr.clockFormat12Hour) {
                format12Hour = AttrReader.readString(context, attrs, raw)
            } else if (attr == R.attr.clockFormat24Hour) {
                format24Hour = AttrReader.readString(context, attrs, raw)
            } else if (attr == R.attr.clockTimeZone) {
                timeZone = AttrReader.readString(context, attrs, raw)
            }
        }
        initialize()
    }

    private var format12Hour: String? = null

    private var format24Hour: String? = null
    private var contentDescriptionPattern: CharSequence? = null

    private var contentDescriptionFormat12Hour: String? = null
    private var contentDescriptionFormat24Hour: String? = null

    @ViewDebug.ExportedProperty
    var format: CharSequence? = null
        private set

    private var timeZone: String? = null
    private lateinit var mTime: Calendar

    private var showCurrentUserTime: Boolean = false

    fun setShowCurrentUserTime(showCurrentUserTime: Boolean) {
        this.showCurrentUserTime = showCurrentUserTime
        updateFormat()
        updateTime()
    }

    private var ticking = false

    /**
     * Each run redraws and schedules one alarm for the next boundary. onAlarm runs it again, so
     * the chain continues until ticking is cleared.
     */
    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            if (suspended || !ticking) {
                return
            }
            updateTime()

            // Figure out how many milliseconds until the next time tick or minute tick and
            // then schedule the next alarm.
            val now = mTime.toInstant()
            val timeZone: ZoneId = mTime.timeZone.toZoneId()
            val nextTick =
                if (hasSeconds) {
                    // Example: at 10:15:42.300 the next tick is 10:15:43.000, a delay of 700 ms.
                    now.atZone(timeZone).plusSeconds(1).withNano(0)
                } else {
                    // Example: at 10:15:42.300 the next tick is 10:16:00.000, a delay of 17,700
                    // ms.
                    now.atZone(timeZone).plusMinutes(1).withSecond(0).withNano(0)
                }
            var delay = Duration.between(now, nextTick.toInstant()).toMillis()

            // A non-positive delay would make the alarm fire at once and spin. One second keeps
            // the chain going at a bounded rate.
            if (delay <= 0) {
                delay = 1000
            }

            alarmTimer?.schedule(delay, 1)
        }
    }

    private var autoLocaleEnable: Boolean = false

    fun setAutoLocaleEnable(autoLocaleEnable: Boolean) {
        this.autoLocaleEnable = autoLocaleEnable
        updateTime()
    }

    private var suspended = false

    @ViewDebug.ExportedProperty
    private var hasSeconds = false

    private fun initialize() {
        if (format12Hour == null) {
            format12Hour = generateBestPattern("hm")
        }
        if (format24Hour == null) {
            format24Hour = generateBestPattern("Hm")
        }
        updateCalendar(timeZone)

        updateFormat()
        val context = context.applicationContext
        val am = context.getSystemService(Context.ALARM_SERVICE)
        // If the service is unavailable, alarmTimer stays null and the clock only redraws when an
        // update method is called.
        alarmManager = am as? AlarmManager
        if (alarmManager != null) {
            // This runs from the constructor, before the view is attached, so handler is null at
            // this point.
            alarmTimer = AlarmScheduler(alarmManager!!, this, "AodTextClock", handler)
        }
    }

    private var alarmManager: AlarmManager? = null
    private var alarmTimer: AlarmScheduler? = null

    private fun updateFormat() {
        if (is24HourFormat()) {
            // Prefers the current mode's format, then the other mode's, then the locale pattern.
            // With only format12Hour set, 24-hour mode still shows the 12-hour pattern.
            format = firstNonNull(
                format24Hour, format12Hour,
                generateBestPattern("Hm")
            )

            // Accessibility text falls back to the displayed format when no description format is
            // set.
            contentDescriptionPattern = firstNonNull(
                contentDescriptionFormat24Hour, contentDescriptionFormat12Hour, format
            )
        } else {
            format = firstNonNull(
                format12Hour, format24Hour,
                generateBestPattern("hm")
            )

            contentDescriptionPattern = firstNonNull(
                contentDescriptionFormat12Hour, contentDescriptionFormat24Hour, format
            )
        }
        // This decides whether ticks are per second or per minute, so it must be recomputed
        // whenever format changes.
        hasSeconds = TimeFormatUtils.containsSeconds(format)
    }

    private fun updateCalendar(timeZone: String?) {
        // An ID that TimeZone does not recognize yields GMT rather than an error.
        mTime = if (timeZone != null) {
            Calendar.getInstance(TimeZone.getTimeZone(timeZone))
        } else {
            Calendar.getInstance()
        }
    }

    private fun generateBestPattern(skeleton: String): String {
        val dtpg: DateTimePatternGenerator =
            DateTimePatternGenerator.getInstance(context.resources.configuration.locale)
        return dtpg.getBestPattern(skeleton)
    }

    private fun is24HourFormat(): Boolean {
        return DateFormat.is24HourFormat(context)
    }

    private fun updateTime() {
        mTime.timeInMillis = System.currentTimeMillis()
        // Without autoLocaleEnable, names such as months and AM/PM render in English whatever the
        // device locale.
        val formatLocale = if (autoLocaleEnable) {
            Locale.getDefault()
        } else {
            Locale.ENGLISH
        }
        val formatter = SimpleDateFormat(format.toString(), formatLocale)
        // Matching the calendar's zone makes setTimeZone affect the shown text, not only the
        // content description.
        formatter.timeZone = mTime.timeZone
        text = formatter.format(System.currentTimeMillis())
        contentDescription = DateFormat.format(contentDescriptionPattern, mTime)
        Log.i("AodTextClock", "Call onTimeChanged, time = ${mTime.timeInMillis}, text = $text")
    }

    private companion object Companion {
        private fun firstNonNull(first: CharSequence?, second: CharSequence?, third: CharSequence?): CharSequence? {
            return first ?: (second ?: third)
        }
    }

    /**
     * Acts only on a change of state, so calling it twice with true never starts a second alarm
     * chain.
     */
    private fun setTicking(ticking: Boolean) {
        if (!this.ticking && ticking) {
            this.ticking = true
            tickRunnable.run()
        } else if (this.ticking && !ticking) {
            this.ticking = false
            alarmTimer?.cancel()
        }
    }

    /**
     * Each alarm fires once. Rerunning the tick is what schedules the next one.
     */
    override fun onAlarm() {
        Log.i("AodTextClock", "Call onAlarm, time = ${System.currentTimeMillis()}, Pre text = $text")
        tickRunnable.run()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setTicking(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setTicking(false)
    }

    /**
     * Becoming visible rebuilds the calendar, format and text. This picks up changes to the
     * default zone or the 24-hour setting made while hidden.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible) {
            updateCalendar(timeZone)
            updateFormat()
            updateTime()
        }
    }

    /**
     * Sets the 12-hour format.
     *
     * @see SimpleDateFormat
     */
    fun setFormat12Hour(format12: CharSequence?) {
        format12Hour = format12?.toString()
        updateFormat()
        updateTime()
    }

    /**
     * Returns the formatting pattern used for the time when the view is in 12-hour mode.
     * By default, this is the format specified in R.attr.clockFormat12Hour
     * or the best "hm" pattern for the current locale if it is not specified.
     *
     * @return A [CharSequence] or null.
     *
     * @see SimpleDateFormat
     */
    fun getFormat12Hour(): CharSequence? {
        return format12Hour
    }

    /**
     * Sets the 24-hour format.
     *
     * @see SimpleDateFormat
     */
    fun setFormat24Hour(format24: CharSequence?) {
        format24Hour = format24?.toString()
        updateFormat()
        updateTime()
    }

    /**
     * Returns the formatting pattern used for the time when the view is in 24-hour mode.
     * By default, this is the format specified in R.attr.clockFormat24Hour
     * or the best "Hm" pattern for the current locale if it is not specified.
     *
     * @return A [CharSequence] or null.
     *
     * @see SimpleDateFormat
     */
    fun getFormat24Hour(): CharSequence? {
        return format24Hour
    }


    /**
     * Specifies the formatting pattern used for the accessibility time when the view is in 12-hour
     * mode. When the accessibility time format is unspecified, this TextClock falls back to
     * the regular time format.
     *
     * @see SimpleDateFormat
     */
    fun setContentDescriptionFormat12Hour(format12: CharSequence?) {
        contentDescriptionFormat12Hour = format12?.toString()
        updateFormat()
        updateTime()
    }

    /**
     *
     * Specifies the formatting pattern used for the accessibility time when the view is in 24-hour
     * mode. When the accessibility time format is unspecified, this TextClock falls back to
     * the regular time format.
     *
     * @see SimpleDateFormat
     */
    fun setContentDescriptionFormat24Hour(format24: String?) {
        contentDescriptionFormat24Hour = format24
        updateFormat()
        updateTime()
    }

    /**
     * Specifies the time zone to use.  When the time zone is set, the
     * specified time zone overrides the default time zone.  The time zone
     * may be specified as an ID from [java.util.TimeZone] or as the
     * string "GMT" followed by a sign (+ or -) and a time expressed in one
     * of the following forms: +h, +hh, +hmm, +hh:mm or +hhmm, where h is
     * a single digit representing the hour and mm is a 2-digit number
     * representing the number of minutes in the hour. The sign determines
     * the direction of the time zone offset from GMT.
     *
     * @param timeZone The time zone ID as accepted by [TimeZone]
     * or in GMT offset format
     *
     * @see SimpleDateFormat
     *
     * @see Calendar.getTimeZone
     */
    fun setTimeZone(timeZone: String?) {
        // The format does not depend on the zone, so only the calendar and text are refreshed.
        this.timeZone = timeZone

        updateCalendar(timeZone)
        updateTime()
    }
}
