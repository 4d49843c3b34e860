/*
 * Animates a swap between two dot images by scaling: dots only in the source shrink away, dots
 * only in the target grow in, and dots in both shrink to half size and then regrow at their target
 * size. The constructor sorts each key into hideDots, showDots or existDots, and each pair holds a
 * base string and a current one. start plays two half-length animators in sequence. Their
 * listeners rewrite the current strings and invalidate the view, and draw paints whatever the
 * arrays hold at that moment.
 */
package com.taltato.dotengine.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.util.SparseArray
import android.view.View
import com.taltato.dotengine.converter.DotImageInfo

class DotScalingTransitionAnimation(
    view: View,
    from: DotImageInfo,
    to: DotImageInfo,
    duration: Long
) : BaseTransitionAnimation(view, from, to, duration) {
    /**
     * Each entry holds a Pair whose first is the source location string and whose second is the
     * current "radius:alpha" string read by drawDots.
     */
    private val hideDots = SparseArray<Pair<Any, Any>>()
    private val showDots = SparseArray<Pair<Any, Any>>()
    private val existDots = SparseArray<Pair<Any, Any>>()
    private val hidePaint = Paint().apply {
        style = Paint.Style.FILL
        color = from.frontDotColor
    }
    private val showPaint = Paint().apply {
        style = Paint.Style.FILL
        color = to.frontDotColor
    }
    init {
        // With both images empty, all arrays stay empty and nothing is drawn. With one side empty,
        // every key lands in a single array and existDots stays empty.
        if (from.dots.size() == 0 && to.dots.size() == 0){
        }else if(from.dots.size() == 0){
            for (i in 0 until to.dots.size()){
                val key = to.dots.keyAt(i)
                val to = to.dots.valueAt(i)
                showDots.put(key, Pair(to, "0:${DotImageInfo.parseAlpha(to)}"))
            }
        }else if(to.dots.size() == 0){
            for (i in 0 until from.dots.size()){
                val key = from.dots.keyAt(i)
                val from = from.dots.valueAt(i)
                hideDots.put(key, Pair(from, from))
            }
        }else {
            for (i in 0 until from.dots.size()){
                val key = from.dots.keyAt(i)
                val from = from.dots.valueAt(i)
                if (to.dots.indexOfKey(key) < 0){
                    hideDots.put(key, Pair(from, from))
                }else{
                    // The second half swaps this pair's first for the to value, so a shared dot
                    // grows to its to radius and alpha.
                    existDots.put(key, Pair(from, to.dots[key]))
                }
            }
            for(i in 0 until to.dots.size()){
                val key = to.dots.keyAt(i)
                val to = to.dots.valueAt(i)
                if (from.dots.indexOfKey(key) < 0){
                    //全新的，需要将动画的距离修改至当前默认状态，用于显示的时候的动画
                    showDots.put(key, Pair(to, "0:255"))
                }
            }
        }
    }

    private fun drawDots(
        canvas: Canvas,
        dots: SparseArray<Pair<Any, Any>>,
        dotImageInfo: DotImageInfo,
        paint: Paint
    ): Boolean {
        var drawDots = false
        for (i in 0 until dots.size()) {
            val key = dots.keyAt(i)
            val value = dots.valueAt(i)
            val location = value.second as String
            // Only a radius above 0 is drawn, so fully shrunk or not yet grown dots are skipped
            // and do not count toward the result.
            if (DotImageInfo.parseRadius(location) > 0) {
                val position = dotImageInfo.keyToPosition(key)
                val xyPoint = dotImageInfo.getPosition(position.x, position.y)
                paint.alpha = DotImageInfo.parseAlpha(location)
                canvas.drawCircle(
                    xyPoint.x, xyPoint.y, DotImageInfo.parseRadius(location), paint
                )
                drawDots = true
            }
        }
        return drawDots
    }

    override fun draw(canvas: Canvas) {

        val hideDraw = drawDots(canvas, hideDots, from, hidePaint)
        drawDots(canvas, showDots, to, showPaint)
        // Shared dots follow the source layout and paint while any source-only dot is still
        // visible, and the target's once none is. At the end of the first half every hide radius
        // reaches 0, so shared dots jump to target positions; with no source-only dots at all they
        // use the target from the first frame.
        val paint: Paint = if (hideDraw){
            hidePaint
        }else {
            showPaint
        }
        val dotImageInfo = if (hideDraw){
            from
        }else {
            to
        }
        drawDots(canvas, existDots, dotImageInfo, paint)
    }


    /**
     * Returns one animator that drives two factors together, one per array. Each update multiplies
     * the radius parsed from a pair's first by its factor and keeps that first's alpha, so a first
     * of "10:200" at factor 0.25 gives a second of "2.5:200". The first is never changed here, so
     * scaling does not compound.
     */
    private fun setAnimation(
        firstStart: Float,
        firstEnd: Float,
        secondStart: Float,
        secondEnd: Float,
        duration: Long,
        firstDotPair: SparseArray<Pair<Any, Any>>,
        secondDotPair: SparseArray<Pair<Any, Any>>
    ): ValueAnimator {
        val firstObj = "anim1"
        val secondObj = "anim2"
        val firstAnimatorValue = PropertyValuesHolder.ofFloat(firstObj, firstStart, firstEnd)
        val secondAnimatorValue = PropertyValuesHolder.ofFloat(secondObj, secondStart, secondEnd)
        return ValueAnimator.ofPropertyValuesHolder(firstAnimatorValue, secondAnimatorValue).apply {
            this.duration = duration
            addUpdateListener {
                val firstAnim = it.getAnimatedValue(firstObj) as Float
                val secondAnim = it.getAnimatedValue(secondObj) as Float
                for (i in 0 until firstDotPair.size()) {
                    val key = firstDotPair.keyAt(i)
                    val end = firstDotPair[key]
                    val from = end.first as String
                    val radius = DotImageInfo.parseRadius(from)
                    // Replacing an existing key keeps the array's size and order, so index i stays
                    // valid through this loop.
                    firstDotPair[key] =
                        Pair(from, "${(radius * firstAnim)}:${DotImageInfo.parseAlpha(end.first as String)}")
                }
                for (i in 0 until secondDotPair.size()) {
                    val key = secondDotPair.keyAt(i)
                    val end = secondDotPair[key]
                    val from = end.first as String
                    val radius = DotImageInfo.parseRadius(from)
                    secondDotPair[key] =
                        Pair(from, "${(radius * secondAnim)}:${DotImageInfo.parseAlpha(end.first as String)}")
                }
                view.invalidate()
            }
        }
    }

    override fun start(r: Runnable?) {
        endAction = r
        // Integer division drops an odd millisecond: 301 gives two 150 ms halves. In this half
        // hidden dots go to 0 and shared dots to half their source radius.
        val firstAnimator = setAnimation(1f, 0f, 1f, 0.5f, duration/2, hideDots, existDots)
        // Shared dots restart at half their target radius: a dot with source radius 10 and target
        // radius 8 ends the first half at 5 and begins the second at 4.
        val secondAnimator = setAnimation(0f, 1f, 0.5f, 1f, duration/2, showDots, existDots)
        secondAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Runs as the second half begins, once the first half no longer needs the source
                // strings as its base.
                for (i in 0 until existDots.size()) {
                    existDots.setValueAt(i, Pair(to.dots[existDots.keyAt(i)], existDots.valueAt(i).second))
                }
            }
        })
        val allAnimator = AnimatorSet()
        allAnimator.playSequentially(firstAnimator, secondAnimator)
        allAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
            }

            // Android calls onAnimationEnd after a cancel as well, so r runs either way, and
            // clearing endAction keeps it from running again.
            override fun onAnimationEnd(animation: Animator) {
                endAction?.run()
                endAction = null
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        allAnimator.start()
        setAnimations(allAnimator)
    }
}
