/*
 * A TextView that shows the current time with a 12- or 24-hour pattern, chosen from the system
 * 12/24 setting, and sets a content description from a parallel pattern. Pattern setters and the
 * settings observer call updateFormat and then updateText. updateFormat picks the patterns and
 * whether seconds are shown; updateText stamps the shared Calendar with the current instant and
 * renders it. While visible, tickRunnable re-posts itself to the next second or minute boundary.
 * Attaching registers a time broadcast receiver and a 12/24 settings observer, and detaching
 * unregisters both.
 */
package com.taltato.cardwidget

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.icu.text.DateTimePatternGenerator
import android.net.Uri
import android.os.Handler
import android.provider.Settings
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.ViewDebug
import android.widget.TextView
import attrutil.AttrHelper
import timeutil.TimeFormatHelper
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@SuppressLint("AppCompatCustomView")
class NTTextClock : TextView {

    companion object {

        @JvmField
        val PATTERN_12_HOUR: CharSequence = "h:mm a"

        @JvmField
        val PATTERN_24_HOUR: CharSequence = "H:mm"

        /**
         * Picks the first non-null argument. Callers pass the current mode's pattern, then the
         * other mode's pattern, then a locale-derived fallback.
         */
        private fun firstNonNull(
            left: CharSequence?,
            right: CharSequence?,
            default: CharSequence?,
        ): CharSequence? {
            if (left != null) {
                return left
            }

            return right ?: default
        }
    }

    /**
     * The pattern actually rendered into the text. Only updateFormat assigns it, and it is not
     * changed by the pattern setters directly.
     */
    @ViewDebug.ExportedProperty
    var format: CharSequence? = null
        private set

    private var format12: String? = null
    private var format24: String? = null
    private var timeZoneId: String? = null

    /**
     * Each pattern setter runs updateFormat before updateText, because updateText reads format and
     * contentDescriptionFormat, which only updateFormat recomputes.
     */
    var format12Hour: CharSequence?
        get() = format12
        set(value) {
            format12 = value?.toString()

            updateFormat()
            updateText()
        }

    var format24Hour: CharSequence?
        get() = format24
        set(value) {
            format24 = value?.toString()

            updateFormat()
            updateText()
        }

    var contentDescriptionFormat12Hour: CharSequence? = null
        set(value) {
            field = value?.toString()

            updateFormat()
            updateText()
        }

    var contentDescriptionFormat24Hour: String? = null
        set(value) {
            field = value

            updateFormat()
            updateText()
        }

    private var contentDescriptionFormat: CharSequence? = null

    /**
     * Null means the device default zone. Setting the zone rebuilds the Calendar for that ID
     * before re-rendering.
     */
    var timeZone: String?
        get() = timeZoneId
        set(value) {
            timeZoneId = value

            createCalendar(value)
            updateText()
        }

    @ViewDebug.ExportedProperty
    private var showSeconds = false

    /**
     * Guards against repeated attach or detach callbacks, so the receiver and observer are
     * registered and unregistered only once per cycle.
     */
    private var isAttachedToWindow = false
    private var visible = false
    /**
     * Assigned by createCalendar during init. Any updateText call before init would fail.
     */
    private lateinit var time: Calendar

