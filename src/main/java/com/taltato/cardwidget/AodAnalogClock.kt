/*
 * Draws an analog clock, with a dial and hour and minute hands rotated to the current time in a
 * configured or default zone, and keeps it moving through AlarmManager callbacks. Attaching to the
 * window starts ticking. tickRunnable reads the clock, schedules the next alarm through
 * AlarmScheduler, feeds the time to applyTime and invalidates. onAlarm runs the same runnable
 * again until detaching cancels it. applyTime turns the time of day into fractional hand positions
 * and sets the dirty flag, which makes onDraw recompute drawable bounds. Each drawable has a
 * DrawableTint whose settings persist, so an icon loaded later gets the same tint.
 */
package com.taltato.cardwidget

import alarm.AlarmScheduler
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import attributes.AttrResource
import java.time.Clock
import java.time.DateTimeException
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.util.Formatter
import java.util.Locale
import resources.ResourceResolver

/**
 * The view is its own alarm listener, so the AlarmScheduler built in the constructor delivers each
 * tick back to onAlarm.
 */
class AodAnalogClock : View, AlarmManager.OnAlarmListener {
    /**
     * This is true between startTicking and cancelTicking. tickRunnable checks it first, so a
     * callback arriving after cancelling does not reschedule.
     */
    private var running = false
    /**
     * It is rebuilt by updateClock from zoneId. now() and tickRunnable read it with !!, so the
     * constructor sets it before any tick can run.
     */
    private var clock: Clock? = null
    private var zoneId: ZoneId? = null
    private var dial: Drawable? = null
    private var hourHand: Drawable? = null
    private var minuteHand: Drawable? = null
    private var secondHand: Drawable? = null
    /**
     * The hand positions are fractional: seconds lies in [0,60), minutes includes seconds/60, and
     * hours includes minutes/60 and lies in [0,24).
     */
    private var seconds = 0f
    private var minutes = 0f
    private var hours = 0f
    /**
     * This is the dial's intrinsic size, which onMeasure uses as the preferred size. It is -1 when
     * the constructor finds no dial.
     */
    private var dialWidth = 0
    private var dialHeight = 0
    /**
     * It is set whenever the size, a hand drawable or the time changes. onDraw clears it and
     * recomputes bounds only on frames where it was set.
     */
    private var dirty = false
    /**
     * A positive value gives ticks per second for the second hand. Zero or less selects minute
     * ticks and leaves seconds unrounded in applyTime.
     */
    private val tickRate = -1
    private var alarmManager: AlarmManager? = null
    private var alarmScheduler: AlarmScheduler? = null

    /**
     * The settings kept here let setHourHand reapply an earlier tint list or blend mode to a newly
     * loaded icon.
     */
    private val hourTint = DrawableTint()

    /**
     * Enables the tint list and retints the current hand. It does not call invalidate or set dirty
     * itself.
     */
    fun setHourHandTintList(list: ColorStateList?) {
        this.hourTint.tintList = list
        this.hourTint.tintListEnabled = true
        val drawable = hourHand
        this.hourHand = this.hourTint.applyTint(drawable)
    }

    fun setHourHandTintBlendMode(mode: BlendMode?) {
        this.hourTint.blendMode = mode
        this.hourTint.blendModeEnabled = true
        val drawable = hourHand
        this.hourHand = this.hourTint.applyTint(drawable)
    }

    /**
     * Loads the icon synchronously and reapplies any tint enabled earlier. It marks the view dirty
     * so onDraw sizes the new drawable.
     */
    fun setHourHand(icon: Icon) {
        this.hourHand = icon.loadDrawable(this.context)
        if (hourTint.tintListEnabled || hourTint.blendModeEnabled) {
            val drawable = hourHand
            this.hourHand = this.hourTint.applyTint(drawable)
        }
        this.dirty = true
        this.invalidate()
    }

    fun getHourHandTintBlendMode(): BlendMode? {
        return this.hourTint.blendMode
    }

