/*
 * Builds a weather card from an inflated parent layout that holds a title, a description, a bottom
 * text and two guidelines, then adds at most one widget chosen by the card_type attribute. The
 * constructor reads the styled attributes first, because the later steps need cardType and the
 * text sizes. It then inflates the layout, places the guidelines, adds the widget and looks up the
 * text views. Public setters push data into the text views or into whichever widget exists, and
 * the widget setters do nothing when this card type never created that widget.
 */
package com.taltato.weather.main.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.Guideline
import com.taltato.weather.R
import n1.m_2
import util.updateUVLevel

class WeatherInfoCardCons @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Sizes in pixels from getDimension. A value of 0f means the attribute was absent, so the size
     * from the inflated layout is kept.
     */
    private var titleTextSize = 0f
    private var desTextSize = 0f
    private var bottomTextSize = 0f

    private lateinit var titleTextView: TextView
    private lateinit var desTextView: TextView
    private lateinit var bottomTextView: TextView

    /**
     * Selects the widget: 1 dashboard, 2 humidity, 3 speed, 4 UV index, 5 sunset. The default 0,
     * or any other value, adds no widget.
     */
    private var cardType = 0

    /**
     * Each of these five is assigned only in the cardType branch that creates it, so at most one
     * is non-null and the rest stay null for the card's lifetime.
     */
    private var dashBoardView: DashBoardView? = null
    private var humidityView: HumidityView? = null
    private var uvIndexView: UVIndexView? = null
    private var sunSetView: SunSetView? = null
    private var speedView: SpeedView? = null

    private lateinit var startGuideline: Guideline
    private lateinit var endGuideline: Guideline

    /**
     * Order matters: cardType must be read before initChildViews branches on it, and the
     * findViewById calls in initGuidelines and initTextViews only find views after the inflate in
     * initChildViews.
     */
    init {
        readAttributes(context, attrs)
        initChildViews()
        initTextViews()
    }

    private fun initChildViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.weather_info_layout_parent, this, true)
        // The guidelines are placed before any widget is added, since addRatioView connects its
        // widget to their ids.
        initGuidelines()

        if (cardType == 1) {
            val onlyAddView = DashBoardView(context).apply {
                id = R.id.air_quality_dashboard
            }
            addConstrainedView(onlyAddView, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            dashBoardView = onlyAddView
        }

        if (cardType == 2) {
            val humidityView = HumidityView(context).apply {
                id = R.id.widget_humidity
            }
            addRatioView(humidityView)
            this.humidityView = humidityView
        }

        if (cardType == 3) {
            val speedView = SpeedView(context).apply {
                id = R.id.widget_speed
            }
            addRatioView(speedView)
            this.speedView = speedView
        }

        if (cardType == 4) {
            val uvIndexView = UVIndexView(context).apply {
                id = R.id.widget_uvIndex
            }
            // Only the UV widget gets the extra X call in addRatioView.
            addRatioView(uvIndexView, true)
            this.uvIndexView = uvIndexView
        }

        if (cardType == 5) {
            val sunSetView = SunSetView(context).apply {
                id = R.id.sun_set
            }
            addConstrainedView(sunSetView, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            // The sunset image is stretched to fill its bounds, ignoring its own aspect ratio.
            sunSetView.scaleType = ImageView.ScaleType.FIT_XY
            this.sunSetView = sunSetView
        }
    }

    private fun initTextViews() {
        titleTextView = findViewById(R.id.weather_info_card_title_txt)
        // The size is applied as pixels because getDimension has already converted the attribute
        // value. A 0f size leaves the layout's own size.
        titleTextSize.takeIf { it != 0f }?.let { titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }

        desTextView = findViewById(R.id.weather_info_card_des_txt)
        desTextSize.takeIf { it != 0f }?.let { desTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }

        bottomTextView = findViewById(R.id.weather_info_card_bottom_des_txt)
        bottomTextSize.takeIf { it != 0f }?.let { bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
    }

    private fun initGuidelines() {
        startGuideline = findViewById(R.id.iv_start_guideline)
        endGuideline = findViewById(R.id.iv_end_guideline)

        // The string resource must parse as a float, or toFloat throws during construction. The
        // unused margin is split evenly, so 0.9 gives start 0.05 and end 0.95, which centres the
        // content band.
        val contentWidth = resources.getString(R.string.main_card_ratio).toFloat()
        val startPercent = (1f - contentWidth) / 2f
        val endPercent = 1f - startPercent

        startGuideline.apply { setGuidelinePercent(startPercent) }
        endGuideline.apply { setGuidelinePercent(endPercent) }
    }

    /**
     * This is public, but calling it after construction only updates the fields and does not
     * re-apply the sizes or rebuild the widget. recycle releases the TypedArray, so it must come
     * after the last read.
     */
    fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeatherInfoCardCons)
        titleTextSize = typedArray.getDimension(R.styleable.WeatherInfoCardCons_title_textSize, 0f)
        desTextSize = typedArray.getDimension(R.styleable.WeatherInfoCardCons_des_textSize, 0f)
        bottomTextSize =
            typedArray.getDimension(R.styleable.WeatherInfoCardCons_bottom_textSize, 0f)
        cardType = typedArray.getInteger(R.styleable.WeatherInfoCardCons_card_type, 0)
        typedArray.recycle()
    }

    fun setWeatherInfoCardBottomDes(value: SpannableStringBuilder?) {
        value?.let { bottomTextView.text = it }
    }

    fun setWeatherInfoCardBottomDes(value: String?) {
        value?.let { bottomTextView.text = it }
    }

    /**
     * Unlike the other text setters, this one does not ignore null: a null value shows the
     * loading_weather text.
     */
    fun setWeatherInfoCardDes(value: String?) {
        value?.let {
            desTextView.text = (value)
        } ?: let {
            desTextView.text = resources.getString(R.string.loading_weather)
        }
    }

    fun setWeatherInfoCardTitle(value: String?) {
        value?.let { titleTextView.text = it }
    }

    /**
     * Nothing happens for a null value, or when cardType did not create a dashboard.
     */
    fun setAirQualityValue(value: Float?) {
        value?.let { dashBoardView?.setAngle(it) }
    }

    fun setRealHumidity(value: Int?) {
        value?.let { humidityView?.setRealHumidity(it) }
    }

    fun setWindSpeedDirection(value: Int?) {
        value?.let { speedView?.setWindSpeedDirection(it) }
    }

    fun setUvIndicesLevel(value: Int?) {
        value?.let { uvIndexView?.updateUVLevel(it) }
    }

    /**
     * Unlike the other widget setters, this passes the Boolean through even when it is null, so
     * SunSetView decides how null is handled.
     */
    fun setSunsetImage(value: Boolean?) {
        sunSetView?.setSunsetImage(value)
    }

    /**
     * Ties all four edges of the view to the parent, which centres it, and passes horizontalLength
     * to u and verticalLength to v. The view's id must be set beforehand, because every constraint
     * is keyed by it.
     */
    fun addConstrainedView(
        readyAddView: View,
        verticalLength: Int,
        horizontalLength: Int
    ) {
        val id = readyAddView.id
        val constraintSet = ConstraintSet().apply {
            u(id, horizontalLength)
            v(id, verticalLength)
            connect(id, TOP, PARENT_ID, TOP)
            connect(id, START, PARENT_ID, START)
            connect(id, END, PARENT_ID, END)
            connect(id, BOTTOM, PARENT_ID, BOTTOM)
        }

        // The view is added to this layout before m_2.a and constraintSet.i are called on it.
        this.addView(readyAddView)
        m_2.a(this)
        constraintSet.i(this)
    }

    /**
     * Bounds the view horizontally by the two guidelines and vertically by the parent, with 0
     * passed to u and v. The H,1:1 ratio makes the height follow the width, so the widget is a
     * square as wide as the band between the guidelines.
     */
    private fun addRatioView(view: View, isUvIndexView: Boolean = false) {
        val id = view.id
        val constraintSet = ConstraintSet().apply {
            u(id, 0)
            v(id, 0)
            connect(id, TOP, ConstraintSet.PARENT_ID, TOP)
            connect(id, START, R.id.iv_start_guideline, START)
            connect(id, END, R.id.iv_end_guideline, END)
            connect(id, BOTTOM, PARENT_ID, BOTTOM)
            setDimensionRatio(id, "H,1:1")

            if (isUvIndexView) {
                X(id, 0.5545f)
            }
        }

        this.addView(view)
        m_2.a(this)
        constraintSet.i(this)
    }
}
