/*
 * Draws a gauge on a fixed radius: an upper arc of red minor ticks, coarser ticks on the same arc,
 * a plain upper semicircle, and a needle from the view centre. Tick shapes come from
 * PathDashPathEffects built once in init from the measured arc length. onDraw reuses its two
 * paints, so it sets each effect just for the draw that needs it and clears it before the next
 * one. The needle always points at value 5.
 */
package com.taltato.weather.main.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import utils.DensityUtils
import kotlin.math.cos
import kotlin.math.sin

class AirQualityProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var degressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var dash = Path()
    /**
     * Stamps the minor ticks. Built in init and applied only while drawing with degressPaint.
     */
    var effect: PathDashPathEffect? = null
    /**
     * Stamps the major ticks at a quarter of the minor spacing's density, drawn with the default
     * paint color.
     */
    var blackEffect: PathDashPathEffect? = null

    companion object {
        /**
         * The needle is shorter than the arc radius, so its tip stays inside the tick ring.
         */
        private val needleLength = DensityUtils.dp(120f)
        private val arcRadius = DensityUtils.dp(150f)
    }

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DensityUtils.dp(2f)

        degressPaint.style = Paint.Style.STROKE
        degressPaint.strokeWidth = DensityUtils.dp(2f)
        degressPaint.color = Color.parseColor("#D71921")

        // Only this arc's length is used. That length depends on radius and sweep, not on where
        // the arc sits, so the view size does not matter here. The sweep runs from 198° to 342°,
        // symmetric about straight up (270°), and is about 150dp × 2.51 rad ≈ 377dp long.
        val path = Path()
        path.addArc(
            width / 2 - arcRadius,
            height / 2 - arcRadius,
            width / 2 + arcRadius,
            height / 2 + arcRadius,
            198f,
            144f
        )
        // Each tick is a 2dp × 10dp rectangle. ROTATE turns it to follow the arc's direction.
        dash.addRect(0f, 0f, DensityUtils.dp(2f), DensityUtils.dp(10f), Path.Direction.CW)

        val pathMeasure = PathMeasure(path, false)

        // The advance is (L − 2dp) / 16, so stamps land at 17 evenly spaced points and the last
        // sits 2dp before the end. For L ≈ 377dp the advance is ≈ 23.4dp.
        effect = PathDashPathEffect(
            dash,
            (pathMeasure.length - DensityUtils.dp(2f)) / 16,
            0F,
            PathDashPathEffect.Style.ROTATE
        )

        // Dividing by 4 gives 5 major ticks, one on every fourth minor tick position.
        blackEffect = PathDashPathEffect(
            dash,
            (pathMeasure.length - DensityUtils.dp(2f)) / 4,
            0F,
            PathDashPathEffect.Style.ROTATE
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        degressPaint.pathEffect = effect

        canvas.drawArc(
            width / 2 - arcRadius,
            height / 2 - arcRadius,
            width / 2 + arcRadius,
            height / 2 + arcRadius,
            198f,
            144f,
            false,
            degressPaint
        )
        // Cleared so degressPaint carries no effect outside this draw.
        degressPaint.pathEffect = null

        paint.pathEffect = blackEffect
        canvas.drawArc(
            width / 2 - arcRadius,
            height / 2 - arcRadius,
            width / 2 + arcRadius,
            height / 2 + arcRadius,
            198f,
            144f,
            false,
            paint
        )
        // Cleared so the semicircle and needle below are drawn as solid strokes.
        paint.pathEffect = null
        // Sweeps 180° from 180°, which is the whole upper half of the circle under the tick arc.
        canvas.drawArc(
            width / 2 - arcRadius,
            height / 2 - arcRadius,
            width / 2 + arcRadius,
            height / 2 + arcRadius,
            180f,
            180f,
            false,
            paint
        )

        // toAngle(5) = 234°, so the needle points up and to the left of centre.
        canvas.drawLine(
            (width / 2).toFloat(),
            (height / 2).toFloat(),
            width / 2 + needleLength * cos(Math.toRadians(toAngle(5).toDouble())).toFloat(),
            height / 2 + needleLength * sin(
                Math.toRadians(toAngle(5).toDouble())
            ).toFloat(),
            paint
        )
    }

    /**
     * Maps a value to canvas degrees at 7.2° per unit from 198°. Value 20 gives 342°, the arc's
     * end, and the result is truncated to Int.
     */
    fun toAngle(value: Int): Int {
        return (198f + value * (360f / 50)).toInt()
    }
}
