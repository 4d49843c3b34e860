package com.taltato.weather.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.doOnNextLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.appbar.AppBarLayout
import com.taltato.weather.R
import app.util.Logger2 as Logger
import app.util.ReflectionCacheHolder
import com.taltato.weather.ui.view.pulldown.LayoutSavedState
import com.taltato.weather.ui.view.pulldown.LoadStateChangeListener
import com.taltato.weather.ui.view.pulldown.LoadStateObserver
import com.taltato.weather.ui.view.pulldown.LoadStateView
import com.taltato.weather.ui.view.pulldown.ProgressUpdateListener
import com.taltato.weather.ui.view.pulldown.TransitionAnimatorListener
import kotlin.math.abs

/**
 * A layout that supports pulling down to refresh.
 * Besides the pull down, this view supports several load states like normal state,
 * loading state and also loading error state (pullDownAble property, this can disable you from
 * pull down to refresh).
 */
class PullDownLoadingLayout(context: Context, attr: AttributeSet) : CoordinatorLayout(context, attr) {

    /**
     * The collapseHeaderTag, scrollContentTag and errorChildTag are application specific tag
     * defined in resources.
     */
    private val collapseHeaderTag = resources.getString(R.string.pull_down_collapse_header_tag)
    private val scrollContentTag = resources.getString(R.string.pull_down_scroll_content_tag)
    private val errorChildTag = resources.getString(R.string.pull_down_error_child_tag)

    /**
     * Several UI mode that this layout supports, changing this UiMode to modify this layout.
     */
    sealed class UiMode {

        /**
         * In this UiMode, the collapse header and the scroll content are hidden and the error
         * children are shown. [pullDownAble] decides whether pulling down is still possible.
         */
        data class Error(val pullDownAble: Boolean) : UiMode()

        object Loading : UiMode()

        data class Normal(val resetViewProperty: Boolean = false) : UiMode()
    }

    /**
     * Current ui mode.
     */
    private var uiMode: UiMode? = UiMode.Normal()

    /**
     * Several load states of this layout. They are changed by pulling down, [setUiMode] and
     * [setDataLoadResult].
     */
    sealed class LoadState {

        /**
         * In this state, user can pull down to refresh the whole page.
         */
        object Normal : LoadState()

        /**
         * In this state, pull down header view is shown and pull down refresh is not available.
         *
         * @param isManualTrigger The trigger mode of this loading, if true means triggered by user
         * pulling down the layout, if false means triggered by some other way.
         */
        data class Loading(val isManualTrigger: Boolean = true) : LoadState()

        /**
         * In this state, the dragging offset is determined by the previous state.
         *
         * @param previousState The previous loadState of this instance
         * @param progress The progress of the pull down, relative to [maxPullDistance]
         */
        class Transition(val previousState: LoadState? = null, var progress: Float = 0f) : LoadState() {

            /**
             * Progress takes part in equality. A Transition whose progress changed is not equal to
             * its earlier value, so setLoadState will not skip it as a duplicate.
             */
            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is Transition) return false
                return other.previousState == previousState && other.progress == progress
            }

