/*
 * Animates a swap between two dot images by pairing source dots with target dots and sliding each
 * pair across the view. Unpaired source dots shrink away in the first half and unpaired target
 * dots grow in the second. prepareDots runs from the constructor and fills hideDots and showDots
 * with "radius:alpha" strings. It fills translationDots with a target key plus a mutable
 * DotTranslation, using the subclass's initDistance and compareDistance to choose partners. start
 * plays three animators together, whose companion listeners rewrite those entries and invalidate
 * the view, and draw paints their current state.
 */
package com.taltato.dotengine.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.util.SparseArray
import android.view.View
import com.taltato.dotengine.converter.DotImageInfo
import kotlin.math.min
import kotlin.math.sqrt
import com.google.android.material.animation.AnimationUtils

abstract class DotTranslationTransitionAnimation(
    view: View, from: DotImageInfo, to: DotImageInfo, duration: Long
) : BaseTransitionAnimation(view, from, to, duration) {
    val hideDots = SparseArray<String>()
    /**
     * Keyed by source key; first is the paired target key and second is the point and radius drawn
     * this frame.
     */
    val translationDots = SparseArray<Pair<Int, DotTranslation>>()
    val showDots = SparseArray<String>()
    /**
     * Mutated in place by onUpdateTranslationDots and read by draw. It starts at the source dot's
     * point from getPosition and its parsed radius.
     */
    data class DotTranslation(
        var x: Float = 0f,
        var y: Float = 0f,
        var radius: Float = 0f
    )
    private val hidePaint = Paint().apply {
        style = Paint.Style.FILL
        color = from.frontDotColor
    }
    private val showPaint = Paint().apply {
        style = Paint.Style.FILL
        color = to.frontDotColor
    }

    /**
     * Euclidean distance between grid positions from keyToPosition, not drawn points: positions
     * (1,2) and (4,6) give 5.
     */
    fun distance(fromIndex: Int, toIndex: Int): Double {
        val fromPoint = from.keyToPosition(fromIndex)
        val toPoint = to.keyToPosition(toIndex)
        val dx = fromPoint.x - toPoint.x
        val dy = fromPoint.y - toPoint.y
        return sqrt((dy * dy + dx * dx).toDouble())
    }
    /**
     * initDistance seeds the best distance, and compareDistance(best, candidate) returns true when
     * the candidate should replace it. Together they decide which unmatched target each source dot
     * takes.
     */
    abstract fun initDistance(): Double
    abstract fun compareDistance(distance1: Double, distance2: Double): Boolean

    /**
     * Property initializers and init blocks run in source order, so the arrays and paints above
     * exist before prepareDots runs. It runs inside this constructor, before any subclass's own
     * fields are set, so overrides of prepareDots, initDistance and compareDistance must not read
     * them.
     */
    init {
        prepareDots()
    }

    open fun prepareDots(){
        if (from.dots.size() == 0 && to.dots.size() == 0){
        }else if(from.dots.size() == 0){
            for (i in 0 until to.dots.size()){
                val key = to.dots.keyAt(i)
                val to = to.dots.valueAt(i)
                showDots.put(key, "0:${DotImageInfo.parseAlpha(to)}")
            }
        }else if(to.dots.size() == 0){
            for (i in 0 until from.dots.size()){
                val key = from.dots.keyAt(i)
                val from = from.dots.valueAt(i)
                hideDots.put(key, from)
            }
        }else {
            // Pairs min(sizes) source dots, taking them alternately from the two ends of the
            // source order. With 5 source and 3 target dots it takes indices 0, 4, then 1, leaving
            // left at 2 and right at 3, and those two go to hideDots below. With fewer source dots
            // every one is paired, left passes right and the hide loop is empty.
            val turningCount = min(from.dots.size(), to.dots.size())
            // Holds target indices, not keys, already taken by a pairing.
            val turnIndexs = ArrayList<Int>()
            var left = 0
            var right = from.dots.size() - 1
            var isLeftToRight = true
            //交替从左右两端取点，按距离为其选择尚未匹配的目标点
            for (i in 0..< turningCount) {
                val fromIndex = (if (isLeftToRight) from.dots.keyAt(left++) else from.dots.keyAt(right--))
                var lastDistance = initDistance()
                var targetToIndex: Int = -1
                for (j in 0..<to.dots.size()) {
                    if (!turnIndexs.contains(j)) {
                        val newDistance = distance(fromIndex, to.dots.keyAt(j))
                        if (compareDistance(lastDistance, newDistance)) {
                            lastDistance = newDistance
                            targetToIndex = j
                        }
                    }
                }
                // When no candidate passes compareDistance, the pointer has still moved. That
                // source dot then lands in neither translationDots nor hideDots, and the direction
                // stays the same for the next pick.
                if (targetToIndex != -1) {
                    turnIndexs.add(targetToIndex)
                    val value = from.dots[fromIndex]
                    val location = from.keyToPosition(fromIndex)
                    val xyPoint = from.getPosition(location.x, location.y)
                    translationDots[fromIndex] = Pair(
                        to.dots.keyAt(targetToIndex), DotTranslation(
                        xyPoint.x,            xyPoint.y, DotImageInfo.parseRadius(value)
                    )
                    )
                    isLeftToRight = !isLeftToRight
                }
            }
            //左右指针之间剩下的全部隐藏
            for (i in left..right){
                val key = from.dots.keyAt(i)
                hideDots.put(key, from.dots[key])
            }
            //剩下的全部显示
            for (i in 0 until to.dots.size()){
                if (!turnIndexs.contains(i)){
                    val key = to.dots.keyAt(i)
                    val to = to.dots.valueAt(i)
                    showDots.put(key, "0:${DotImageInfo.parseAlpha(to)}")
                }
            }
        }
    }


    private fun drawDots(
        canvas: Canvas,
        dots: SparseArray<String>,
        dotImageInfo: DotImageInfo,
        paint: Paint
    ): Boolean {
        var drawDots = false
        for (i in 0 until dots.size()) {
            val key = dots.keyAt(i)
            val value = dots.valueAt(i)
            val radius = DotImageInfo.parseRadius(value)
            // A radius of 0 also counts as drawn, so the result is true whenever the array has any
            // entry with a non-negative radius.
            if (radius >= 0) {
                val position = dotImageInfo.keyToPosition(key)
                val xyPoint = dotImageInfo.getPosition(position.x, position.y)
                paint.alpha = DotImageInfo.parseAlpha(value)
                canvas.drawCircle(
                    xyPoint.x, xyPoint.y, radius, paint
                )
                drawDots = true
            }
        }
        return drawDots
    }

    override fun draw(canvas: Canvas) {
        val isDrawFrom = drawDots(canvas, hideDots, from, hidePaint)
        drawDots(canvas, showDots, to, showPaint)
        // Moving dots use the source paint whenever hideDots has entries, and the target paint
        // otherwise, for the whole run. They keep whatever alpha the last drawDots call left on
        // that paint.
        val paint: Paint = if (isDrawFrom){
            hidePaint
        }else {
            showPaint
        }
        for (i in 0 until translationDots.size()) {
            val key = translationDots.keyAt(i)
            val value = translationDots.valueAt(i)
            val dotTranslation = value.second
            canvas.drawCircle(dotTranslation.x, dotTranslation.y, dotTranslation.radius, paint)
        }
    }

    override fun start(r: Runnable?) {
        endAction = r
        val firstAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = this@DotTranslationTransitionAnimation.duration/2
            addUpdateListener { onUpdateHideDots(this@DotTranslationTransitionAnimation, it) }
        }
        val secondAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@DotTranslationTransitionAnimation.duration/2
            // Delayed by half the duration, so new dots grow only in the second half, after hidden
            // ones have shrunk to 0; the third animator moves paired dots across both halves.
            startDelay = this@DotTranslationTransitionAnimation.duration/2
            addUpdateListener { onUpdateShowDots(this@DotTranslationTransitionAnimation, it) }
        }
        val thirdAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@DotTranslationTransitionAnimation.duration
            addUpdateListener { onUpdateTranslationDots(this@DotTranslationTransitionAnimation, it) }
        }
        val allAnimator = AnimatorSet()
        allAnimator.playTogether(firstAnimator, secondAnimator, thirdAnimator)
        allAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
            }

            // Android calls onAnimationEnd after a cancel as well, so r runs either way; clearing
            // endAction keeps it from running twice.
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

    companion object {

        private fun onUpdateHideDots(transform: DotTranslationTransitionAnimation, valueAnimator: ValueAnimator){
            val inValue: Float = valueAnimator.animatedValue as Float
            for (i in 0 until transform.hideDots.size()) {
                val key = transform.hideDots.keyAt(i)
                val value = transform.hideDots.valueAt(i)
                // Radius and alpha are read from the source image, not the current string, so each
                // update sets an absolute size: radius 6 at 0.5 gives radius 3.
                val radius = DotImageInfo.parseRadius(transform.from.dots[key])
                transform.hideDots.put(
                    key, "${(radius * inValue)}:${
                        DotImageInfo.parseAlpha(
                            transform.from.dots[key]
                        )
                    }"
                )
            }
            transform.view.invalidate()
        }
        private fun onUpdateShowDots(transform: DotTranslationTransitionAnimation, valueAnimator: ValueAnimator){
            val inValue: Float = valueAnimator.animatedValue as Float
            for (i in 0 until transform.showDots.size()) {
                val key = transform.showDots.keyAt(i)
                val value = transform.showDots.valueAt(i)
                val radius = DotImageInfo.parseRadius(transform.to.dots[key])
                transform.showDots.put(
                    key, "${(radius * inValue)}:${
                        DotImageInfo.parseAlpha(
                            transform.to.dots[key]
                        )
                    }"
                )
            }
            transform.view.invalidate()
        }
        private fun onUpdateTranslationDots(transform: DotTranslationTransitionAnimation, valueAnimator: ValueAnimator) {
            val inValue: Float = valueAnimator.animatedValue as Float
            for (i in 0 until transform.translationDots.size()) {
                val key = transform.translationDots.keyAt(i)
                val value = transform.translationDots.valueAt(i)
                val fromRadius = DotImageInfo.parseRadius(transform.from.dots[key])
                var location = transform.from.keyToPosition(key)
                val fromXYPoint = transform.from.getPosition(location.x, location.y)
                val toKey = value.first
                val toRadius = DotImageInfo.parseRadius(transform.to.dots[toKey])
                location = transform.to.keyToPosition(toKey)
                val toXYPoint = transform.to.getPosition(location.x, location.y)
                val translation = transform.translationDots[key].second
                // AnimationUtils.lerp returns start + fraction × (end − start). A dot moving from
                // (10,20) radius 4 to (30,20) radius 6 sits at (20,20) radius 5 at 0.5.
                translation.x =
                    AnimationUtils.lerp(fromXYPoint.x, toXYPoint.x, inValue)
                translation.y =
                    AnimationUtils.lerp(fromXYPoint.y, toXYPoint.y, inValue)
                translation.radius =
                    AnimationUtils.lerp(fromRadius, toRadius, inValue)
            }
            transform.view.invalidate()
        }
    }
}
