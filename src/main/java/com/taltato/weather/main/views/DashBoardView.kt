/*
 * Draws a dial: a ring of minor and major ticks on an upper arc, a plain upper semicircle, a
 * horizontal baseline, and an arrow pointer. Geometry depends on the parent's width, so
 * onSizeChanged computes radius and pointer length, builds the tick stamp, and creates the two
 * PathDashPathEffects that onDraw later applies. setAngle clamps an input value to 0–160, scales
 * it into realAngle, and invalidates the view. onDraw then turns realAngle into a canvas angle
 * through toDialAngle and draws the pointer with drawPointer and rotateVector.
 */
package com.taltato.weather.main.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.taltato.weather.R
import utils.DensityUtils
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class DashBoardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var effect: PathDashPathEffect? = null
    var blackEffect: PathDashPathEffect? = null
    /**
     * Range 0–20 once set through setAngle, where each unit is 7.2° of dial.
     */
    var realAngle = 0f
    private var radius = 0f
    private var pointerLength = 0f
    var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var degressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var dash = Path()
    /**
     * With 216, the tick arc starts at 216/2 + 90 = 198° and sweeps 360 − 216 = 144°, ending at
     * 342°.
     */
    private val arcAngle = 216
    /**
     * With 180, the semicircle starts at 180° and sweeps 180°, covering the whole upper half.
     */
    private val halfArcAngle = 180

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DensityUtils.dp(1.05f)

        degressPaint.style = Paint.Style.STROKE
        degressPaint.strokeWidth = DensityUtils.dp(1.05f)
        degressPaint.color = context.getColor(R.color.dashboard_scale)

        paint.color = context.getColor(R.color.dashboard)
    }

    /**
     * Draws the shaft from fix1 to fix2, then two barbs of length width that run back from the tip
     * fix2 to form an arrowhead.
     */
    fun drawPointer(
        canvas: Canvas,
        width: Float,
        fix1x: Float,
        fix1y: Float,
        fix2x: Float,
        fix2y: Float
    ) {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = DensityUtils.dp(1f)

        canvas.drawLine(fix1x, fix1y, fix2x, fix2y, paint)
        // atan(0.9) is about 42°, the spread of each barb either side of the shaft.
        val angle = atan(0.9)
        val point1 = rotateVector(fix2x - fix1x, fix2y - fix1y, angle, width.toDouble())
        val point2 = rotateVector(fix2x - fix1x, fix2y - fix1y, -angle, width.toDouble())
        // Subtracting the rotated vector from the tip points the barbs backward along the shaft.
        // The points are truncated to whole pixels.
        val point3x = (fix2x - point1[0]).toInt()
        val point3y = (fix2y - point1[1]).toInt()
        val point4x = (fix2x - point2[0]).toInt()
        val point4y = (fix2y - point2[1]).toInt()
        val pointerPath = Path()

        pointerPath.moveTo(fix2x, fix2y)
        pointerPath.lineTo(point3x.toFloat(), point3y.toFloat())
        pointerPath.lineTo(point4x.toFloat(), point4y.toFloat())
        pointerPath.close()

        canvas.drawLine(point3x.toFloat(), point3y.toFloat(), fix2x, fix2y, paint)
        canvas.drawLine(point4x.toFloat(), point4y.toFloat(), fix2x, fix2y, paint)
    }

    // rotates the vector (vx, vy) by the given angle and scales it to length m
    fun rotateVector(vx: Float, vy: Float, rotate: Double, m: Double): DoubleArray {
        val point = DoubleArray(2)
        var x = vx * cos(rotate) - vy * sin(rotate)
        var y = vx * sin(rotate) + vy * cos(rotate)
        // Normalising before scaling by m makes the barb length independent of the shaft length. A
        // zero-length input gives NaN coordinates.
        val len = sqrt(x * x + y * y)
        x /= len
        y /= len
        point[0] = m * x
        point[1] = m * y
        return point
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Every shape below is shifted down 25dp, including the pointer and baseline.
        canvas.translate(0f, DensityUtils.dp(25f))
        degressPaint.pathEffect = effect

        canvas.drawArc(
            width / 2 - radius,
            height / 2 - radius,
            width / 2 + radius,
            height / 2 + radius,
            (arcAngle / 2 + 90).toFloat(),
            (360 - arcAngle).toFloat(),
            false,
            degressPaint
        )

        // Cleared so the major ticks and the semicircle are not stamped with minor ticks.
        degressPaint.pathEffect = null

        paint.pathEffect = blackEffect
        canvas.drawArc(
            width / 2 - radius,
            height / 2 - radius,
            width / 2 + radius,
            height / 2 + radius,
            (arcAngle / 2 + 90).toFloat(),
            (360 - arcAngle).toFloat(),
            false,
            paint
        )
        paint.pathEffect = null
        canvas.drawArc(
            width / 2 - radius,
            height / 2 - radius,
            width / 2 + radius,
            height / 2 + radius,
            (halfArcAngle / 2 + 90).toFloat(),
            (360 - halfArcAngle).toFloat(),
            false,
            paint
        )

        // The baseline spans the full view width at the dial centre.
        canvas.drawLine(0f, (height / 2).toFloat(), width.toFloat(), (height / 2).toFloat(), paint)

        // A 15px arrowhead at pointerLength from the centre. For example, setAngle(80) gives
        // realAngle 10, which maps to 270°, straight up.
        drawPointer(
            canvas,
            15f,
            (width / 2).toFloat(),
            (height / 2).toFloat(),
            width / 2 + pointerLength * cos(Math.toRadians(toDialAngle(realAngle))).toFloat(),
            height / 2 + pointerLength * sin(
                Math.toRadians(toDialAngle(realAngle))
            ).toFloat()
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        // With wrap_content on either axis, both sides come from dimension resources, and any size
        // the super call measured is replaced.
        if (MeasureSpec.AT_MOST == widthSpecMode || MeasureSpec.AT_MOST == heightSpecMode) {
            setMeasuredDimension(
                context.resources.getDimension(R.dimen.location_dashboard_ui_width).toInt(),
                context.resources.getDimension(R.dimen.location_dashboard_ui_height).toInt()
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Requires the parent to be a ConstraintLayout; any other parent throws here.
        val parentWidth = (parent as ConstraintLayout).width.toFloat()
        // The radius is half the parent width times the ratio string. With a 1000px parent and a
        // ratio of 0.6, the radius is 300px and the pointer 225px.
        radius = parentWidth * resources.getString(R.string.main_card_ratio).toFloat() / 2
        pointerLength = radius * 0.75f

        val path = Path()
        path.addArc(
            width / 2 - radius,
            height / 2 - radius,
            width / 2 + radius,
            height / 2 + radius,
            (arcAngle / 2 + 90).toFloat(),
            (360 - arcAngle).toFloat()
        )

        // Each tick is 1.05dp wide and 0.172 × radius long, so ticks scale with the dial (about
        // 51.6px at a 300px radius).
        dash.addRect(0f, 0f, DensityUtils.dp(1.05f), 0.172f * radius, Path.Direction.CW)

        val pathMeasure = PathMeasure(path, false)

        // An advance of (L − 2dp) / 16 puts 17 minor ticks along the arc, ending 2dp short of it.
        effect = PathDashPathEffect(
            dash,
            (pathMeasure.length - DensityUtils.dp(2f)) / 16,
            0F,
            PathDashPathEffect.Style.ROTATE
        )

        // Dividing by 4 gives 5 major ticks that coincide with every fourth minor tick.
        blackEffect = PathDashPathEffect(
            dash,
            (pathMeasure.length - DensityUtils.dp(2f)) / 4,
            0F,
            PathDashPathEffect.Style.ROTATE
        )
    }

    fun setAngle(angle: Float) {
        var angleTemp = angle
        // Values outside 0–160 are pinned, so the pointer never leaves the arc.
        if (angleTemp > 160) {
            angleTemp = 160f
        }
        if (angleTemp < 0) {
            angleTemp = 0f
        }
        // Maps 0–160 to 0–20; for example, 40 gives 1.25 × 4 = 5.
        realAngle = 1.25f * (angleTemp / 10)
        invalidate()
    }

    fun toDialAngle(angle: Float): Double {
        // Computes 198 + 7.2 × angle. realAngle 0 gives 198° (arc start) and 20 gives 342° (arc
        // end).
        return (90 + arcAngle.toFloat() / 2 + (360f - arcAngle) / 20 * angle).toDouble()
    }
}