            /**
             * Kept consistent with equals: it uses the same two fields, previousState and
             * progress.
             */
            override fun hashCode(): Int {
                return progress.hashCode() + (previousState?.hashCode() ?: 0) * 31
            }
        }
    }

    private var loadState: LoadState? = LoadState.Normal

    /**
     * Max pull down distance of this layout.
     */
    val maxPullDistance = 260f

    /**
     * A view to show current load state of this layout. Replace it to custom your load state view.
     * Load state view is added to this layout when it is created.
     */
    private var loadStateView: View? = null
    private val headerTopOffset = 740

    /**
     * Listener notified when the load state changes.
     */
    private var loadStateChangeListener: LoadStateChangeListener? = null

    /**
     * Observers notified on every load state change.
     */
    private val loadStateObserversDelegate = lazy(LazyThreadSafetyMode.PUBLICATION) {
        // Created on first use. Publication mode allows a racing creation, with one result kept.
        ArrayList<LoadStateObserver>()
    }
    private val loadStateObservers by loadStateObserversDelegate

    /**
     * Header view in this layout
     */
    private var headerView: View? = null

    /**
     * The collapse header tagged with [collapseHeaderTag].
     */
    private var appBarLayout: AppBarLayout? = null

    /**
     * The scroll content tagged with [scrollContentTag].
     */
    private var scrollContentView: NestedScrollView? = null

    /**
     * Children views that will display in ErrorMode.
     */
    private val errorModeChildrenDelegate = lazy(LazyThreadSafetyMode.PUBLICATION) {
        ArrayList<View>()
    }
    private val errorModeChildren by errorModeChildrenDelegate

    /**
     * Id of the pointer being tracked.
     */
    private var activePointerId = defaultIndex

    /**
     * @see ViewConfiguration.getScaledTouchSlop
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Reused for recording touch down position.
     */
    private val touchDownPosition = floatArrayOf(-1f, -1f)

    /**
     * Runs 350 ms after a press on the icon, unless a move, lift or cancel removes it first.
     */
    private val longPressRunnable = Runnable {
        isDotEffectActive = true
        weatherIconView?.setDragEffect(true)
    }

    /**
     * Whether is dragging [header(if not normal state) OR content] by user.
     */
    private var isDragging = false
    private var pullStartOffset = 0f

    /**
     * Y position of the last ACTION_DOWN seen in [onInterceptTouchEvent].
     */
    private var touchDownY = 0f

    private var isDotEffectActive = false
    private var weatherIconView: MyDotAnimationView? = null

    /**
     * Result of [isContentScrolled] for the current touch event.
     */
    private var isContentScrolled = false

    private fun isContentScrolled(): Boolean {
        return appBarLayout?.let {
            val offset = ReflectionCacheHolder.classCache
                .getReflector(it.javaClass.classLoader, it.javaClass.name)
                .findField()
                .getOffset(it)
            // The content counts as scrolled if the app bar is lifted, the reflected offset
            // field is non-zero, or the scroll view is not at scrollY 0.
            it.isLifted || offset != 0
        } == true
                || scrollContentView?.scrollY != 0
    }

    /**
     * setLoadState method will not execute duplicated value, so we do not need any equal check in
     * this method.
     */
    fun updateLoadStateView(loadState: LoadState?) {
        // The view is hidden only after the observer reports that loading has stopped.
        if (loadState == LoadState.Normal) {
            (loadStateView as? LoadStateObserver)?.stopLoading { loadStateView?.alpha = 0f }
        } else if (loadState is LoadState.Loading) {
            loadStateView?.alpha = 1f
            (loadStateView as? LoadStateObserver)?.startLoading()
        } else if (loadState is LoadState.Transition) { /* Do nothing */ }
    }

    init {
        // The view must be set before updateLoadStateView reads it and before addView adds it.
        setLoadStateView(LoadStateView(context))
        // We are responsible for updating the views according to the initial state when initializing.
        updateLoadStateView(loadState)
        addView(loadStateView)
        isSaveEnabled = true
        isSaveFromParentEnabled = true
    }

    /**
     * Moves every child except the load state view vertically.
     */
    fun translateChildren(translation: Float) {
        children.forEach { itemView ->
            if (itemView != loadStateView) {
                itemView.translationY = translation
            }
        }
    }

    /**
     * Check whether should start pull down procedure by:
     * - [UiMode.Error.pullDownAble].
     * - the current load state.
     * - [isContentScrolled].
     */
    private fun checkStartPull(currentY: Float) {
        val dy = currentY - touchDownY
        val pullingDown = dy > 0f
        // A drag starts only once per gesture, and only after the finger passes the touch slop. In
        // error mode it starts only if pullDownAble is true.
        val shouldStartPull = !isDragging && abs(dy) > touchSlop
                && (uiMode !is UiMode.Error || (uiMode as UiMode.Error).pullDownAble) /*only check pullDownAble when error mode*/
                && when (loadState) {
                    is LoadState.Normal -> {
                        // From Normal, only a downward pull counts, and only when the header and
                        // content are at their rest positions.
                        pullingDown && !isContentScrolled()
                    }

                    is LoadState.Loading -> {
                        // While loading, only an upward move starts a drag, which pushes the
                        // pulled header back.
                        pullingDown.not()
                    }

                    is LoadState.Transition -> {
                        false
                    }

                    else -> {
                        false
                    }
                }

        if (shouldStartPull) {
            // Subtracting this in onTouchEvent makes the translation start near zero when the drag
            // begins, not jump by the slop distance.
            pullStartOffset = touchDownY + touchSlop
            isDragging = true
        }
    }

    /**
     * Horizontal nested scrolls are not handled by this layout.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Vertical scrolls only. Any horizontal axis bit rejects the nested scroll.
        return if (axes and View.SCROLL_AXIS_HORIZONTAL != 0) false
        else super.onStartNestedScroll(child, target, axes, type)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        children.forEach { child ->
            if (child.tag == collapseHeaderTag && child is AppBarLayout) {
                appBarLayout = child
                var loadStateObserver: LoadStateObserver? = null
                for (child2 in child.children) {
                    if (child2 is LoadStateObserver) {
                        loadStateObserver = child2
                        break
                    }
                }
                // Only this child is skipped when its AppBarLayout holds no observer. The other
                // children are still scanned.
                if (loadStateObserver == null) return@forEach
                this.loadStateObservers += loadStateObserver
            } else if (child.tag == scrollContentTag && child is NestedScrollView) {
                scrollContentView = child
            } else if (child.tag == errorChildTag) {
                errorModeChildren += child
                if (child is LoadStateObserver) {
                    loadStateObservers += child
                }
            }
        }

        // Both tagged children are required. Attaching without either one throws.
        if (appBarLayout == null) {
            throw IllegalStateException("Must add tag: $collapseHeaderTag for your " +
                    "collapse header AppBarLayout.")
        }

        if (scrollContentView == null) {
            throw IllegalStateException("Must add tag: $scrollContentTag for your " +
                    "scroll content NestedScrollView.")
        }

        // Error children are optional. Without them, Error mode only hides the header and content.
        if (errorModeChildren.isEmpty()) {
            Logger.infoWithTag(TAG, "You did not add error view with tag: $errorChildTag")
        }
    }

    /**
     * The lists are emptied so that the next attach scans children again without adding
     * duplicates.
     */
    override fun onDetachedFromWindow() {
        appBarLayout = null
        scrollContentView = null
        errorModeChildren.clear()
        loadStateObservers.clear()
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        weatherIconView = findViewById(R.id.weather_icon_iv)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // This is computed once per intercepted event and reused by onTouchEvent for the same
        // gesture.
        this.isContentScrolled = isContentScrolled()
        val action = ev.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                val pointerId = activePointerId
                isDragging = false
                val pointerIndex = ev.findPointerIndex(pointerId)
                // An ACTION_DOWN whose pointer cannot be found is not intercepted.
                if (pointerIndex < 0) return false
                touchDownY = ev.getY(pointerIndex)
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerIndex: Int
                val pointerId = activePointerId
                // ACTION_MOVE without a preceding tracked ACTION_DOWN, or after a reset, is
                // ignored.
                if (pointerId == defaultIndex) {
                    Log.e(TAG, "Got ACTION_MOVE event but don't have an active pointer id.")
                    return false
                }

                pointerIndex = ev.findPointerIndex(pointerId)
                if (pointerIndex < 0) return false
                val y = ev.getY(pointerIndex)
                if (!isContentScrolled) {
                    checkStartPull(y)
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                isDragging = false
                activePointerId = defaultIndex
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = ev.actionIndex
                val pointerId = ev.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // When the tracked pointer lifts, tracking moves to the other of the first two
                    // pointers so the drag continues.
                    val newIndex = if (pointerIndex == 0) 1 else 0
                    activePointerId = ev.getPointerId(newIndex)
                }
            }
        }

        // Once dragging starts, events are intercepted and go to onTouchEvent.
        return isDragging || super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        val centerX = measuredWidth / 2
        val headerHalfWidth = (loadStateView?.measuredWidth ?: 0) / 2
        val headerHeight = loadStateView?.measuredHeight ?: 0
        val startX = centerX - headerHalfWidth
        val endX = centerX + headerHalfWidth
        // The load state view is placed at a fixed top of 740 px and centred horizontally.
        val startY = headerTopOffset
        val endY = startY + headerHeight
        loadStateView?.layout(startX, startY, endX, endY)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The load state view is measured at its own preferred size, independent of this layout's
        // size.
        loadStateView?.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
    }

    override fun onRestoreInstanceState(origState: Parcelable?) {
        if (origState !is LayoutSavedState) {
            super.onRestoreInstanceState(origState)
        }else {
            super.onRestoreInstanceState(origState.superState)
            Logger.debugWithTag(TAG, "onRestoreInstanceState " +
                    "isLifted: ${origState.isLifted} uiMode: $uiMode"
            )
            // A pending resetViewProperty restores the header collapsed and the content at the
            // top, instead of the saved lifted value.
            if (uiMode is UiMode.Normal && (uiMode as UiMode.Normal).resetViewProperty) {
                appBarLayout?.isLifted = false
                scrollContentView?.scrollY = 0
            }else {
                appBarLayout?.isLifted = origState.isLifted
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superSavedState = super.onSaveInstanceState()

        Logger.debugWithTag(TAG, "onSaveInstanceState isLifted: ${appBarLayout?.isLifted}")

        return LayoutSavedState(superSavedState).also {
            it.isLifted = appBarLayout?.isLifted ?: false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        val isTouchUp = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
        // Lifting or cancelling always disarms the long press and switches the dot effect off.
        if (isTouchUp) {
            removeCallbacks(longPressRunnable)
            isDotEffectActive = false
            weatherIconView?.setDragEffect(false)
        }

        // While the long-press dot effect is active, every event goes to the icon view and is
        // consumed here.
        if (isDotEffectActive) {
            weatherIconView?.onTouchEvent(ev)
            return true
        }

        val touchPoint = touchDownPosition
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                isDragging = false
                touchPoint[0] = ev.x
                touchPoint[1] = ev.y

                val hitRect = Rect()
                weatherIconView?.getHitRect(hitRect)
                // A press inside the icon's hit rect arms the long press, which activates the dot
                // effect after 350 ms.
                if (hitRect.contains(ev.x.toInt(), ev.y.toInt())) {
                    val currentTime = System.currentTimeMillis()
                    isDotEffectActive = false
                    // 长按 350ms 触发
                    postDelayed(longPressRunnable, 350)
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                val newPointerIndex = ev.actionIndex
                if (newPointerIndex < 0) {
                    Log.e(TAG, "Got ACTION_POINTER_DOWN event but have an invalid action index.")
                    return false
                }
                activePointerId = ev.getPointerId(newPointerIndex)
            }

            MotionEvent.ACTION_MOVE -> {
                // Moving more than 10 px on either axis counts as a drag, not a long press.
                if (abs(ev.x - touchPoint[0]) > 10f || abs(ev.y - touchPoint[1]) > 10f) {
                    // If finger moves beyond the bounds, cancel the long press.
                    removeCallbacks(longPressRunnable)
                    isDotEffectActive = false
                    weatherIconView?.setDragEffect(false)
                }

                val index = ev.findPointerIndex(activePointerId)
                if (index < 0) {
                    Log.e(TAG, "Got ACTION_MOVE event but have an invalid active pointer id.")
                    return false
                }
                val currentY = ev.getY(index)
                if (!isContentScrolled) checkStartPull(currentY)

                if (isDragging) {
                    val translation =
                        (currentY - pullStartOffset) * DEFAULT_PULL_DOWN_RATE
                    // Keeps ancestors from taking over the gesture once this layout is dragging.
                    parent.requestDisallowInterceptTouchEvent(true)
                    // The first drag move wraps the current state in a Transition. Later moves
                    // reuse its previousState, so the base offset does not change mid-drag.
                    val finalPrevState = loadState.let {
                        if (it !is LoadState.Transition) {
                            setLoadState(LoadState.Transition(it))
                            it
                        } else {
                            it.previousState
                        }
                    }

                    /**
                     * Append extra offset to the final translation offset based on previous
                     * FinallyState.
                     */
                    val finalSize = maxPullDistance
                    val halfSizeOffset = when (finalPrevState) {
                        is LoadState.Normal -> 0f
                        is LoadState.Loading -> finalSize
                        else -> 0f
                    }
                    // Worked example: finger 300 px below pullStartOffset gives translation 150
                    // (rate 0.5). From Normal the offset is 150; from Loading 260 is added, so 410
                    // is clamped to 260. Pulling up from Loading lowers it from 260 toward 0.
                    val finalOffset = (translation + halfSizeOffset).coerceIn(0f, finalSize)
                    translateChildren(finalOffset)
                    updateTransitionAlpha(finalOffset)
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // This is true for CANCEL. An UP therefore animates back, while a CANCEL jumps
                // straight to the end position.
                val fingerUp = action == MotionEvent.ACTION_CANCEL
                // check that we have a valid id
                val pointerIndex = ev.findPointerIndex(activePointerId)
                if (pointerIndex < 0) {
                    Log.e(TAG, "Got ACTION_UP event but don't have an active pointer id.")
                    return false
                }

                if (isDragging) {
                    isDragging = false
                    // The first child other than the load state view is taken as the reference for
                    // the current offset. This needs at least one such child.
                    val header = children.filter { it != loadStateView }.first()
                    val headerOffset = header.translationY
                    val toLoadState = when {
                        // A fully pulled header becomes Loading and a fully retracted one becomes
                        // Normal. Anything in between keeps the Transition state and is animated
                        // back to Normal below.
                        headerOffset <= 0f -> LoadState.Normal
                        headerOffset >= maxPullDistance -> LoadState.Loading(true)
                        else -> loadState
                    }

                    setLoadState(toLoadState)

                    val currentLoadState = loadState
                    val finallyState = LoadState.Normal
                    // Only an unfinished Transition is animated. A Normal or Loading state set
                    // above is already final.
                    if (currentLoadState != finallyState && (currentLoadState is LoadState.Transition)
                    ) {
                        animateToState(headerOffset, finallyState, fingerUp.not())
                    }
                }
                activePointerId = defaultIndex
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = ev.actionIndex
                val pointerId = ev.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // the pointer that we are currently tracking is being lifted
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    activePointerId = ev.getPointerId(newPointerIndex)
                }
            }
        }

        return isDragging || super.onTouchEvent(ev)
    }

    /**
     * Moves this layout to [toState], which must be Normal or Loading, going through a transition
     * state.
     * @param from the initial finger offset
     * @param toState the final state
     * @param endWithAnimation whether the move is animated
     */
    private fun animateToState(from: Float, toState: LoadState, endWithAnimation: Boolean) {
        val finalSize = maxPullDistance
        var distance = from
        if (toState == LoadState.Normal) {
            loadState.let {
                if (it !is LoadState.Transition) {
                    setLoadState(LoadState.Transition(it, distance / finalSize))
                }
            }
        } else if (toState is LoadState.Loading) {
            // The remaining distance to the fully pulled position.
            distance = finalSize - from
            // The Transition is created only if one is not already running, so a drag's
            // previousState is kept.
            loadState.let {
                if (it !is LoadState.Transition) {
                    setLoadState(LoadState.Transition(it, distance / finalSize))
                }
            }
        } else {
            // Only Normal and Loading are valid end states. Any other state throws.
            throw IllegalStateException("$toState is not a FinallyState")
        }
        val isGoingToNormal = toState == LoadState.Normal
        // Progress runs 1 to 0 when going to Normal and 0 to 1 when going to Loading. The listener
        // multiplies it by distance.
        val start = if (isGoingToNormal) 1f else 0f
        val end = if (isGoingToNormal) 0f else 1f
        if (endWithAnimation) {
            val animator = ValueAnimator.ofFloat(start, end).apply {
                // Duration scales with the remaining distance. For example, 130 of 260 gives 0.5 *
                // 500 = 250 ms.
                val duration = distance / finalSize * DURATION_ANIMATION
                setDuration(duration.toLong())
                interpolator = AccelerateInterpolator()
                addUpdateListener(ProgressUpdateListener(distance, this@PullDownLoadingLayout))
                addListener(TransitionAnimatorListener(this@PullDownLoadingLayout, toState))
            }
            animator.start()
        } else {
            // Without animation, the jump lands at the end value: offset 0 for Normal, or the full
            // remaining distance for Loading.
            val offset = end * distance
            translateChildren(offset)
            updateTransitionAlpha(offset)
            setLoadState(toState)
        }
    }

    fun updateTransitionAlpha(translationOffset: Float) {
        val transitionState = loadState as? LoadState.Transition ?: return
        val alphaProgress = translationOffset / maxPullDistance
        // An unchanged offset is skipped, so observers are not notified again for the same
        // progress.
        if (transitionState.progress == alphaProgress) return
        transitionState.progress = alphaProgress
        children.forEach {
            if (it == loadStateView) {
                // The load state view is either fully shown, at full pull, or fully hidden. It
                // does not fade.
                it.alpha = if (alphaProgress >= 1f) 1f else 0f
            } else if (it !is AppBarLayout) {
                val alpha = 1f - alphaProgress
                // Other children fade as the pull grows but never drop below 0.2 alpha.
                // AppBarLayout children are excluded.
                it.alpha = if (alpha < 0.2f) 0.2f else alpha
            }
        }

        headerView?.let {
            val alpha = 1f - alphaProgress
            it.alpha = if (alpha < 0.2f) 0.2f else alpha
        }

        val safeState = loadState
        loadStateObservers.forEach {
            safeState?.let { state -> it.onLoadStateChanged(state) }
        }
    }

    /**
     * Set header view.
     *
     * @param headerView Custom header view.
     */
    fun setHeaderView(headerView: View) {
        this.headerView = headerView
    }

    /**
     * Replace the LoadStateView.
     *
     * @param stateView The LoadStateView.
     */
    fun setLoadStateView(stateView: View) {
        if (stateView is LoadStateObserver) {
            loadStateObservers += stateView
        }else {
            Log.i(TAG, "Want to custom your load state view, try to implement CustomLoadState")
        }
        loadStateView = stateView
    }

    /**
     * Set listener to listen to loading event.
     *
     * @param listener Listener for loading.
     */
    fun setOnLoadStateChangeListener(listener: LoadStateChangeListener) {
        this.loadStateChangeListener = listener
    }

    fun setLoadState(state: LoadState?) {
        // A state equal to the current one is dropped, so listeners and observers are not notified
        // twice. A null state is also ignored.
        val toLoadState = if (loadState == state) null else state
        if (toLoadState == null) return
        loadState = toLoadState
        // Leaving the transition ends pointer tracking. A later ACTION_MOVE has no valid pointer
        // until the next ACTION_DOWN.
        if (toLoadState !is LoadState.Transition) {
            activePointerId = defaultIndex
        }
        loadStateChangeListener?.onLoadStateChange(toLoadState)
        this.loadStateObservers.forEach { it.onLoadStateChanged(toLoadState) }
        updateLoadStateView(toLoadState)
    }

    /**
     * uiMode determines the activable layout of this layout, which layout should be set View.GONE,
     * which layout should be set View.VISIBLE are according to current uiMode.
     */
    fun setUiMode(uiMode: UiMode?) {
        Logger.debugWithTag(TAG, "setUiMode " +
                "uiMode: $uiMode currentUiMode: ${this@PullDownLoadingLayout.uiMode} currentLoadState: " +
                "$loadState \n equals: ${this@PullDownLoadingLayout.uiMode == uiMode}"
        )
        // Null, or a mode equal to the current one, is ignored. Error and Normal compare by their
        // fields.
        if (uiMode == null || uiMode == this@PullDownLoadingLayout.uiMode) return

        if (uiMode is UiMode.Normal) {
            errorModeChildren.forEach { setViewVisibility(it, false) }
            appBarLayout?.let { setViewVisibility(it, true) }
            scrollContentView?.let { setViewVisibility(it, true) }

            // Make sure that { we first switch to the concurrent visible state, and then execute
            // the animation } would happen.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                if (this@PullDownLoadingLayout.uiMode is UiMode.Loading || loadState != LoadState.Normal) {
                    val currentTransY = children.filter { it != loadStateView }.first().translationY
                    // The header snaps back to rest without animation when leaving Loading or any
                    // non-Normal state.
                    animateToState(currentTransY, LoadState.Normal, false)
                    this@PullDownLoadingLayout.uiMode = uiMode
                }

                if (uiMode.resetViewProperty) {
                    appBarLayout?.let {
                        if (it.isLifted) {
                            it.setExpanded(true, false)
                        }
                    }
                    scrollContentView?.scrollY = 0
                    // The reset flag is cleared after it is applied, so the reset runs once.
                    this@PullDownLoadingLayout.uiMode = UiMode.Normal(false)
                } else {
                    // Recorded in every case (e.g. Error to Normal), so a later Error is not
                    // dropped as equal to a stale mode.
                    this@PullDownLoadingLayout.uiMode = uiMode
                }

                Logger.debugWithTag(TAG, "setUiMode go to Normal state complete!")
            } else {
                doOnNextLayout {
                    post { setUiMode(uiMode) }
                }
            }
        } else {
            if (uiMode == UiMode.Loading) {
                errorModeChildren.forEach { setViewVisibility(it, false) }
                appBarLayout?.let { setViewVisibility(it, true) }
                scrollContentView?.let { setViewVisibility(it, true) }
                // Loading can only start from the Normal load state. Otherwise it is logged and
                // the mode is still recorded below.
                if (loadState == LoadState.Normal) {
                    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                        appBarLayout?.let {
                            if (it.isLifted) {
                                it.setExpanded(true, false)
                            }
                        }
                        scrollContentView?.let {
                            if (it.scrollY != 0) it.scrollY = 0
                        }
                        // The loading animation starts from offset 0, with isManualTrigger false.
                        animateToState(0f, LoadState.Loading(false), true)
                        Logger.debugWithTag(TAG, "setUiMode: go to Loading state complete!")
                    } else {
                        doOnNextLayout {
                            post { setUiMode(uiMode) }
                        }
                        return
                    }
                } else {
                    Logger.errorWithTag(TAG, "Can not go to loading when state in $loadState")
                }
            } else if (uiMode is UiMode.Error) {
                appBarLayout?.let { setViewVisibility(it, false) }
                scrollContentView?.let { setViewVisibility(it, false) }
                errorModeChildren.forEach { setViewVisibility(it, true) }
            } else {
                // No other mode exists besides Loading and Error here, so nothing is recorded.
                return
            }

            this.uiMode = uiMode
        }
    }

    /**
     * Ends the loading when the data was loaded successfully.
     */
    fun setDataLoadResult(loadResult: LoadResult?) {
        when (loadResult) {

            LoadResult.Success -> {
                val oldState = loadState
                Logger.debugWithTag(TAG, "setDataLoadResult success, oldState: $oldState")
                if (oldState is LoadState.Normal) {
                    val finalState = LoadState.Normal
                    // Clearing the state first stops the equality check in setLoadState from
                    // skipping Normal. Listeners are therefore notified even when the state was
                    // already Normal.
                    loadState = null
                    setLoadState(finalState)
                } else if (oldState is LoadState.Loading) {
                    val finalState: LoadState = LoadState.Normal
                    // A successful load while loading slides the header back from the full pull
                    // distance.
                    animateToState(maxPullDistance, finalState, true)
                }else if (oldState is LoadState.Transition) {
                    // ignore property update
                }
            }

            LoadResult.Fail -> {
                // nothing to do
            }

            LoadResult.Error -> {
                // nothing to do
            }

            null -> {
                // nothing to do
            }
        }
    }

    sealed class LoadResult {
        object Success : LoadResult()

        object Fail : LoadResult()

        object Error : LoadResult()
    }

    companion object {
        private const val TAG = "PullDownLoadLayout"

        private const val DEFAULT_PULL_DOWN_RATE = 0.5f

        /**
         * The duration of the animation over the full pull down distance.
         */
        private const val DURATION_ANIMATION = 500

        /**
         * Pointer id while we are preparing something.
         */
        private const val defaultIndex = -1

        private fun setViewVisibility(child: View, toVisible: Boolean) {
            val visibility = if (toVisible) View.VISIBLE else View.GONE
            // The view is only written when its visibility actually changes.
            if (visibility != child.visibility) child.visibility = visibility
        }
    }
}