    fun getHourHandTintList(): ColorStateList? {
        return this.hourTint.tintList
    }

    private val minuteTint = DrawableTint()

    fun setMinuteHandTintList(list: ColorStateList?) {
        this.minuteTint.tintList = list
        this.minuteTint.tintListEnabled = true
        val drawable = minuteHand
        this.minuteHand = this.minuteTint.applyTint(drawable)
    }

    fun setMinuteHandTintBlendMode(mode: BlendMode?) {
        this.minuteTint.blendMode = mode
        this.minuteTint.blendModeEnabled = true
        val drawable = minuteHand
        this.minuteHand = this.minuteTint.applyTint(drawable)
    }

    /**
     * Mirrors setHourHand for the minute hand, using minuteTint.
     */
    fun setMinuteHand(icon: Icon) {
        this.minuteHand = icon.loadDrawable(this.context)
        if (minuteTint.tintListEnabled || minuteTint.blendModeEnabled) {
            val drawable = minuteHand
            this.minuteHand = this.minuteTint.applyTint(drawable)
        }
        this.dirty = true
        this.invalidate()
    }

    fun getMinuteHandTintBlendMode(): BlendMode? {
        return this.minuteTint.blendMode
    }

    fun getMinuteHandTintList(): ColorStateList? {
        return this.minuteTint.tintList
    }

    private val spareTint = DrawableTint()


    private val dialTint = DrawableTint()

    /**
     * Mirrors the hour-hand tint setters for the dial.
     */
    fun setDialTintList(list: ColorStateList?) {
        this.dialTint.tintList = list
        this.dialTint.tintListEnabled = true
        val drawable = dial
        this.dial = this.dialTint.applyTint(drawable)
    }

    fun setDialTintBlendMode(mode: BlendMode?) {
        this.dialTint.blendMode = mode
        this.dialTint.blendModeEnabled = true
        val drawable = dial
        this.dial = this.dialTint.applyTint(drawable)
    }

    /**
     * Unlike the hand setters, this also refreshes dialWidth and dialHeight for onMeasure. When
     * loadDrawable gives null, the tint, size and dirty updates are all skipped.
     */
    fun setDial(icon: Icon) {
        this.dial = icon.loadDrawable(this.context)
        this.dial?.let {
            this.dialWidth = it.intrinsicWidth
            this.dialHeight = it.intrinsicHeight
            if (this.dialTint.tintListEnabled || this.dialTint.blendModeEnabled) {
                val drawable = dial
                this.dial = this.dialTint.applyTint(drawable)
            }
            this.dirty = true
            this.invalidate()
        }
    }

    fun getDialTintBlendMode(): BlendMode? {
        return this.dialTint.blendMode
    }

    fun getDialTintList(): ColorStateList? {
        return this.dialTint.tintList
    }

    /**
     * An unparsable ID becomes null through parseZoneId, so updateClock falls back to the system
     * default zone. The hands are recomputed at once but not invalidated here.
     */
    fun setTimeZone(timeZone: String) {
        this.zoneId = parseZoneId(timeZone)
        this.updateClock()
        this.updateTime()
    }

    fun getTimeZone(): String? {
        return zoneId?.id
    }

    /**
     * The running flag makes repeated calls no-ops. The first run both updates the hands and
     * schedules the next tick.
     */
    fun startTicking() {
        if (!this.running) {
            this.running = true
            tickRunnable.run()
        }
    }

    fun cancelTicking() {
        if (this.running) {
            alarmScheduler?.cancel()
            this.running = false
        }
    }

    fun setTicking(z: Boolean) {
        if (z) {
            startTicking()
        } else {
            cancelTicking()
        }
    }