    constructor(context: Context?) : super(context) {
        init()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
            super(context, attrs, defStyleAttr, defStyleRes) {

        // Read the clock attributes declared in the layout
        for ((key, value) in AttrHelper.resolveAttrs(
            attrs,
            mapOf(
                AttrHelper.getAttrId(context, "clockFormat12Hour") to R.attr.clockFormat12Hour,
                AttrHelper.getAttrId(context, "clockFormat24Hour") to R.attr.clockFormat24Hour,
                AttrHelper.getAttrId(context, "clockTimeZone") to R.attr.clockTimeZone
            )
        )) {
            // Only the three mapped attributes are taken. Values read here come before init, so
            // init's locale defaults fill only the patterns left null.
            when (key) {
                R.attr.clockFormat12Hour -> format12 = AttrHelper.getString(context, attrs, value)
                R.attr.clockFormat24Hour -> format24 = AttrHelper.getString(context, attrs, value)
                R.attr.clockTimeZone -> timeZoneId = AttrHelper.getString(context, attrs, value)
            }
        }

        init()
    }

    private fun init() {
        // The ICU skeletons "hm" and "Hm" produce the locale's best 12-hour and 24-hour time
        // patterns.
        if (format12 == null) {
            format12 = getBestPattern2("hm")
        }

        if (format24 == null) {
            format24 = getBestPattern2("Hm")
        }

        // The Calendar must exist before updateFormat, because updateFormat can trigger a tick
        // that reads it.
        createCalendar(timeZoneId)
        updateFormat()
    }

    private val timeZoneReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (released) {
                return
            }

            // With no explicit zone, a time zone broadcast rebuilds the Calendar from the intent's
            // "time-zone" extra. With an explicit zone, that broadcast only refreshes the text.
            // Time-change broadcasts are dropped while the view is not visible.
            val timeZone = timeZone
            if (timeZone == null && Intent.ACTION_TIMEZONE_CHANGED == intent.action) {
                val timeZone = intent.getStringExtra("time-zone")
                createCalendar(timeZone)
            } else {
                if (!visible && (Intent.ACTION_TIME_TICK == intent.action || Intent.ACTION_TIME_CHANGED == intent.action)) {
                    return
                }
            }

            updateText()
        }
    }

    private val tickRunnable = object : Runnable {
        override fun run() {
            // Clears any pending copy first, so direct calls from visibility or format changes
            // never leave two tick chains running.
            removeCallbacks(this)

            if (released || !visible) {
                return
            }

            updateText()

            // Schedule the next tick at the start of the next second or minute
            val lNow = time.toInstant()
            val nId = time.timeZone.toZoneId()
            val nNext = if (showSeconds) {
                lNow.atZone(nId)
                    .plusSeconds(1)
                    .withNano(0)
            } else {
                lNow.atZone(nId)
                    .plusMinutes(1)
                    .withSecond(0)
                    .withNano(0)
            }

            val lStopTaskWaitMs = Duration.between(lNow, nNext.toInstant()).toMillis()

            // A non-positive wait falls back to one second, so the chain never re-posts with zero
            // delay.
            postDelayed(
                this,
                if (lStopTaskWaitMs <= 0) 1000 else lStopTaskWaitMs
            )
        }
    }

    private var settingsObserver: ContentObserver? = null
    private var released = false

    /**
     * Re-registers the settings observer so registration reflects the new flag.
     */
    var showCurrentUserTime = false
        set(value) {
            field = value

            updateFormat()
            updateText()

            unregisterSettingsObserver()
            registerSettingsObserver()
        }

    private fun getBestPattern2(skeleton: String): String {
        // Uses the locale of the view's resource configuration.
        val best = DateTimePatternGenerator.getInstance(context.resources.configuration.locale)
            .getBestPattern(skeleton)

        return best;

    }

    private fun createCalendar(timeZoneId: String?) {
        time =
            if (timeZoneId != null) Calendar.getInstance(TimeZone.getTimeZone(timeZoneId))
            else Calendar.getInstance()
    }

    private fun updateFormat() {
        // is24Hour is read fresh from the system setting on every call, so a settings change flips
        // which pattern wins. The content description falls back to format when neither
        // description pattern is set.
        if (is24Hour) {
            format = firstNonNull(
                format24Hour,
                format12Hour,
                getBestPattern2("Hm")
            )
            contentDescriptionFormat =
                firstNonNull(
                    contentDescriptionFormat24Hour,
                    contentDescriptionFormat12Hour,
                    format
                )
        } else {
            format = firstNonNull(
                format12Hour,
                format24Hour,
                getBestPattern2("hm")
            )
            contentDescriptionFormat =
                firstNonNull(
                    contentDescriptionFormat12Hour,
                    contentDescriptionFormat24Hour,
                    format
                )
        }

        // If seconds appear or disappear while visible, restarting the tick realigns scheduling to
        // the new second or minute boundary.
        val hadSeconds = showSeconds
        showSeconds = TimeFormatHelper.hasSeconds(format)

        if (visible && hadSeconds != showSeconds) {
            tickRunnable.run()
        }
    }

    private fun updateText() {

        // The Calendar is updated because the content description is formatted from it, and it
        // also carries the zone used below.
        time.timeInMillis = System.currentTimeMillis()

        // The pattern is applied with English symbols and the Calendar's zone, independent of the
        // device locale.
        var zoneFormatter = SimpleDateFormat(
            format.toString(),
            Locale.ENGLISH
        )

        zoneFormatter.timeZone = time.timeZone

        text = zoneFormatter.format(System.currentTimeMillis())
        contentDescription = DateFormat.format(contentDescriptionFormat, time)
    }

    private fun registerSettingsObserver() {
        // Registration happens only while attached. The observer is created once on the view's
        // handler and reused afterwards.
        if (isAttachedToWindow) {
            if (settingsObserver == null) {
                settingsObserver = SettingsObserver(handler)
            }

            val resolver = context.contentResolver

            if (showCurrentUserTime) {
                // Watches the 12/24 setting, including descendant URIs. Any change re-runs
                // updateFormat and updateText through SettingsObserver.
                resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.TIME_12_24), true, settingsObserver!!)
            } else {
                resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.TIME_12_24), true, settingsObserver!!)
            }
        }
    }

    private val is24Hour: Boolean
        get() = DateFormat.is24HourFormat(context)

    private fun registerTimeReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
        }

        context.registerReceiver(timeZoneReceiver, filter)
    }

    /**
     * The observer object is kept after unregistering, so a later registration reuses it.
     */
    private fun unregisterSettingsObserver() {
        if (settingsObserver != null) {
            val resolver = context.contentResolver
            resolver.unregisterContentObserver(settingsObserver!!)
        }
    }

    private fun unregisterTimeReceiver() {
        context.unregisterReceiver(timeZoneReceiver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!isAttachedToWindow) {
            isAttachedToWindow = true
            registerTimeReceiver()
            registerSettingsObserver()

            // Rebuilding the Calendar on attach picks up a default zone change that happened while
            // detached, when no explicit zone is set.
            createCalendar(timeZone)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (isAttachedToWindow) {
            unregisterTimeReceiver()
            unregisterSettingsObserver()

            isAttachedToWindow = false
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Reacts only to transitions. Becoming visible renders at once and starts the tick chain;
        // hiding cancels the pending tick.
        if (!visible && isVisible) {
            visible = true
            tickRunnable.run()
        } else if (visible && !isVisible) {
            visible = false
            removeCallbacks(tickRunnable)
        }
    }

    /**
     * Both onChange overloads do the same refresh, so either callback form updates the format and
     * text.
     */
    private inner class SettingsObserver(handler: Handler?) : ContentObserver(handler) {

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            updateFormat()
            updateText()
        }

        override fun onChange(selfChange: Boolean) {
            updateFormat()
            updateText()
        }
    }
}
