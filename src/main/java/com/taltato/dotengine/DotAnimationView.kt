/*
 * An ImageView that turns dot-animation JSON into a DotAnimationDrawable and draws a touch "drag"
 * effect on top of it. Each public loader wraps a companion body in a Runnable and runs it on an
 * Executor, in a coroutine, or inline. The body parses the JSON, calls setupAnimationFrame, then
 * posts the listener callback. setupAnimationFrame posts a clear and then the new drawable, so
 * both swaps run on the UI thread ahead of the callback. Touches add dot keys to fingerInfo, and
 * draggingRunnable changes their radii each tick until they are removed. onDraw paints those dots,
 * and skipPoint stops the frames from drawing them too.
 */
package com.taltato.dotengine

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.hardware.display.DisplayManager
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.MotionEvent
import android.widget.ImageView

import com.taltato.dotengine.converter.DotAnimationInfo
import com.taltato.dotengine.converter.DotImageInfo
import com.taltato.dotengine.utils.DotGson
import com.taltato.dotengine.utils.FileUtils

import java.io.File
import java.util.concurrent.Executor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * An ImageView that shows dot animations read from a JSON file or a raw resource.
 */
open class DotAnimationView : ImageView, DotDrawable.SkipDrawPointCallback,
    DisplayManager.DisplayListener {

    companion object {
        /**
         * Parses the file, builds the frames and reports the result. Any exception, from reading,
         * parsing or building, is logged and reported to onFailure. The callback is posted after
         * the drawable swaps that setupAnimationFrame posted, so view.drawable is already the new
         * drawable when onSuccess reads it. It is null if the JSON had no frames.
         */
        private fun loadFileNowBody(view: DotAnimationView, file: File, callback: LoadFileListener?) {
            try {
                val info = view.readDotAnimationInfoFromFile(file)
                view.setupAnimationFrame(info)

                callback?.let { view.post { fileSuccessNowBody(it, view) } }
            } catch (e: Exception) {
                Log.e("DotAnimationView", "setAnimationFromFile occur error", e)
                callback?.let { view.post { fileFailureNowBody(it) } }
            }
        }

        private fun fileSuccessNowBody(callback: LoadFileListener, view: DotAnimationView) {
            callback.onSuccess(view.drawable as? DotAnimationDrawable)
        }

        private fun fileFailureNowBody(callback: LoadFileListener) {
            callback.onFailure()
        }

        /**
         * Same steps as loadFileNowBody. It is the body used by the CoroutineScope overload.
         */
        private fun loadFileLaterBody(view: DotAnimationView, file: File, callback: LoadFileListener?) {
            try {
                val info = view.readDotAnimationInfoFromFile(file)
                view.setupAnimationFrame(info)

                callback?.let { view.post { fileSuccessLaterBody(it, view) } }
            } catch (e: Exception) {
                Log.e("DotAnimationView", "setAnimationFromFile occur error", e)
                callback?.let { view.post { fileFailureLaterBody(it) } }
            }
        }

        private fun fileSuccessLaterBody(callback: LoadFileListener, view: DotAnimationView) {
            callback.onSuccess(view.drawable as? DotAnimationDrawable)
        }

        private fun fileFailureLaterBody(callback: LoadFileListener) {
            callback.onFailure()
        }

        /**
         * Same flow as loadFileNowBody, but the JSON comes from a raw resource.
         */
        private fun resAnimNowBody(view: DotAnimationView, resId: Int, callback: LoadFileListener?) {
            try {
                val info = view.readDotAnimationFromRes(resId)
                view.setupAnimationFrame(info)

                callback?.let { view.post { resSuccessNowBody(it, view) } }
            } catch (e: Exception) {
                Log.e("DotAnimationView", "setAnimationFromRes occur error", e)
                callback?.let { view.post { resFailureNowBody(it) } }
            }
        }

        private fun resSuccessNowBody(callback: LoadFileListener, view: DotAnimationView) {
            callback.onSuccess(view.drawable as? DotAnimationDrawable)
        }

        private fun resFailureNowBody(callback: LoadFileListener) {
            callback.onFailure()
        }

        private fun resAnimLaterBody(view: DotAnimationView, resId: Int, callback: LoadFileListener?) {
            try {
                val info = view.readDotAnimationFromRes(resId)
                view.setupAnimationFrame(info)

                callback?.let { view.post { resSuccessLaterBody(it, view) } }
            } catch (e: Exception) {
                Log.e("DotAnimationView", "setAnimationFromRes occur error", e)
                callback?.let { view.post { resFailureLaterBody(it) } }
            }
        }

        private fun resSuccessLaterBody(callback: LoadFileListener, view: DotAnimationView) {
            callback.onSuccess(view.drawable as? DotAnimationDrawable)
        }

        private fun resFailureLaterBody(callback: LoadFileListener) {
            callback.onFailure()
        }

        /**
         * Wraps one dot image into a one-frame animation. The minBgDotRadiu argument becomes
         * smallestDotRadius, which is the target radius of dragged dots on empty grid spots; it
         * does not set the minBgDotRadius field.
         */
        private fun imageNowBody(view: DotAnimationView, resId: Int, callback: LoadFileListener?, duration: Int, minBgDotRadiu: Float) {
            try {
                val dotImageInfo = view.readDotImageFromRes(resId)
                val dotAnimInfo = DotAnimationInfo()
                dotAnimInfo.setup(dotImageInfo)
                dotAnimInfo.frameDuration = duration
                dotAnimInfo.smallestDotRadius = minBgDotRadiu
                dotAnimInfo.frameDots.add(dotImageInfo.dots)

                view.setupAnimationFrame(dotAnimInfo)

                callback?.let { view.post { imageSuccessNowBody(it, view) } }
            } catch (e: Exception) {
                Log.e("DotAnimationView", "setImageFromRes occur error", e)
                callback?.let { view.post { imageFailureNowBody(it) } }
            }

        }

        private fun imageSuccessNowBody(callback: LoadFileListener, view: DotAnimationView) {
            callback.onSuccess(view.drawable as? DotAnimationDrawable)
        }

        private fun imageFailureNowBody(callback: LoadFileListener) {
            callback.onFailure()
        }

        /**
         * Same steps as imageNowBody. It is the body used by the CoroutineScope overload.
         */
        private fun imageAsyncBody(view: DotAnimationView, resId: Int, callback: LoadFileListener?, duration: Int, minBgDotRadiu: Float) {
            try {
                val dotImageInfo = view.readDotImageFromRes(resId)
                val dotAnimInfo = DotAnimationInfo()
                dotAnimInfo.setup(dotImageInfo)
                dotAnimInfo.frameDuration = duration
                dotAnimInfo.smallestDotRadius = minBgDotRadiu
                dotAnimInfo.frameDots.add(dotImageInfo.dots)

                view.setupAnimationFrame(dotAnimInfo)

                callback?.let { view.post { imageSuccessAsyncBody(it, view) } }
            } catch (e: Exception) {
                Log.e("DotAnimationView", "setImageFromRes occur error", e)
                callback?.let { view.post { imageFailureAsyncBody(it) } }
            }

        }

        private fun imageSuccessAsyncBody(callback: LoadFileListener, view: DotAnimationView) {
            callback.onSuccess(view.drawable as? DotAnimationDrawable)
        }

        private fun imageFailureAsyncBody(callback: LoadFileListener) {
            callback.onFailure()
        }

        private fun clearImageBody(view: DotAnimationView) {
            view.setImageDrawable(null)
        }

        private fun applyDrawableBody(view: DotAnimationView, drawable: DotAnimationDrawable) {
            view.setImageDrawable(drawable)
        }
    }

    /**
     * With an executor, reading and parsing run there. Without one they block the caller. Either
     * way the drawable change and the callback are posted, so they happen after this call returns.
     */
    fun setAnimationFromFile(jsonFile: File, executor: Executor? = null, callback: LoadFileListener? = null) {
        val runnable = Runnable { loadFileNowBody(this, jsonFile, callback) }
        if (executor != null) {
            executor.execute(runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * The runnable runs on the scope's dispatcher and does blocking file I/O inside the coroutine.
     */
    fun setAnimationFromFile(jsonFile: File, coroutine: CoroutineScope? = null, callback: LoadFileListener? = null) {
        val runnable = Runnable { loadFileLaterBody(this, jsonFile, callback) }
        if (coroutine != null) {
            coroutine.launch {
                runnable.run()
            }
        } else {
            runnable.run()
        }
    }

    fun setAnimationFromRes(resId: Int, executor: Executor? = null, callback: LoadFileListener? = null) {
        val runnable = Runnable { resAnimNowBody(this, resId, callback) }
        if (executor != null) {
            executor.execute(runnable)
        } else {
            runnable.run()
        }
    }

    fun setAnimationFromRes(resId: Int, coroutine: CoroutineScope? = null, callback: LoadFileListener? = null) {
        val runnable = Runnable { resAnimLaterBody(this, resId, callback) }
        if (coroutine != null) {
            coroutine.launch {
                runnable.run()
            }
        } else {
            runnable.run()
        }
    }

    /**
     * duration is the per-frame duration in ms given to the one-frame animation, which also
     * becomes the drag tick interval.
     */
    fun setImageFromRes(resId: Int, minBgDotRadiu: Float = 0f, duration: Int = 30, executor: Executor? = null, callback: LoadFileListener? = null) {
        val runnable = Runnable { imageNowBody(this, resId, callback, duration, minBgDotRadiu) }
        if (executor != null) {
            executor.execute(runnable)
        } else {
            runnable.run()
        }
    }

    fun setImageFromRes(resId: Int, minBgDotRadiu: Float = 0f, duration: Int = 30, coroutine: CoroutineScope? = null, callback: LoadFileListener? = null) {
        val runnable = Runnable { imageAsyncBody(this, resId, callback, duration, minBgDotRadiu) }
        if (coroutine != null) {
            coroutine.launch {
                runnable.run()
            }
        } else {
            runnable.run()
        }
    }

    /**
     * Animation state of one dragged dot, stored in fingerInfo under its dot key.
     */
    class DotInfo {
        var fading = true // true while shrinking, false while growing to the target radius
        var radius = 0f
        var targetRadius = 0f
    }

    /**
     * Threshold at which a fading drag dot stops shrinking, drops to 0 and starts growing.
     */
    private var minBgDotRadius = 0f

    // Target radius of dragged dots where the frame has no dot
    private var smallestDotRadius = 0f

    /**
     * Starting radius of a drag dot placed where the current frame has no dot.
     */
    private var biggestDotRadius = 0f

    /**
     * Kept so that frames built by later loads get the same tint.
     */
    private var tintColor: Int? = null

    private val paint: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.BLACK
    }

    /**
     * In pixel, grow for each delay
     */
    private var dragDelta = 2

    private var dragEffect = true

    /**
     * Half-width, in dots, of the square around the touched dot. For example, 1 gives a 3x3 area.
     */
    private var touchRadius = 1

    /**
     * Keyed by dot key. It is shared by draggingRunnable, onDraw and skipPoint, and all of them
     * run on the UI thread.
     */
    private val fingerInfo: SparseArray<DotInfo> = SparseArray()

    /**
     * Stops draggingRunnable from being posted twice while a run is already going.
     */
    private var startDraggingAnimation = false

    /**
     * Frame duration in ms from the loaded animation, also used as the drag tick interval.
     */
    private var frameDuration = 1
    /**
     * frameRate must be set before frameDelay, because getFrameDelay reads it during field setup.
     */
    private var frameRate: Float = context.display.refreshRate
    private var frameDelay: Long = getFrameDelay()

    private val displayManager = context.getSystemService(DisplayManager::class.java)

    /**
     * One drag tick. For a dot with no frame dot (biggestDotRadius 10, dragDelta 2, minBgDotRadius
     * 0, smallestDotRadius 3) the radius goes 8, 6, 4, 2, 0, then flips to growing, then 2, then
     * 4, which is clamped to 3 and removed. Dots present in the frame start at 0 and only grow.
     */
    private val draggingRunnable: Runnable = object : Runnable {
        override fun run() {
            val size = fingerInfo.size()
            // With nothing left, the flag is cleared and the loop ends without reposting, so the
            // next touch can restart it.
            if (size == 0) {
                startDraggingAnimation = false
                return
            }
            val dotToRemove: MutableList<Int> = ArrayList()

            for (i in 0 until fingerInfo.size()) {
                val key = fingerInfo.keyAt(i)
                val info = fingerInfo.valueAt(i)

                if (info.fading) {
                    info.radius -= dragDelta
                    if (info.radius <= minBgDotRadius) {
                        info.radius = 0f
                        info.fading = false
                    }
                } else {
                    info.radius += dragDelta
                    if (info.radius >= info.targetRadius) {
                        info.radius = info.targetRadius
                        dotToRemove.add(key)
                    }
                }
            }

            // Keys are removed after the scan, because removing during the index loop would shift
            // later indices.
            for (i in dotToRemove) {
                fingerInfo.remove(i)
            }

            // Once a key is removed, skipPoint no longer matches it, so the frame draws that dot
            // itself again.
            invalidate()

            postDelayed(this, frameDuration.toLong())
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Adds drag dots for a touch at view coordinates. Keys already animating are left untouched,
     * so moving over the same dots does not restart them.
     */
    private fun addFingerPos(positionX: Float, positionY: Float) {
        val dotDrawable = drawable
        if (dotDrawable !is DotAnimationDrawable) return

        var pos = floatArrayOf(positionX, positionY)

        val matrix: Matrix = Matrix()

        // The inverted imageMatrix maps view coordinates into the drawable's coordinates, undoing
        // the ImageView's scale and translation.
        imageMatrix.invert(matrix)

        matrix.mapPoints(pos)

        val index = dotDrawable.positionToIndex(pos[0].toInt(), pos[1].toInt())

        if (index != null) {
            val area = Rect(
                index.x - touchRadius,
                index.y - touchRadius,
                index.x + touchRadius,
                index.y + touchRadius
            )

            val range = dotDrawable.dotRange
            if (range != null) {
                // Both bounds are inclusive, so touchRadius 1 visits 9 cells. The corner filter
                // then leaves a plus-shaped set of 5.
                for (p in area.left ..area.right) {
                    for (q in area.top ..area.bottom) {
                        if (filterOutDot(p, q, area, range)) continue
                        val key = dotDrawable.positionToKey(p, q)

                        if (key == -1 || fingerInfo.contains(key)) continue

                        // Where the frame has a dot, the drag dot grows from 0 to that dot's
                        // radius. Where it has none, the drag dot starts at biggestDotRadius,
                        // fades out, then grows to smallestDotRadius.
                        fingerInfo.put(key, DotInfo().apply {
                            val radius = dotDrawable.getRadiusByPosition(p, q)
                            this.radius = if (radius == null) biggestDotRadius else 0f
                            fading = radius == null
                            targetRadius = radius ?: smallestDotRadius
                        })
                    }
                }
            }
        }
        startDragingAnimationIfPossible()

    }

    // Skips dots outside the dot range and the corners of the touch area
    private fun filterOutDot(p: Int, q: Int, area: Rect, dotRange: Rect): Boolean {
        // Returns true when the cell should be skipped: it lies outside dotRange, or it is one of
        // the four corners of area.
        return !(dotRange.contains(p, q) &&
                ((p != area.left || q != area.top) &&
                        (p != area.left || q != area.bottom) &&
                        (p != area.right || q != area.top) &&
                        (p != area.right || q != area.bottom)))
    }

    /**
     * Half a display frame in ms, truncated. At 60 Hz, 1000 / 60 / 2 = 8.33, which gives 8. At 120
     * Hz it gives 4.
     */
    private fun getFrameDelay(): Long = (1000f /frameRate / 2).toLong()

    /**
     * Parse exceptions are not caught here; they propagate to the companion body, which reports
     * onFailure.
     */
    private fun readDotAnimationFromRes(resId: Int): DotAnimationInfo {
        val inputStream = context.resources.openRawResource(resId)
        val jsonString = FileUtils.INSTANCE.readJsonText(inputStream)

        return DotGson.INSTANCE.createGson().fromJson(jsonString, DotAnimationInfo::class.java)
    }

    private fun readDotAnimationInfoFromFile(filePath: File): DotAnimationInfo {
        val jsonString = FileUtils.INSTANCE.readJsonFile(filePath)

        return DotGson.INSTANCE.createGson().fromJson(jsonString, DotAnimationInfo::class.java)
    }

    private fun readDotImageFromRes(resId: Int): DotImageInfo {
        val inputStream = context.resources.openRawResource(resId)
        val jsonString = FileUtils.INSTANCE.readJsonText(inputStream)

        return DotGson.INSTANCE.createGson().fromJson(jsonString, DotImageInfo::class.java)
    }

    /**
     * May run off the UI thread. Field updates happen directly, while drawable changes go through
     * post.
     */
    private fun setupAnimationFrame(info: DotAnimationInfo) {
        val drawable = drawable
        // Detach the previous frames from the drag effect
        if (drawable is DotAnimationDrawable) {
            // Old frames stop calling back into this view for skipPoint once they are replaced.
            for (child in 0 until drawable.numberOfFrames) {
                val frame = drawable.getFrame(child)

                if (frame is DotDrawable) {
                    frame.setSkipDrawPointCallback(null)
                }
            }
        }

        post {
            // Remove the previous image from screen
            setImageDrawable(null)
        }

        // With no frames, only the clear is posted and the view ends up empty. The drag settings
        // keep their previous values.
        if (info.frameDots.isEmpty()) return

        frameDuration = info.frameDuration

        biggestDotRadius = info.biggestDotRadius

        smallestDotRadius = info.smallestDotRadius

        val context = context

        val animationDrawable = DotAnimationDrawable(context)

        info.frameDots.forEach {
            // Every frame shares the animation's size, padding, portions and colors. Only its dot
            // map differs.
            val dotInfo = DotImageInfo(
                1,
                info.width,
                info.height,
                info.paddingX,
                info.paddingY,
                info.portionX,
                info.portionY,
                info.bgDotRadius,
                info.bgDotColor,
                info.frontDotColor,
            )

            for (i in 0 until it.size()) {
                val index = it.keyAt(i)
                val position = it.valueAt(i)
                dotInfo.dots.put(index, position)
            }

            val dotDrawable = DotDrawable(context, dotInfo)

            // Let the drag effect skip the dots it draws itself
            dotDrawable.setSkipDrawPointCallback(this@DotAnimationView)

            tintColor?.let { tint -> dotDrawable.setTintColor(tint) }

            // Every frame gets the same duration.
            animationDrawable.addFrame(dotDrawable, frameDuration)
        }

        post {
            setImageDrawable(animationDrawable)
        }
    }

    /**
     * Starts the drag loop only when it is not already running and there is something to animate.
     */
    private fun startDragingAnimationIfPossible() {
        if (startDraggingAnimation) return
        if (fingerInfo.size() == 0) return
        startDraggingAnimation = true
        postDelayed(draggingRunnable, frameDuration.toLong())
    }

    /**
     * Shortens a delay by half a frame, down to a minimum of 0. For example, 30 with frameDelay 8
     * gives 22, and 5 gives 0.
     */
    private fun subtractFrameDelay(delay: Long): Long {
        return if (delay <= frameDelay) 0 else delay - frameDelay
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The refresh rate is re-read on attach, and the display listener keeps it current while
        // the view is attached.
        displayManager?.registerDisplayListener(this, null)
        frameRate = context.display.refreshRate
        frameDelay = getFrameDelay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        displayManager?.unregisterDisplayListener(this)
    }

    override fun onDisplayAdded(displayId: Int) {
        // Do nothing
    }

    override fun onDisplayChanged(displayId: Int) {
        // Only the default display (id 0) updates the rate.
        if (displayId == 0) {
            frameRate = context.display.refreshRate
            frameDelay = getFrameDelay()
        }
    }

    override fun onDisplayRemoved(displayId: Int) {
        // Do nothing
    }

    /**
     * super draws the frames first. The drag dots are then drawn under the same imageMatrix, so
     * drawable coordinates line up with the frame's dots.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawable == null || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            // nothing to draw (empty bounds)
            return
        }
        canvas.save()
        if (imageMatrix != null) {
            canvas.concat(imageMatrix)
        }

        val dotDrawable = drawable
        if (dotDrawable is DotAnimationDrawable) {
            for (i in 0 until fingerInfo.size()) {
                val key = fingerInfo.keyAt(i)
                val info = fingerInfo.valueAt(i)

                // Keys whose position cannot be resolved in the current drawable are skipped
                // rather than drawn.
                val index = dotDrawable.keyToPosition(key) ?: continue
                val pos = dotDrawable.getPositon(index.x, index.y) ?: continue

                canvas.drawCircle(pos.x, pos.y, info.radius, paint)
            }
        }
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!dragEffect) return false

        // Returning true for DOWN consumes the gesture, which keeps MOVE events coming.
        event?.run {
            val x = this.x
            val y = this.y

            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    addFingerPos(x, y)
                }

                MotionEvent.ACTION_MOVE -> {
                    // A move adds dots only while earlier drag dots are still animating. After
                    // they all finish, dragging adds nothing until the next DOWN.
                    if (fingerInfo.size() != 0) {
                        addFingerPos(x, y)
                    }
                }
            }

            return true
        }
        return false
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        if (verifyDrawable(who)) {
            // Converts the absolute uptime into a relative delay, then shortens it by half a frame
            // before handing it to postOnAnimationDelayed. postOnAnimationDelayed runs the task on
            // the next display frame after the delay.
            postOnAnimationDelayed(what, subtractFrameDelay(time - SystemClock.uptimeMillis()))
        }
    }

    fun setDragDelta(dragDelta: Int) {
        this.dragDelta = dragDelta
    }

    fun setDragDotColor(color: Int) {
        paint.color = color
    }

    fun setDragEffect(dragEffect: Boolean) {
        this.dragEffect = dragEffect
    }

    fun setMinBgFadingDotRadius(minBgDotRadius: Float) {
        this.minBgDotRadius = minBgDotRadius
    }

    fun setTintColor(tint: Int) {
        tintColor = tint
        (drawable as? DotAnimationDrawable)?.setTintColor(tint)
        postInvalidate()
    }

    fun setTouchRadius(touchRadius: Int) {
        this.touchRadius = touchRadius
    }

    /**
     * Frames ask this for each dot. A key that is currently animating is drawn by onDraw instead
     * of by the frame.
     */
    override fun skipPoint(index: Int): Boolean {
        return fingerInfo.indexOfKey(index) >= 0
    }

    /**
     * Removes the runnable whichever drawable asks.
     */
    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        removeCallbacks(what)
    }

    /**
     * Callbacks are posted to the view, so they run on the UI thread.
     */
    interface LoadFileListener {
        fun onSuccess(dotAnimationDrawable: DotAnimationDrawable?)

        fun onFailure()
    }

}