    // Schedules the next tick (every 1/tickRate s with a second hand, else at the next full minute)
    // and updates the hands.
    private val tickRunnable = Runnable {
        if (!this.running) {
            return@Runnable
        }
        val ins = this.now()
        val time = ins.atZone(clock!!.zone)
        var millis: Long
        val timeOfDay = time.toLocalTime()
        // In minute mode, the target keeps the current nanoseconds. For 10:15:42.300, the target
        // is 10:16:00.300, so the delay is 18000 ms and each tick lands just past a minute
        // boundary. A non-positive result falls back to a full minute.
        if (this.secondHand == null || this.tickRate <= 0) {
            millis = Duration.between(ins, time.plusMinutes(1).withSecond(0).toInstant()).toMillis()
            if (millis <= 0) {
                millis = Duration.ofMinutes(1).toMillis()
            }
        } else {
            // ms is the tick period and millis is the time left to the next period boundary. For
            // tickRate 4, ms is 250; at .600 s, nanos is 600 and 600 % 250 is 100, giving 150 ms.
            val nanos = Duration.ofNanos(timeOfDay.nano.toLong()).toMillis()
            val ms = 1000.0 / this.tickRate
            millis = Math.round(ms - Math.round(nanos % ms))
            if (millis <= 0) {
                millis = Math.round(ms)
            }
        }
        // The next alarm is requested before the hands update, and onAlarm re-enters this
        // runnable, which closes the loop.
        alarmScheduler?.schedule(millis, 1)
        this.applyTime(timeOfDay, ins.toEpochMilli())
        this.invalidate()
    }

