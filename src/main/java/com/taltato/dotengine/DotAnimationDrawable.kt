package com.taltato.dotengine

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable

/**
 * The frames DotAnimationView plays: one DotDrawable per frame. All frames share one grid, so
 * the position queries of the drag effect are answered by the first frame.
 */
class DotAnimationDrawable(private val context: Context) : AnimationDrawable() {

    val dotRange: Rect?
        get() = firstFrame()?.dotRange

    private fun firstFrame(): DotDrawable? =
        if (numberOfFrames > 0) getFrame(0) as? DotDrawable else null

    fun setTintColor(tint: Int) {
        for (i in 0 until numberOfFrames) {
            (getFrame(i) as? DotDrawable)?.setTintColor(tint)
        }
        invalidateSelf()
    }

    /** The grid cell under a point of the drawable, or null without frames. */
    fun positionToIndex(x: Int, y: Int): Point? = firstFrame()?.getIndex(x, y)

    /** The key of a grid cell, -1 without frames. */
    fun positionToKey(x: Int, y: Int): Int = firstFrame()?.positionToKey(x, y) ?: -1

    /** The radius of the current frame's dot in a grid cell, null where it has none. */
    fun getRadiusByPosition(x: Int, y: Int): Float? =
        (current as? DotDrawable ?: firstFrame())?.getRadiusByPosition(x, y)

    fun keyToPosition(key: Int): Point? = firstFrame()?.keyToPosition(key)

    /** The centre of a grid cell in drawable space. */
    fun getPositon(x: Int, y: Int): PointF? = firstFrame()?.getPosition(x, y)
}
