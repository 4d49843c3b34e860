/*
 * Animates a weather header inside an AppBarLayout as it collapses. When attached, it registers
 * itself for offset changes on a parent AppBarLayout. Each offset becomes a collapse ratio from 0
 * (expanded) to 1 (collapsed). That ratio drives the icon's scale, translation and alpha, plus the
 * alpha of the phrase text and a bottom divider. Updates are skipped when the offset has not
 * changed or while an optional PullDownRefreshLayout reports that it is refreshing.
 */
package com.taltato.weather.main.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.AppBarLayout
import com.taltato.weather.R
import com.taltato.weather.main.views.refresh.PullDownRefreshLayout
import utils.AppLogger

class AnimatorConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener,
    AppBarLayout.LiftOnScrollListener {
    /**
     * Bound in onFinishInflate; any animation call before inflation throws because these are
     * lateinit.
     */
    private lateinit var weatherIcon: ImageView
    private lateinit var weatherPhrase: TextView
    private lateinit var bottomLine: View
    /**
     * Last offset that was animated. It is not updated when the refresh check returns early.
     */
    private var lastOffset: Int = 0

    private var refreshLayout: PullDownRefreshLayout? = null

    private val TAG = "AnimatorConstraintLayout"

    /**
     * With ratio 0 the phrase is fully opaque. Otherwise alpha = 0.2 − ratio, so ratio 0.1 gives
     * 0.1 and ratio 0.2 or more gives 0 or less.
     */
    private fun setPhraseAnimation(ratio: Float) {
        if (ratio == 0f) {
            weatherPhrase.alpha = 1f
        } else {
            weatherPhrase.alpha = 1 - (ratio + 0.8f)
        }
    }

    /**
     * Shrinks the icon toward nothing as ratio nears 1 and moves it down in proportion.
     */
    fun updateIconAnimation(appBar: AppBarLayout, ratio: Float) {
        val scale = 1 - ratio
        weatherIcon.scaleX = scale
        weatherIcon.scaleY = scale
        // Uses this layout's minimumHeight, not the app bar's, to find the collapsible distance.
        val height = appBar.height - minimumHeight
        var iconTranY =
            height - ((weatherIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - weatherIcon.height / 2
        // At ratio 0.5 the icon travels half of iconTranY: the collapsible height minus its top
        // margin and half its own height.
        weatherIcon.translationY = ratio * iconTranY
        // Equals 1.5 × (1 − ratio): ratio 0 gives 1.5, ratio 0.5 gives 0.75, ratio 1 gives 0.
        weatherIcon.alpha = (1 - ratio) + 0.5f * (1 - ratio)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset runs from 0 down to −totalScrollRange; for example, −150 over a 300 range
        // gives ratio 0.5.
        val ratio = -verticalOffset.toFloat() / appBarLayout.totalScrollRange.toFloat()

        if (lastOffset - verticalOffset == 0) {
            AppLogger.d(TAG, "Refreshing down, need to intercept, no need to execute animation process~")
            return
        }

        val refreshView = this.refreshLayout
        val isRefreshing = refreshView != null && refreshView.isRefreshing()
        if (isRefreshing) {
            AppLogger.d(TAG, "Refreshing, need to intercept, no need to execute animation process~")
            return
        }

        updateIconAnimation(appBarLayout, ratio)
        setPhraseAnimation(ratio)

        // Simplifies to 1.6 × ratio − 0.7. The line starts showing past a ratio of about 0.44 and
        // reaches 0.9 at full collapse.
        bottomLine.alpha = ratio - 0.7f + 0.5f * ratio + ratio * 0.1f

        lastOffset = verticalOffset
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ((parent as? AppBarLayout)?.addOnOffsetChangedListener(this))
    }

    /**
     * Views are looked up by id once children are inflated, which happens before this layout is
     * attached.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        weatherIcon = findViewById(R.id.weather_icon_iv)
        weatherPhrase = findViewById(R.id.weather_phrase_des_txt)
        bottomLine = findViewById(R.id.bottom_line_view)
    }

    override fun onUpdate(elevation: Float, backgroundColor: Int) {

    }

    /**
     * Optional; without it, refresh state is never checked and every offset change animates.
     */
    fun setRefreshView(refreshLayout: PullDownRefreshLayout) {
        this.refreshLayout = refreshLayout
    }
}