    /**
     * Recomputes the hands from the current clock without scheduling or invalidating, so callers
     * depend on a later draw.
     */
    fun updateTime() {
        val ins = this.now()
        val time = ins.atZone(clock!!.zone)
        val timeOfDay = time.toLocalTime()
        this.applyTime(timeOfDay, ins.toEpochMilli())
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(context, attrs, defStyleAttr, defStyleRes) {
        // The when below matches keys of the indexed map against these R.attr constants and passes
        // each value to the AttrResource retrieval calls.
        val hashMap = hashMapOf(
            AttrResource.getAttrId(context, "aod_dial") to R.attr.aod_dial,
            AttrResource.getAttrId(context, "aod_hand_hour") to R.attr.aod_hand_hour,
            AttrResource.getAttrId(context, "aod_hand_minute") to R.attr.aod_hand_minute,
            AttrResource.getAttrId(context, "aod_timeZone") to R.attr.aod_timeZone
        )
        val a = context.obtainStyledAttributes(attrs, R.styleable.AodAnalogClock, defStyleAttr, defStyleRes)
        saveAttributeDataForStyleable(context, R.styleable.AodAnalogClock, attrs, a, defStyleAttr, defStyleRes)
        val map = AttrResource.indexAttributes(attrs, hashMap)
        for ((key, value) in map) {
            when (key) {
                R.attr.aod_timeZone -> {
                    this.zoneId = parseZoneId(AttrResource.retrieveString(context, attrs, value))
                }
                R.attr.aod_dial -> {
                    this.dial = AttrResource.retrieveDrawable(context, attrs, value)
                }
                R.attr.aod_hand_hour -> {
                    this.hourHand = AttrResource.retrieveDrawable(context, attrs, value)
                }
                R.attr.aod_hand_minute -> {
                    this.minuteHand = AttrResource.retrieveDrawable(context, attrs, value)
                }
            }
        }
        // Falls back to the bundled drawables when the layout omits an attribute or it does not
        // resolve to a drawable.
        if (this.dial == null) {
            this.dial = context.getDrawable(ResourceResolver.getDrawableId("clock_dial"))
        }
        if (this.hourHand == null) {
            this.hourHand = context.getDrawable(ResourceResolver.getDrawableId("clock_hand_hour"))
        }
        if (this.minuteHand == null) {
            this.minuteHand = context.getDrawable(ResourceResolver.getDrawableId("clock_hand_minute"))
        }
        // Runs after any aod_timeZone value is parsed, so the clock uses that zone. It also
        // guarantees clock is non-null before the first tick.
        updateClock()
        this.dialWidth = this.dial?.intrinsicWidth ?: -1
        this.dialHeight = this.dial?.intrinsicHeight ?: -1
        // as? yields null when the service is unavailable. Then no scheduler exists, and the hands
        // update only on attach, visibility changes and setTimeZone.
        this.alarmManager = context.applicationContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        if (alarmManager != null) {
            val h = this.handler
            this.alarmScheduler = AlarmScheduler(this.alarmManager!!, this, "AodAnalogClock", h)
        }

    }
    private fun updateClock() {
        this.clock = zoneId?.let { Clock.system(it) } ?: Clock.systemDefaultZone()
    }

    override fun onAlarm() {
        Log.i(TAG, "Call onAlarm, time = " + System.currentTimeMillis())
        tickRunnable.run()
    }

    /**
     * Attaching starts the tick loop and detaching cancels the pending alarm, so no alarms run for
     * a view that is off screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.setTicking(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.setTicking(false)
    }

    /**
     * The drawables are centred on the view's middle. If the view is smaller than the dial, the
     * whole canvas is scaled uniformly about the centre. A 200×150 view with a 300×300 dial scales
     * by min(0.67, 0.5) = 0.5.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val changed = this.dirty
        if (changed) {
            this.dirty = false
        }
        val w = this.width
        val h = this.height
        val x = w / 2
        val y = h / 2
        val hasScale: Boolean
        val dialDrawable: Drawable = this.dial!!
        val dw = dialDrawable.intrinsicWidth
        val dh = dialDrawable.intrinsicHeight
        if (w >= dw && h >= dh) {
            hasScale = false
        } else {
            hasScale = true
            val scale = Math.min(w.toFloat() / dw, h.toFloat() / dh)
            canvas.save()
            canvas.scale(scale, scale, x.toFloat(), y.toFloat())
        }
        // Bounds use each drawable's intrinsic size centred on (x, y). They are only reset on
        // dirty frames, because the canvas transforms do the moving.
        if (changed) {
            val hw = dw / 2
            val hh = dh / 2
            dialDrawable.setBounds(x - hw, y - hh, x + hw, y + hh)
        }
        dialDrawable.draw(canvas)
        canvas.save()
        // A full turn is 12 hours, so hours = 15.5 gives 465°, the same as 105°, which points
        // midway between 3 and 4.
        val angle1 = this.hours / 12.0f * 360.0f
        canvas.rotate(angle1, x.toFloat(), y.toFloat())
        val hourDrawable: Drawable = this.hourHand!!
        if (changed) {
            val hw = hourDrawable.intrinsicWidth / 2
            val hh = hourDrawable.intrinsicHeight / 2
            hourDrawable.setBounds(x - hw, y - hh, x + hw, y + hh)
        }
        hourDrawable.draw(canvas)
        canvas.restore()
        canvas.save()
        val angle2 = this.minutes / 60.0f * 360.0f
        canvas.rotate(angle2, x.toFloat(), y.toFloat())
        val minuteDrawable: Drawable = this.minuteHand!!
        if (changed) {
            val hw = minuteDrawable.intrinsicWidth / 2
            val hh = minuteDrawable.intrinsicHeight / 2
            minuteDrawable.setBounds(x - hw, y - hh, x + hw, y + hh)
        }
        minuteDrawable.draw(canvas)
        canvas.restore()
        val second = this.secondHand
        if (second != null && this.tickRate > 0) {
            canvas.save()
            val angle3 = this.seconds / 60.0f * 360.0f
            canvas.rotate(angle3, x.toFloat(), y.toFloat())
            if (changed) {
                val hand = second
                val hw = hand.intrinsicWidth / 2
                val hh = hand.intrinsicHeight / 2
                hand.setBounds(x - hw, y - hh, x + hw, y + hh)
            }
            second.draw(canvas)
            canvas.restore()
        }
        // Restores the save made for scaling, so each save in this method has a matching restore.
        if (hasScale) {
            canvas.restore()
        }
    }

    /**
     * A mode of 0 is MeasureSpec.UNSPECIFIED, which imposes no limit. Otherwise the dial is shrunk
     * by one factor to fit both limits, keeping its aspect ratio. A 300×200 dial with at most 150
     * px of width gives sx 0.5 and a 150×100 request.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var sx = 1.0f
        var sy = 1.0f
        val dw = this.dialWidth
        if (widthMode != 0 && widthSize < dw) {
            sx = widthSize.toFloat() / dw
        }
        val dh = this.dialHeight
        if (heightMode != 0 && heightSize < dh) {
            sy = heightSize.toFloat() / dh
        }
        val scale = Math.min(sx, sy)
        this.setMeasuredDimension(
                resolveSizeAndState((dw.toFloat() * scale).toInt(), widthMeasureSpec, 0),
                resolveSizeAndState((dh.toFloat() * scale).toInt(), heightMeasureSpec, 0))
    }

    /**
     * A new size changes the centre point, so bounds must be recomputed on the next draw.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.dirty = true
    }

    /**
     * Becoming visible rebuilds the clock, so a null zoneId picks up any change to the default
     * zone. It then recomputes the hands from the current time.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible) {
            updateClock()
            updateTime()
        }

    }

    /**
     * With a positive tickRate, seconds snap to the nearest tick. For tickRate 4 and 12.37 s,
     * round(49.48) is 49, giving 12.25. The content description changes only when the whole hour
     * or minute changes, which is about once per minute.
     */
    private fun applyTime(timeOfDay: LocalTime, millis: Long) {
        val prevHours = this.hours
        val prevMinutes = this.minutes
        val sec = timeOfDay.second + timeOfDay.nano / 1E9f
        if (this.tickRate > 0) {
            val v = Math.round(sec * this.tickRate).toFloat() / this.tickRate
            this.seconds = v
        } else {
            this.seconds = sec
        }
        this.minutes = this.seconds / 60.0f + timeOfDay.minute.toFloat()
        this.hours = this.minutes / 60.0f + timeOfDay.hour.toFloat()
        val hours = this.hours
        val minutes = this.minutes
        this.dirty = true
        if (prevHours.toInt() != hours.toInt() || prevMinutes.toInt() != minutes.toInt()) {
            this.updateContentDescription(millis)
        }
    }

    /**
     * Equal start and end give a single time in 24-hour form. The zone is the view's zone ID, or
     * null when none is set.
     */
    private fun updateContentDescription(millis: Long) {
        val time = DateUtils.formatDateRange(context, Formatter(
                StringBuilder(50), Locale.getDefault()),
                millis,
                millis,
                DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_24HOUR,
                getTimeZone()).toString()
        this.contentDescription = time
    }

    private fun now(): Instant {
        return clock!!.instant()
    }

    /**
     * It is an inner class so applyTint can read the view's drawableState.
     */
    inner class DrawableTint constructor() {
        var blendMode: BlendMode? = null
        var tintList: ColorStateList? = null
        var blendModeEnabled = false
        var tintListEnabled = false

        /**
         * mutate keeps the tint from spreading to other drawables that share the same constant
         * state. A null drawable returns null, and stateful drawables are resynced with the view's
         * state.
         */
        fun applyTint(drawable: Drawable?): Drawable? {
            return drawable?.mutate()?.let {
                if (tintListEnabled)
                    it.setTintList(tintList)
                if (blendModeEnabled)
                    it.setTintBlendMode(blendMode)
                if (drawable.isStateful)
                    it.setState(drawableState)
                it
            }
        }

    }

    companion object {
        private const val TAG = "AodAnalogClock"

        /**
         * A null input gives null. A malformed or unknown ID is logged and gives null, because
         * ZoneRulesException is a subclass of DateTimeException.
         */
        private fun parseZoneId(s: String?): ZoneId? {
            if (s == null)
                return null
            var parse: ZoneId?
            try {
                parse = ZoneId.of(s)
            } catch (e: DateTimeException) {
                parse = null
                Log.w(TAG, "Failed to parse time zone from $s", e)
            }
            return parse
        }
    }
}
