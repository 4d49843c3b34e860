/*
 * Builds the remote-view description of a weather widget in one of four styles chosen by
 * styleType: a three-page circle pager, a single-page combo card, a two-page rectangle pager, and,
 * for any other value, a two-page square pager. load turns the AOD, red and data flags into a
 * style-state object. buildElement casts the style object it receives to the class that style
 * needs, reads the widget size from the bundle and reads weather data from a map keyed by API
 * path. Each view is described by a ConfigurableView for its content plus a ConstraintLayoutView
 * for its constraints. Sizes are reference dimensions multiplied by a scale taken from the widget
 * size.
 */
package app.widget.builder

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.card.CardBuilder
import app.dimension.DimensionHelper
import app.guideline.GuidePercentHelper
import app.remote.widget.ConfigurableView
import app.remote.widget.ConstraintLayoutView
import app.remote.widget.LayoutItem
import app.remote.widget.PageListenerAction
import app.remote.widget.RemoteActivityAction
import app.remote.widget.RemoteParam
import app.remote.widget.ViewPagerView
import app.weather.display.WeatherUtils
import app.widget.WidgetActions
import app.widget.combo.ComboStyleState
import app.widget.combo.ComboWidgetFeature
import app.widget.rectangle.RectangleCardIds
import app.widget.rectangle.RectangleStyleFeature
import app.widget.square.SquareStyleFeature
import app.widget.square.StyleLoadResult
import app.widget.square.StyleResult
import app.widget2.ThemeColorUtils
import app.widget2.WidgetBuilder
import app.widget2.WidgetFeature
import com.taltato.weather.R
import com.taltato.weather.repositories.bean.AlertList
import com.taltato.weather.repositories.bean.CurrentConditions
import com.taltato.weather.repositories.bean.Forecasts10Day
import com.taltato.weather.repositories.bean.Forecasts12Hour
import com.taltato.weather.repositories.bean.Forecasts1Day
import com.taltato.weather.repositories.bean.Locations
import com.taltato.weather.repositories.bean.WidgetSettingBean
import org.json.JSONException
import org.json.JSONObject
import types.ValueType
import kotlin.math.roundToInt

/**
 * Holds only the style type, and both entry points switch on it. Any value other than the three
 * constants in the companion object falls through to the square style in load and in buildElement.
 */
class WidgetStyleBuilder(val styleType: Int) : WidgetBuilder {

    // The second argument is ignored; only the style type is kept.
    constructor(styleType: Int, variant: Int) : this(styleType)


    /**
     * Picks a style-state object without building any views. In the circle branch and the default
     * square branch the flags are tested in the order AOD, red, missing current conditions, so the
     * first true flag wins. For example, isAod and isRed both true give state 0, not 1. Only when
     * none of them holds is the theme color for widgetSize fetched, so widgetSize is read in just
     * those two loaded cases.
     */
    override suspend fun load(
        widgetSize: Int,
        isRed: Boolean,
        isAod: Boolean,
        hasCurrentConditions: Boolean,
    ): Any {
        // The same styleType also decides which builder branch runs later, so the object returned
        // here is chosen per style. The combo and rectangle branches return classes that differ
        // from the circle and square ones.
        return when (styleType) {

            // State numbers for the circle are 0 for AOD, 1 for red and 2 for missing current
            // conditions. With current conditions present and neither flag set, the result carries
            // the theme color instead of a state number.
            STYLE_CIRCLE -> {
                if (isAod) {
                    WidgetStateResult(0)
                } else if (isRed) {
                    WidgetStateResult(1)
                } else if (!hasCurrentConditions) {
                    WidgetStateResult(2)
                } else {
                    WidgetLoadResult(ThemeColorUtils.getThemeColor(widgetSize))
                }
            }

            // Combo never looks at hasCurrentConditions, so it always yields exactly one of three
            // states: 0 for AOD, 1 for red, 2 otherwise. buildElement reads this number back as
            // comboStyleState.state to choose the block backgrounds and the current-temperature
            // color.
            STYLE_COMBO -> {
                if (isAod) {
                    ComboStyleState(0)
                } else if (isRed) {
                    ComboStyleState(1)
                } else {
                    ComboStyleState(2)
                }
            }

            // The rectangle result ignores every flag and widgetSize; the same feature object is
            // returned whatever the device state.
            STYLE_RECTANGLE -> RectangleStyleFeature()

            else -> {
                if (isAod) {
                    StyleResult(0)
                } else if (isRed) {
                    StyleResult(1)
                } else if (!hasCurrentConditions) {
                    StyleResult(2)
                } else {
                    StyleLoadResult(ThemeColorUtils.getThemeColor(widgetSize))
                }
            }
        }
    }


    @Throws(JSONException::class)
    override fun buildElement(
        context: Context,
        widgetId: Int,
        bundle: Bundle?,
        style: WidgetFeature,
        widgetSettingData: WidgetSettingBean,
        locations: Locations?,
        weatherDatas: Map<String, Any?>,
    ): CardBuilder {
        // Every branch starts the same way: width and height come from the bundle, then one or two
        // scales are derived from them before any view is described.
        return when (styleType) {
            // The circle card is a three-page pager: icon, current temperature, then the day's
            // high and low. All three pages are tinted with the feature's textColorRes.
            STYLE_CIRCLE -> {
                val styleFeature = style as WidgetStyleFeature
                // With a null bundle, or a bundle without these keys (Bundle.getInt returns 0 for
                // a missing key), both sides stay 0, and later the root keeps the size its layout
                // file gives it.
                val height = if (bundle != null) bundle.getInt("height") else 0
                val width = if (bundle != null) bundle.getInt("width") else 0
                // minValue is the shorter side, so the circle root becomes a square. For example,
                // a 300 x 200 widget gives 200 x 200. If either side is 0, minValue is 0 too.
                val minValue = if (height > width) width else height
                // Width and height are each scaled against the same 172 reference, and the smaller
                // scale is kept. Content sized for the reference therefore fits the tighter side,
                // and square elements stay square on wide or tall widgets.
                var scale = DimensionHelper.getScale(context, R.dimen.widget_size_172, width)
                val scaleHeight = DimensionHelper.getScale(context, R.dimen.widget_size_172, height)
                if (scale > scaleHeight) {
                    scale = scaleHeight
                }

                // The pager id is also what the constraints, the page listener and the page-change
                // callback at the end of this branch refer to.
                val pager = ViewPagerView(R.id.view_pager_circle)
                // Both lookups use as?, so a missing key or a value of another type gives null
                // rather than an exception. Every later read is null-safe, which passes missing
                // data on to the WeatherUtils helpers as null.
                val currentConditions =
                    weatherDatas["currentconditions/v1/"] as? CurrentConditions
                val daily1Day = weatherDatas["forecasts/v1/daily/1day/"] as? Forecasts1Day

                val views = mutableListOf<LayoutItem>()
                // Page one carries only the current-condition icon, constrained to all four parent
                // sides so it sits centred.
                val view1 = LayoutItem(R.layout.item_widget_circle_page1)
                val bigWeatherIv = ConfigurableView(R.id.icon_iv_circle, 0)
                // With no current conditions the content description is an empty string, never
                // null.
                bigWeatherIv.setContentDescription(currentConditions?.weatherText ?: "")
                bigWeatherIv.setImageResource(
                    WeatherUtils.getWeatherIconRes(
                        currentConditions?.weatherIcon
                    )
                )
                bigWeatherIv.setImageTintList(styleFeature.textColorRes)
                // icon_size is a var because it is reused for the smaller arrow icons on page
                // three. For example, if the 88 dimension resolves to 264 px and scale is 0.5, the
                // icon is 132 px on each side after truncation.
                var icon_size = context.resources.getDimension(R.dimen.widget_size_88) * scale
                bigWeatherIv.setLayoutWidth(icon_size.toInt())
                bigWeatherIv.setLayoutHeight(icon_size.toInt())
                val iconConstraintLayout = ConstraintLayoutView(R.id.icon_iv_circle)
                iconConstraintLayout.setBottomToBottom(0)
                iconConstraintLayout.setTopToTop(0)
                iconConstraintLayout.setStartToStart(0)
                iconConstraintLayout.setEndToEnd(0)
                iconConstraintLayout.setDimensionRatio()

                // Each page registers its own click action on the shared container id. The fourth
                // argument is the page index (0, 1 and 2 here) and the last is a fixed 0, the same
                // number this branch later puts as the card_type extra.
                view1.addActions(
                    WidgetActions.createClickAction(
                        R.id.container_circle,
                        widgetSettingData,
                        context,
                        0,
                        0,
                    )
                )
                view1.addViews(
                    bigWeatherIv,
                    iconConstraintLayout
                )
                // Pages are added in display order, and the pager shows them in the order of this
                // list.
                views.add(view1)

                // Page two shows the current temperature. Its text is placed to the end of a
                // guideline, and the guideline's percent is computed from the same rounded
                // temperature.
                val view2 = LayoutItem(R.layout.item_widget_circle_page2)
                val temView = ConfigurableView(R.id.des_txt_circle, 1)
                // roundToInt rounds ties toward positive infinity, so 21.5 becomes 22 and -2.5
                // becomes -2. It throws IllegalArgumentException for NaN, while a null temperature
                // stays null through the let.
                temView.setText(
                    WeatherUtils.formatTemperature(currentConditions?.temperature?.let { it.roundToInt() })
                )
                // Text sizes here use getDimension times scale, which is a float pixel value.
                // Image sizes in this file are truncated to Int instead.
                temView.setTextSize(
                    context.resources.getDimension(R.dimen.widget_size_56) * scale
                )
                temView.setTextColorRes(styleFeature.textColorRes)
                val temConstraintLayout = ConstraintLayoutView(R.id.des_txt_circle)
                temConstraintLayout.setBottomToBottom(0)
                temConstraintLayout.setStartToEnd(R.id.txt_current_temp_guideline)
                temConstraintLayout.setTopToTop(0)
                /*****Guideline**********/
                val currentTempGuideline = ConstraintLayoutView(R.id.txt_current_temp_guideline)
                // The percent is written under the key guidePercent on the guideline's entry. The
                // circle passes false as the first argument, while the combo card passes true for
                // the same helper.
                currentTempGuideline.setLayoutParam(
                    GuidePercentHelper.currentTemperaturePercent(
                        false,
                        currentConditions?.temperature?.let { it.roundToInt() }
                    ),
                    "guidePercent"
                )
                // The page-two click action differs from page one only in the page index, 1.
                view2.addActions(
                    WidgetActions.createClickAction(
                        R.id.container_circle,
                        widgetSettingData,
                        context,
                        1,
                        0,
                    )
                )
                view2.addViews(
                    temView,
                    temConstraintLayout,
                    currentTempGuideline
                )
                views.add(view2)

                // Page three shows the day's high above its low. Each row is an icon to the start
                // of a shared guideline and a value text to its end, and the guideline percent
                // comes from both rounded values.
                val view3 = LayoutItem(R.layout.item_widget_circle_page3)
                val titleTView = ConstraintLayoutView(R.id.title)
                titleTView.setStartToStart(0)
                /** Guideline**/
                val tmpRangeGuideline = ConstraintLayoutView(R.id.temp_range_guideline)
                // Max and min are rounded separately, so a null max or min reaches the helper as
                // null while the other value still counts.
                tmpRangeGuideline.setLayoutParam(
                    GuidePercentHelper.temperatureRangePercent(
                        false,
                        daily1Day?.temperatureMaxValue?.let { it.roundToInt() },
                        daily1Day?.temperatureMinValue?.let { it.roundToInt() }),
                    "guidePercent"
                )

                // Both arrow icons use DimensionHelper.getScaledSize with the 40 dimension, rather
                // than the getDimension times scale form used for the text sizes.
                val highTemperatureIv = ConfigurableView(R.id.temp_heigh_circle_iv, 0)
                icon_size =
                    DimensionHelper.getScaledSize(context, R.dimen.widget_size_40, scale)
                highTemperatureIv.setLayoutWidth(icon_size.toInt())
                highTemperatureIv.setLayoutHeight(icon_size.toInt())
                highTemperatureIv.setImageTintList(styleFeature.textColorRes)
                // The high icon is centred vertically on the high text by tying its top and bottom
                // to that text, and it ends at the guideline.
                val highTemperatureIvConstraintLayout =
                    ConstraintLayoutView(R.id.temp_heigh_circle_iv)
                highTemperatureIvConstraintLayout.setBottomToBottom(R.id.temp_heigh_circle_txt)
                highTemperatureIvConstraintLayout.setEndToStart(R.id.temp_range_guideline)
                highTemperatureIvConstraintLayout.setTopToTop(R.id.temp_heigh_circle_txt)

                val tvHighTemperature =
                    ConfigurableView(R.id.temp_heigh_circle_txt, 1)
                tvHighTemperature.setText(
                    WeatherUtils.formatTemperature(daily1Day?.temperatureMaxValue?.let { it.roundToInt() })
                )
                tvHighTemperature.setTextSize(
                    context.resources.getDimension(R.dimen.widget_size_32) * scale
                )
                tvHighTemperature.setTextColorRes(styleFeature.textColorRes)
                // This entry targets tv_high_temperature, an id separate from the value text
                // temp_heigh_circle_txt, which gets its own constraint entry just below. Both
                // entries are added to the page.
                val tvHighTemperatureConstraintLayout =
                    ConstraintLayoutView(R.id.tv_high_temperature)
                tvHighTemperatureConstraintLayout.setStartToEnd(R.id.temp_range_guideline)
                tvHighTemperatureConstraintLayout.setTopToTop(0)
                val highTemperatureConstraintLayout =
                    ConstraintLayoutView(R.id.temp_heigh_circle_txt)
                // The high text's bottom is tied to the low text's top, and the low text's top to
                // the high text's bottom. With the parent top and bottom at the ends, the two
                // texts form one vertical chain. The literal margin of 1 is not multiplied by
                // scale.
                highTemperatureConstraintLayout.setBottomToTop(
                    R.id.temp_low_circle_txt
                )
                highTemperatureConstraintLayout.setStartToEnd(R.id.temp_range_guideline)
                highTemperatureConstraintLayout.setTopToTop(0)
                // The vertical chain style is set on both chain members, here and on the low text
                // further down.
                highTemperatureConstraintLayout.setVerticalChainStyle(2)
                highTemperatureConstraintLayout.setLayoutMarginTop(
                    1
                )

                //tvMinimumTemperature
                val tempLowCircleIv = ConfigurableView(R.id.temp_low_circle_iv, 0)
                // icon_size is recomputed with the same dimension and scale as for the high icon,
                // so both arrows come out the same size.
                icon_size =
                    DimensionHelper.getScaledSize(context, R.dimen.widget_size_40, scale)
                tempLowCircleIv.setLayoutWidth(icon_size.toInt())
                tempLowCircleIv.setLayoutHeight(icon_size.toInt())
                tempLowCircleIv.setImageTintList(styleFeature.textColorRes)
                val tempLowConstrainLayout =
                    ConstraintLayoutView(R.id.temp_low_circle_iv)
                tempLowConstrainLayout.setBottomToBottom(R.id.temp_low_circle_txt)
                tempLowConstrainLayout.setEndToStart(R.id.temp_range_guideline)
                tempLowConstrainLayout.setTopToTop(R.id.temp_low_circle_txt)
                tempLowConstrainLayout.setHorizontalChainStyle(2)

                // Like tv_high_temperature above, tv_low_temperature is constrained separately
                // from the visible low value text temp_low_circle_txt.
                val tvMinimumTemperature = ConstraintLayoutView(R.id.tv_low_temperature)
                tvMinimumTemperature.setStartToEnd(R.id.temp_range_guideline)
                tvMinimumTemperature.setTopToBottom(R.id.temp_heigh_circle_txt)
                // The low value uses the same 32 text size and color as the high value, so the two
                // rows match.
                val tempLowTv = ConfigurableView(R.id.temp_low_circle_txt, 1)
                tempLowTv.setText(
                    WeatherUtils.formatTemperature(
                        daily1Day?.temperatureMinValue?.let { it.roundToInt() })
                )
                tempLowTv.setTextSize(
                    context.resources.getDimension(R.dimen.widget_size_32) * scale
                )
                tempLowTv.setTextColorRes(styleFeature.textColorRes)
                // The low text closes the chain: its bottom goes to the parent and its top follows
                // the high text, again with an unscaled margin of 1.
                val tempLowTvConstrainLayout = ConstraintLayoutView(R.id.temp_low_circle_txt)
                tempLowTvConstrainLayout.setBottomToBottom(0)
                tempLowTvConstrainLayout.setStartToEnd(R.id.temp_range_guideline)
                tempLowTvConstrainLayout.setTopToBottom(R.id.temp_heigh_circle_txt)
                tempLowTvConstrainLayout.setLayoutMarginTop(1)
                tempLowTvConstrainLayout.setVerticalChainStyle(2)


                // The third page's click action uses page index 2 with the same fixed 0.
                view3.addActions(
                    WidgetActions.createClickAction(
                        R.id.container_circle,
                        widgetSettingData,
                        context,
                        2,
                        0,
                    )
                )
                // Both constraint entries for the high row and both for the low row go onto the
                // page, together with the guideline whose percent positions the icons and texts.
                view3.addViews(
                    titleTView,
                    tmpRangeGuideline,
                    highTemperatureIv,
                    highTemperatureIvConstraintLayout,
                    tvHighTemperatureConstraintLayout,
                    tvHighTemperature,
                    highTemperatureConstraintLayout,
                    tempLowCircleIv,
                    tvMinimumTemperature,
                    tempLowConstrainLayout,
                    tempLowTv,
                    tempLowTvConstrainLayout
                )
                views.add(view3)


                // The pager receives all three pages, and its JSON asks it to open at item 0. The
                // cast assumes pager.json is a JSONObject, and put is the call covered by @Throws.
                pager.setAdapterData(views)
                (pager.json as JSONObject).put("setCurrentItem", 0)

                // The card is created with the circle layout, this app's package name and a fixed
                // string for this style. The square and rectangle branches each use their own.
                val card = CardBuilder(
                    R.layout.widget_style_circle,
                    context.packageName,
                    "com.taltato.weather.widget.circle"
                )
                // The root, the pager constraints, the indicator constraints and the pager itself
                // are added in one call. The pager is centred in the root with a dimension ratio,
                // as the page-one icon is.
                card.addView(
                    ConfigurableView(R.id.root_view_circle, 2).apply {
                        // The root is sized to minValue on both sides only when a size was known.
                        // With 0 it keeps the size from the layout file instead of collapsing.
                        if (minValue != 0) {
                            setLayoutHeight(minValue)
                            setLayoutWidth(minValue)
                        }
                        setBackgroundResource(styleFeature.backgroundRes)
                        // The tint is skipped when the feature's tint equals Color.WHITE, so a
                        // white tint leaves the background drawable as drawn.
                        if (styleFeature.backgroundTint != Color.WHITE) {
                            setBackgroundTintList(styleFeature.backgroundTint)
                        }
                    }, ConstraintLayoutView(R.id.view_pager_circle).apply {
                        setBottomToBottom(0)
                        setTopToTop(0)
                        setStartToStart(0)
                        setEndToEnd(0)
                        setDimensionRatio()
                    }, ConstraintLayoutView(R.id.page_indicator_circle).apply {
                        setBottomToBottom(0)
                        setTopToTop(0)
                        setEndToEnd(0)
                        // The indicator is made visible whether or not a page listener is attached
                        // below.
                        setVisibility(View.VISIBLE)
                    },
                    pager
                )

                // Only when showIndicator is true does the indicator get a PageListenerAction. The
                // pager id is passed to it as an INT parameter, which is how the listener knows
                // which pager to follow.
                if (styleFeature.showIndicator) {
                    card.addCustom(
                        PageListenerAction(R.id.page_indicator_circle).apply {
                            putParams(
                                RemoteParam(ValueType.INT, R.id.view_pager_circle)
                            )
                        }
                    )
                }
                // A page-change callback carrying card_type 0 is registered on the pager. The
                // square branch uses 1 and the rectangle 2, the same numbers each passes last to
                // its click action.
                card.addAction(
                    RemoteActivityAction(R.id.view_pager_circle).apply {
                        (json as JSONObject).put(
                            "registerOnPageChangeCallback",
                            RemoteActivityAction().apply {
                                putExtra(0, "card_type")
                            })
                    })

                // The finished card is the value of this when branch.
                card
            }

            // The combo card has no pager. A description band across the top sits over two equal
            // square blocks: the current temperature on the left, and the high and low on the
            // right.
            STYLE_COMBO -> {
                // The cast to ComboWidgetFeature runs first, then the same object is cast again to
                // ComboStyleState below, so the style must be both.
                val comboWidgetFeature = style as ComboWidgetFeature
                val height = if (bundle != null) bundle.getInt("height") else 0
                val width = if (bundle != null) bundle.getInt("width") else 0
                // With no size in the bundle the card takes the 172 reference size, not 0 x 0.
                val minValue = (if (height > width) width else height).takeIf { it != 0 }
                    ?: context.resources.getDimensionPixelSize(R.dimen.widget_size_172)
                // The scale is the smaller of the width and height scales against 172, as in the
                // circle branch. With a null bundle both scales come from a size of 0.
                var scale = DimensionHelper.getScale(context, R.dimen.widget_size_172, width)
                val scaleHeight = DimensionHelper.getScale(context, R.dimen.widget_size_172, height)
                if (scale > scaleHeight) {
                    scale = scaleHeight
                }

                // The middle blocks take a fixed fraction of minValue, truncated. For example, a
                // 400 px side gives 181 px. That value is the description band's height and both
                // sides of the two temperature blocks.
                val middleWeatherTemperature = (minValue * 0.45348838f).toInt()


                // Missing or mistyped entries become null through as?, and the texts and icons
                // below then receive null.
                val currentConditions =
                    weatherDatas["currentconditions/v1/"] as? CurrentConditions
                val daily1Day = weatherDatas["forecasts/v1/daily/1day/"] as? Forecasts1Day

                // The trailing comma after the third argument is allowed in Kotlin and changes
                // nothing.
                val card = CardBuilder(
                    R.layout.widget_style_combo,
                    context.packageName,
                    "com.taltato.weather.widget.combo",
                )
                // Combo has one click action on the whole root, with page index 0 and type 3,
                // because it has no pages to tell apart.
                card.addAction(
                    WidgetActions.createClickAction(
                        R.id.root_view_combo,
                        widgetSettingData,
                        context,
                        0,
                        3,
                    )
                )

                // The root is pinned to minValue in both directions, and setDimensionRatio keeps
                // it square.
                val rootView = ConstraintLayoutView(R.id.root_view_combo)
                rootView.setDimensionRatio()
                rootView.setLayoutWidth(minValue)
                rootView.setLayoutHeight(minValue)

                // The top band spans the parent width above the current-temperature block and is
                // chained vertically to it. Its horizontal padding is the scaled 17 dimension on
                // each side.
                val weatherDesc = ConstraintLayoutView(R.id.weather_des_icon_ll_combo)
                weatherDesc.setStartToStart(0)
                weatherDesc.setTopToTop(0)
                weatherDesc.setEndToEnd(0)
                // Tying the band's bottom to the block's top, and the block's top to the band's
                // bottom, is what joins the two rows into one vertical chain.
                weatherDesc.setBottomToTop(R.id.curr_temp_ll_combo)


                weatherDesc.setVerticalChainStyle(1)
                weatherDesc.setLayoutWidth(minValue)
                weatherDesc.setLayoutHeight(middleWeatherTemperature)
                // dimens is truncated once and reused for left and right padding, so both sides
                // always match.
                val dimens = (context.resources.getDimension(R.dimen.widget_size_17) * scale).toInt()
                weatherDesc.setPaddingLeft(dimens)
                weatherDesc.setPaddingRight(dimens)
                // backgroundRes, colorRes and state are all read from this cast object. A
                // ComboWidgetFeature of another class throws ClassCastException here.
                val comboStyleState = comboWidgetFeature as ComboStyleState
                weatherDesc.setBackgroundResource(comboStyleState.backgroundRes)


                // The weather icon and the description text sit side by side in the band, each
                // tinted with colorRes.
                val weatherIcon = ConfigurableView(R.id.weather_icon_combo_iv, 0)
                weatherIcon.setImageResource(
                    WeatherUtils.getWeatherIconRes(currentConditions?.weatherIcon)
                )
                // The icon tint and the description color both come from colorRes, so the band's
                // contents always share one color.
                weatherIcon.setImageTintList(comboStyleState.colorRes)
                val icon1_size =
                    (context.resources.getDimension(R.dimen.widget_size_44) * scale).toInt()
                weatherIcon.setLayoutWidth(icon1_size)
                weatherIcon.setLayoutHeight(icon1_size)

                // The icon's top and bottom margins use the same scaled 17 value as the band's
                // horizontal padding.
                val iconMargin =
                    (context.resources.getDimension(R.dimen.widget_size_17) * scale).toInt()
                weatherIcon.setLayoutMarginTop(iconMargin)
                weatherIcon.setLayoutMarginBottom(iconMargin)


                // The icon is centred vertically in the band and chained to the start of the
                // description text, with a scaled 8 start margin.
                val weatherIconConstraintLayout = ConstraintLayoutView(R.id.weather_icon_combo_iv)
                weatherIconConstraintLayout.setBottomToBottom(0)
                weatherIconConstraintLayout.setTopToTop(0)
                weatherIconConstraintLayout.setStartToStart(0)
                weatherIconConstraintLayout.setEndToStart(R.id.weather_des_txt_combo)

                val marginStart =
                    (context.resources.getDimension(R.dimen.widget_size_8) * scale).toInt()
                weatherIconConstraintLayout.setLayoutMarginStart(
                    marginStart
                )


                // The description falls back through WeatherUtils.textOrDefault when the weather
                // text is null.
                val textWeather = ConfigurableView(R.id.weather_des_txt_combo, 1)
                textWeather.setTextSize(context.resources.getDimension(R.dimen.widget_size_14) * scale)
                textWeather.setText(
                    WeatherUtils.textOrDefault(context, currentConditions?.weatherText)
                )
                textWeather.setTextColorRes(comboStyleState.colorRes)
                // The description runs from the icon's end to the parent end.
                val textWeatherConstraintLayout = ConstraintLayoutView(R.id.weather_des_txt_combo)
                textWeatherConstraintLayout.setBottomToBottom(0)
                textWeatherConstraintLayout.setTopToTop(0)
                textWeatherConstraintLayout.setStartToEnd(R.id.weather_icon_combo_iv)
                textWeatherConstraintLayout.setEndToEnd(0)
                // setConstrainedWidth keeps the description within its start and end constraints,
                // so long text stays between the icon and the parent end.
                textWeatherConstraintLayout.setConstrainedWidth()


                // The current-temperature block starts the bottom row and chains horizontally to
                // the range block. Its top follows the band, which closes the vertical chain.
                val currTemp = ConstraintLayoutView(R.id.curr_temp_ll_combo)
                currTemp.setBottomToBottom(0)
                currTemp.setDimensionRatio()
                currTemp.setEndToStart(R.id.temp_range_cl_combo)
                currTemp.setHorizontalChainStyle(1)
                currTemp.setStartToStart(0)
                // Width and height are both middleWeatherTemperature, so the block is square and
                // matches the range block.
                currTemp.setTopToBottom(R.id.weather_des_icon_ll_combo)
                currTemp.setLayoutWidth(middleWeatherTemperature)
                currTemp.setLayoutHeight(middleWeatherTemperature)
                // The state picks backgrounds and a text color below: 0 for AOD, 1 for red and any
                // other value for the normal look.
                val state = comboStyleState.state
                // Example: state 1 gives the red drawable here, while the range block below falls
                // back to the normal drawable for the same state.
                val backgroundResource = when (state) {
                    0 -> R.drawable.item_widget_circle_aod_bg
                    1 -> R.drawable.item_widget_circle_red_bg
                    else -> R.drawable.item_widget_circle_normal_bg
                }
                // Only this block and the range block get state-based backgrounds; the band uses
                // the feature's backgroundRes.
                currTemp.setBackgroundResource(backgroundResource)


                /******Guideline*******/
                val currentTempGuideline =
                    ConstraintLayoutView(R.id.txt_current_temp_guideline)
                // The helper gets true here, whereas the circle passes false with the same rounded
                // temperature.
                val currentTempGuidelinePercent = GuidePercentHelper.currentTemperaturePercent(
                    true,
                    currentConditions?.temperature?.let {
                        it.roundToInt()
                    }
                )
                // The percent goes under the guidePercent key, and the temperature text is then
                // placed to the end of this guideline.
                currentTempGuideline.setLayoutParam(
                    currentTempGuidelinePercent,
                    "guidePercent"
                )

                // The current temperature uses the 24 text size scaled like the other combo texts.
                val currentTempComboTxt = ConfigurableView(R.id.curr_temp_txt_combo, 1)
                currentTempComboTxt.setTextSize(
                    context.resources.getDimension(R.dimen.widget_size_24) * scale
                )
                currentTempComboTxt.setText(
                    WeatherUtils.formatTemperature(
                        currentConditions?.temperature?.let {
                            it.roundToInt()
                        })
                )
                // Only the current-temperature text changes color by state. The other combo texts
                // and icons keep comboStyleState.colorRes.
                val textColor = when (state) {
                    0 -> R.color.widget_aod_bg
                    1 -> R.color.widget_warning_text_color
                    else -> R.color.widget_icon_color
                }
                // Example: state 0 gives widget_aod_bg as the text color and state 2 gives
                // widget_icon_color.
                currentTempComboTxt.setTextColorRes(textColor)
                val currentTempComboTxtConstraintLayout = ConstraintLayoutView(R.id.curr_temp_txt_combo)
                currentTempComboTxtConstraintLayout.setBottomToBottom(0)
                currentTempComboTxtConstraintLayout.setStartToEnd(R.id.txt_current_temp_guideline)
                currentTempComboTxtConstraintLayout.setTopToTop(0)


                // The range block is tied to the current block's top and bottom and sits to its
                // end, so the two stay level and the same size.
                val tempRangeClCombo = ConstraintLayoutView(R.id.temp_range_cl_combo)
                tempRangeClCombo.setBottomToBottom(R.id.curr_temp_ll_combo)
                tempRangeClCombo.setDimensionRatio()
                tempRangeClCombo.setEndToEnd(0)
                tempRangeClCombo.setStartToEnd(R.id.curr_temp_ll_combo)
                tempRangeClCombo.setTopToTop(R.id.curr_temp_ll_combo)
                tempRangeClCombo.setLayoutWidth(middleWeatherTemperature)
                tempRangeClCombo.setLayoutHeight(middleWeatherTemperature)
                // Unlike the current-temperature block, the range block has no red variant, so
                // state 1 falls to the normal drawable.
                val backgroundResource1 = when (state) {
                    0 -> R.drawable.item_widget_circle_aod_bg
                    else -> R.drawable.item_widget_circle_normal_bg
                }
                tempRangeClCombo.setBackgroundResource(
                    backgroundResource1
                )


                /*******Guideline**********/

                val tempRangeGuideline =
                    ConstraintLayoutView(R.id.temp_range_guideline)
                // The high and low are rounded separately and passed with true, the same flag as
                // the current-temperature guideline in this card.
                val tempRangeGuidelinePercent = GuidePercentHelper.temperatureRangePercent(
                    true,
                    daily1Day?.temperatureMaxValue?.let {
                        it.roundToInt()
                    },
                    daily1Day?.temperatureMinValue?.let { it.roundToInt() }
                )
                tempRangeGuideline.setLayoutParam(
                    tempRangeGuidelinePercent,
                    "guidePercent"
                )


                // Both combo arrows use the scaled 20 dimension via getScaledSize and are tinted
                // with colorRes.
                val hightComboIv = ConfigurableView(R.id.temp_heigh_combo_iv, 0)
                val icon_size =
                    (DimensionHelper.getScaledSize(context, R.dimen.widget_size_20, scale).toInt())

                hightComboIv.setLayoutWidth(icon_size)
                hightComboIv.setLayoutHeight(icon_size)
                hightComboIv.setImageTintList(comboStyleState.colorRes)


                // The high arrow is centred vertically on the high text and ends at the range
                // guideline.
                val tempHeightComboIvConstraint =
                    ConstraintLayoutView(R.id.temp_heigh_combo_iv)
                tempHeightComboIvConstraint.setBottomToBottom(R.id.temp_heigh_combo_txt)
                tempHeightComboIvConstraint.setEndToStart(R.id.temp_range_guideline)
                tempHeightComboIvConstraint.setTopToTop(R.id.temp_heigh_combo_txt)

                // tv_high_temperature gets its own constraint entry, apart from the visible high
                // text temp_heigh_combo_txt.
                val tvHighTemperatureConstraint =
                    ConstraintLayoutView(R.id.tv_high_temperature)
                tvHighTemperatureConstraint.setStartToEnd(R.id.temp_range_guideline)
                tvHighTemperatureConstraint.setTopToTop(0)


                // The high value is the rounded daily maximum at the scaled 14 text size.
                val tempHeightComboTxt =
                    ConfigurableView(R.id.temp_heigh_combo_txt, 1)
                tempHeightComboTxt.setText(
                    WeatherUtils.formatTemperature(daily1Day?.temperatureMaxValue?.let { it.roundToInt() })
                )
                tempHeightComboTxt.setTextSize(
                    context.resources.getDimension(R.dimen.widget_size_14) * scale
                )
                tempHeightComboTxt.setTextColorRes(comboStyleState.colorRes)
                // The high text is the top of a vertical chain inside the range block, running
                // down to the low text, with an unscaled top margin of 1.
                val tempHeightComboTxtConstraint =
                    ConstraintLayoutView(R.id.temp_heigh_combo_txt)
                // Tying the high text's bottom to the low text's top, and the low text's top back
                // to the high text, forms the chain.
                tempHeightComboTxtConstraint.setBottomToTop(R.id.temp_low_combo_txt)
                tempHeightComboTxtConstraint.setStartToEnd(R.id.temp_range_guideline)
                tempHeightComboTxtConstraint.setTopToTop(0)
                tempHeightComboTxtConstraint.setLayoutMarginTop(
                    1
                )
                tempHeightComboTxtConstraint.setVerticalChainStyle(2)


                //tvMinimumTemperature

                val tempHeightLowComboIv = ConfigurableView(R.id.temp_low_combo_iv, 0)
                // The low arrow repeats the high arrow's size calculation, so the two always
                // match.
                val icon_combo_size =
                    (DimensionHelper.getScaledSize(context, R.dimen.widget_size_20, scale).toInt())
                tempHeightLowComboIv.setLayoutWidth(icon_combo_size)
                tempHeightLowComboIv.setLayoutHeight(icon_combo_size)
                tempHeightLowComboIv.setImageTintList(comboStyleState.colorRes)


                // The low arrow is centred on the low text; its vertical chain style is set here,
                // while the square and circle set a horizontal one on their low arrows.
                val tempLowComboIvConstraint =
                    ConstraintLayoutView(R.id.temp_low_combo_iv)
                tempLowComboIvConstraint.setBottomToBottom(R.id.temp_low_combo_txt)
                tempLowComboIvConstraint.setTopToTop(R.id.temp_low_combo_txt)
                tempLowComboIvConstraint.setEndToStart(R.id.temp_range_guideline)
                tempLowComboIvConstraint.setVerticalChainStyle(2)


                // tv_low_temperature is positioned under the high text but is not the visible low
                // value.
                val tvLowTemperature =
                    ConstraintLayoutView(R.id.tv_low_temperature)
                tvLowTemperature.setTopToBottom(R.id.temp_heigh_combo_txt)
                tvLowTemperature.setStartToEnd(R.id.temp_range_guideline)


                // The low value is the rounded daily minimum, styled like the high value.
                val tempLowComboTxt =
                    ConfigurableView(R.id.temp_low_combo_txt, 1)
                tempLowComboTxt.setText(
                    WeatherUtils.formatTemperature(daily1Day?.temperatureMinValue?.let { it.roundToInt() })
                )
                tempLowComboTxt.setTextSize(
                    context.resources.getDimension(R.dimen.widget_size_14) * scale
                )
                tempLowComboTxt.setTextColorRes(comboStyleState.colorRes)

                // The low text ends the chain at the range block's bottom.
                val tempLowComboTxtConstraint =
                    ConstraintLayoutView(R.id.temp_low_combo_txt)
                tempLowComboTxtConstraint.setBottomToBottom(0)
                tempLowComboTxtConstraint.setTopToBottom(R.id.temp_heigh_combo_txt)
                tempLowComboTxtConstraint.setStartToEnd(R.id.temp_range_guideline)
                tempLowComboTxtConstraint.setLayoutMarginTop(
                    1
                )
                tempLowComboTxtConstraint.setHorizontalChainStyle(2)

                // All combo entries go straight onto the card in one call, including both
                // guidelines, since there is no page to hold them.
                card.addView(
                    rootView,
                    weatherDesc,
                    weatherIcon,
                    weatherIconConstraintLayout,
                    textWeather,
                    textWeatherConstraintLayout,
                    currTemp,
                    tempRangeGuideline,
                    tempRangeClCombo,
                    hightComboIv,
                    tempHeightComboIvConstraint,
                    tvHighTemperatureConstraint,
                    tempHeightComboTxt,
                    tempHeightComboTxtConstraint,
                    tempHeightLowComboIv,
                    tempLowComboIvConstraint,
                    tvLowTemperature,
                    tempLowComboTxt,
                    tempLowComboTxtConstraint,
                    currentTempGuideline,
                    currentTempComboTxt,
                    currentTempComboTxtConstraintLayout
                )

                // The finished combo card is the value of this branch.
                card
            }

            // The rectangle scales width against 360 and height against 172 and keeps both scales.
            // bindRectangleCards uses their minimum for most sizes, but some margins use
            // scaleWidth alone and the big icon uses scaleHeight alone.
            STYLE_RECTANGLE -> {
                // A null bundle gives 0 for both sides, as in the other branches.
                val height = if (bundle != null) bundle.getInt("height") else 0
                val width = if (bundle != null) bundle.getInt("width") else 0
                val scaleWidth = DimensionHelper.getScale(context, R.dimen.widget_size_360, width)
                val scaleHeight = DimensionHelper.getScale(context, R.dimen.widget_size_172, height)

                // The rectangle card is created with its own layout and style string.
                val card = CardBuilder(
                    R.layout.widget_style_rectangle,
                    context.packageName,
                    "com.taltato.weather.widget.rectangle"
                )
                val rootView = ConfigurableView(R.id.root_view_rectangle, 2)
                // The root size is set only when both sides are known; otherwise the layout file's
                // size stays.
                if (width != 0 && height != 0) {
                    rootView.setLayoutHeight(height)
                    rootView.setLayoutWidth(width)
                }
                // The pager fills the parent on all four sides.
                val pagerConstraint = ConstraintLayoutView(R.id.view_pager_rectangle)
                pagerConstraint.setBottomToBottom(0)
                pagerConstraint.setTopToTop(0)
                pagerConstraint.setStartToStart(0)
                pagerConstraint.setEndToEnd(0)
                // The indicator is always made visible, and the page listener below is always
                // attached.
                val indicatorConstraint = ConstraintLayoutView(R.id.page_indicator_rectangle)
                indicatorConstraint.setBottomToBottom(0)
                indicatorConstraint.setTopToTop(0)
                indicatorConstraint.setEndToEnd(0)
                indicatorConstraint.setVisibility(View.VISIBLE)

                // The pager id links the pager constraints, the page listener parameter and the
                // page-change callback.
                val pager = ViewPagerView(R.id.view_pager_rectangle)
                val currentConditions =
                    weatherDatas["currentconditions/v1/"] as? CurrentConditions
                val daily1Day = weatherDatas["forecasts/v1/daily/1day/"] as? Forecasts1Day
                // The rectangle reads three more map entries: alerts for the warning icon, the
                // hourly forecast for the second page and the ten-day forecast for the first. Each
                // is null when missing or of another type.
                val alertList = weatherDatas["alerts/v1/"] as? AlertList
                val hour12 = weatherDatas["forecasts/v1/hourly/12hour/"] as? Forecasts12Hour
                val daily10Day = weatherDatas["forecasts/v1/daily/10day/"] as? Forecasts10Day

                val views = mutableListOf<LayoutItem>()
                // Both pages are bound by the same method. true gives the daily row and false the
                // hourly row, and the last argument is the page index used in the click action.
                val view1 = LayoutItem(R.layout.item_widget_style_rectangle_1)
                bindRectangleCards(
                    view1, context, true, widgetSettingData, locations, currentConditions,
                    daily1Day, alertList, hour12, daily10Day, scaleWidth, scaleHeight, 0
                )
                views.add(view1)
                val view2 = LayoutItem(R.layout.item_widget_style_rectangle_2)
                // The second page gets the same data and scales, and differs only in isMain and
                // the page index.
                bindRectangleCards(
                    view2, context, false, widgetSettingData, locations, currentConditions,
                    daily1Day, alertList, hour12, daily10Day, scaleWidth, scaleHeight, 1
                )
                views.add(view2)

                // The pager starts at item 0, the daily page.
                pager.setAdapterData(views)
                (pager.json as JSONObject).put("setCurrentItem", 0)

                // All four entries go onto the card in one call, the same pattern as the circle
                // branch.
                card.addView(rootView, pagerConstraint, indicatorConstraint, pager)
                // Unlike circle and square, the rectangle has no showIndicator check; the page
                // listener is always added.
                card.addCustom(
                    PageListenerAction(R.id.page_indicator_rectangle).apply {
                        putParams(
                            RemoteParam(ValueType.INT, R.id.view_pager_rectangle)
                        )
                    }
                )
                // The page-change callback carries card_type 2, the same number bindRectangleCards
                // passes last to the click action.
                card.addAction(
                    RemoteActivityAction(R.id.view_pager_rectangle).apply {
                        (json as JSONObject).put(
                            "registerOnPageChangeCallback",
                            RemoteActivityAction().apply {
                                putExtra(2, "card_type")
                            })
                    })

                card
            }

            else -> buildSquareWidget(
                context,
                bundle,
                style,
                widgetSettingData,
                locations,
                weatherDatas
            )
        }
    }


    /**
     * The constants are the styleType values tested by load and buildElement.
     */
    companion object {

        /**
         * Any styleType other than these three uses the square style in both load and
         * buildElement.
         */
        const val STYLE_CIRCLE = 0
        const val STYLE_COMBO = 1
        const val STYLE_RECTANGLE = 2

        /**
         * Builds the square card, a two-page pager. Page one shows the temperature, icon and city,
         * and page two shows the high, low and description. Its structure mirrors the circle
         * branch: both scales against 172 with the smaller kept, a tint applied unless white, and
         * a page listener only when showIndicator is true.
         */
        @Throws(JSONException::class)
        private fun buildSquareWidget(
            context: Context,
            bundle: Bundle?,
            feature: WidgetFeature,
            widgetSettingData: WidgetSettingBean,
            locations: Locations?,
            weatherDatas: Map<String, Any?>,
        ): CardBuilder {
            // The feature must be a SquareStyleFeature or the cast throws ClassCastException.
            val styleFeature = feature as SquareStyleFeature
            // A missing bundle or key yields 0 for that side.
            val height = if (bundle != null) bundle.getInt("height") else 0
            val width = if (bundle != null) bundle.getInt("width") else 0
            // The scale is the smaller of the width and height scales, so content fits the tighter
            // side.
            var scale = DimensionHelper.getScale(context, R.dimen.widget_size_172, width)
            val scaleHeight = DimensionHelper.getScale(context, R.dimen.widget_size_172, height)
            if (scale > scaleHeight) {
                scale = scaleHeight
            }
            // The pager id is reused by the constraints, the listener parameter and the
            // page-change callback.
            val pager = ViewPagerView(R.id.view_pager_square)
            val currentConditions =
                weatherDatas["currentconditions/v1/"] as? CurrentConditions
            val daily1Day = weatherDatas["forecasts/v1/daily/1day/"] as? Forecasts1Day

            // Only two pages are built here, against three in the circle.
            val views = mutableListOf<LayoutItem>()
            val view1 = LayoutItem(R.layout.item_widget_square_page1)
            // The current temperature starts a vertical chain at the parent top: temperature, then
            // the centred icon, then the city at the bottom.
            val temView = ConfigurableView(R.id.temp_txt_square, 1)
            temView.setText(
                WeatherUtils.formatTemperature(currentConditions?.temperature?.let { it.roundToInt() })
            )
            temView.setTextSize(
                context.resources.getDimension(R.dimen.widget_size_24) * scale
            )
            temView.setTextColorRes(styleFeature.textColorRes)
            // The temperature's top margin is the scaled 24 dimension via getScaledSize.
            val temConstraintLayout = ConstraintLayoutView(R.id.temp_txt_square)
            temConstraintLayout.setTopToTop(0)
            temConstraintLayout.setStartToStart(0)
            temConstraintLayout.setEndToEnd(0)
            temConstraintLayout.setVerticalChainStyle(2)
            // The margin is truncated to Int, while the text sizes stay as float pixels.
            temConstraintLayout.setLayoutMarginTop(
                DimensionHelper.getScaledSize(context, R.dimen.widget_size_24, scale).toInt()
            )

            // The icon is centred on all four sides with a dimension ratio, like the circle's
            // first page.
            val bigWeatherIv = ConfigurableView(R.id.icon_iv_square, 0)
            bigWeatherIv.setContentDescription(currentConditions?.weatherText ?: "")
            bigWeatherIv.setImageResource(
                WeatherUtils.getWeatherIconRes(
                    currentConditions?.weatherIcon
                )
            )
            bigWeatherIv.setImageTintList(styleFeature.textColorRes)
            // The icon side is the 44 dimension times scale, truncated.
            val icon_size =
                (context.resources.getDimension(R.dimen.widget_size_44) * scale).toInt()
            bigWeatherIv.setLayoutWidth(icon_size)
            bigWeatherIv.setLayoutHeight(icon_size)


            // The four parent constraints centre the icon between the temperature above and the
            // city below.
            val  iconConstraintLayout = ConstraintLayoutView(R.id.icon_iv_square)
            iconConstraintLayout.setBottomToBottom(0)
            iconConstraintLayout.setTopToTop(0)
            iconConstraintLayout.setStartToStart(0)
            iconConstraintLayout.setEndToEnd(0)
            iconConstraintLayout.setDimensionRatio()


            // The city name comes from locations, so a null locations or city reaches
            // textOrDefault as null.
            val cityNameTv = ConfigurableView(R.id.city_txt_square, 1)
            // The city text uses the same fallback helper as the weather descriptions.
            cityNameTv.setText(WeatherUtils.textOrDefault(context, locations?.city))
            cityNameTv.setTextColorRes(styleFeature.textColorRes)
            cityNameTv.setTextSize(context.resources.getDimension(R.dimen.widget_size_14) * scale)
            // One truncated value sets both side margins. The bottom margin uses the scaled 24
            // dimension, the same as the temperature's top margin.
            val marginWork =
                (context.resources.getDimension(R.dimen.widget_size_16) * scale).toInt()
            cityNameTv.setLayoutMarginEnd(marginWork)
            cityNameTv.setLayoutMarginStart(marginWork)
            // The bottom margin keeps the city text off the root's lower edge.
            val marginBottom =
                (context.resources.getDimension(R.dimen.widget_size_24) * scale).toInt()
            cityNameTv.setLayoutMarginBottom(marginBottom)
            val cityNameTvConstraintLayout = ConstraintLayoutView(R.id.city_txt_square)

            cityNameTvConstraintLayout.setBottomToBottom(0)
            cityNameTvConstraintLayout.setStartToStart(0)
            cityNameTvConstraintLayout.setEndToEnd(0)
            cityNameTvConstraintLayout.setVerticalChainStyle(2)
            cityNameTvConstraintLayout.setConstrainedWidth()

            // Square click actions pass page indexes 0 and 1 and type 1, the same number as the
            // square's card_type extra.
            view1.addActions(
                WidgetActions.createClickAction(
                    R.id.container_square,
                    widgetSettingData,
                    context,
                    0,
                    1
                )
            )
            view1.addViews(
                temView,
                temConstraintLayout,
                bigWeatherIv,
                iconConstraintLayout,
                cityNameTv,
                cityNameTvConstraintLayout
            )
            views.add(view1)


            // Page two stacks the high, low and weather description in one vertical chain around a
            // shared guideline.
            val view2 = LayoutItem(R.layout.item_widget_square_page2)
            // The title only gets a start constraint to the parent.
            val titleTView = ConstraintLayoutView(R.id.title)
            titleTView.setStartToStart(0)
            /** Guideline**/
            val tmpRangeGuideline = ConstraintLayoutView(R.id.temp_range_guideline)
            // The guideline percent comes from both rounded daily values, with the same false flag
            // as the circle.
            tmpRangeGuideline.setLayoutParam(
                GuidePercentHelper.temperatureRangePercent(
                    false,
                    daily1Day?.temperatureMaxValue?.let { it.roundToInt() },
                    daily1Day?.temperatureMinValue?.let { it.roundToInt() }
                ), "guidePercent"
            )

            // Both arrow icons use the scaled 40 dimension and the feature's text color.
            val highTemperatureIv = ConfigurableView(R.id.temp_heigh_square_iv, 0)
            val icon1_size =
                (DimensionHelper.getScaledSize(context, R.dimen.widget_size_40, scale).toInt())
            highTemperatureIv.setLayoutWidth(icon1_size)
            highTemperatureIv.setLayoutHeight(icon1_size)
            highTemperatureIv.setImageTintList(styleFeature.textColorRes)
            val highTemperatureIvConstraintLayout =
                ConstraintLayoutView(R.id.temp_heigh_square_iv)
            highTemperatureIvConstraintLayout.setBottomToBottom(R.id.temp_heigh_square_txt)
            highTemperatureIvConstraintLayout.setEndToStart(R.id.temp_range_guideline)
            highTemperatureIvConstraintLayout.setTopToTop(R.id.temp_heigh_square_txt)


            // tv_high_temperature is constrained separately from the visible high text.
            val tvHighTemperature =
                ConstraintLayoutView(R.id.tv_high_temperature)
            tvHighTemperature.setStartToEnd(R.id.temp_range_guideline)
            tvHighTemperature.setTopToTop(0)

            // The high text uses the scaled 32 size and the feature's text color.
            val tempHeightSquareTxt =
                ConfigurableView(R.id.temp_heigh_square_txt, 1)
            tempHeightSquareTxt.setText(
                WeatherUtils.formatTemperature(daily1Day?.temperatureMaxValue?.let { it.roundToInt() })
            )
            tempHeightSquareTxt.setTextSize(
                context.resources.getDimension(R.dimen.widget_size_32) * scale
            )
            tempHeightSquareTxt.setTextColorRes(styleFeature.textColorRes)
            // The high text heads the chain: its top is at the parent and its bottom at the low
            // text, with an unscaled margin of 1.
            val tempHeightSquareTxtConstraintLayout =
                ConstraintLayoutView(R.id.temp_heigh_square_txt)
            // Tying the high text's bottom to the low text's top links the first two chain
            // members.
            tempHeightSquareTxtConstraintLayout.setBottomToTop(R.id.temp_low_square_txt)
            tempHeightSquareTxtConstraintLayout.setStartToEnd(R.id.temp_range_guideline)
            tempHeightSquareTxtConstraintLayout.setTopToTop(0)
            tempHeightSquareTxtConstraintLayout.setLayoutMarginTop(
                1
            )
            tempHeightSquareTxtConstraintLayout.setVerticalChainStyle(2)


            //tvMinimumTemperature
            val tempLowSquareIv = ConfigurableView(R.id.temp_low_square_iv, 0)
            // The low arrow repeats the high arrow's size calculation, so both match.
            val icon2_size =
                (DimensionHelper.getScaledSize(context, R.dimen.widget_size_40, scale).toInt())
            tempLowSquareIv.setLayoutWidth(icon2_size)
            tempLowSquareIv.setLayoutHeight(icon2_size)
            tempLowSquareIv.setImageTintList(styleFeature.textColorRes)
            val tempLowSquareIvConstraint = ConstraintLayoutView(R.id.temp_low_square_iv)

            tempLowSquareIvConstraint.setBottomToBottom(R.id.temp_low_square_txt)
            tempLowSquareIvConstraint.setEndToStart(R.id.temp_range_guideline)
            tempLowSquareIvConstraint.setTopToTop(R.id.temp_low_square_txt)
            tempLowSquareIvConstraint.setHorizontalChainStyle(2)

            // tv_low_temperature sits below the high text but is not the visible low value.
            val tvMinimumTemperature = ConstraintLayoutView(R.id.tv_low_temperature)
            tvMinimumTemperature.setStartToEnd(R.id.temp_range_guideline)
            tvMinimumTemperature.setTopToBottom(R.id.temp_heigh_square_txt)

            // The low value text matches the high value in size and color.
            val tempLowSquareTxt = ConfigurableView(R.id.temp_low_square_txt, 1)
            tempLowSquareTxt.setText(
                WeatherUtils.formatTemperature(daily1Day?.temperatureMinValue?.let { it.roundToInt() })
            )
            tempLowSquareTxt.setTextSize(
                context.resources.getDimension(R.dimen.widget_size_32) * scale
            )
            tempLowSquareTxt.setTextColorRes(styleFeature.textColorRes)
            val tempLowSquareTxtConstraintLayout = ConstraintLayoutView(R.id.temp_low_square_txt)
            // Unlike the circle, the low text's bottom is tied to the weather description, so
            // high, low and description form one three-member chain.
            tempLowSquareTxtConstraintLayout.setBottomToTop(R.id.weather_des_square_txt)
            tempLowSquareTxtConstraintLayout.setStartToEnd(R.id.temp_range_guideline)
            tempLowSquareTxtConstraintLayout.setTopToBottom(R.id.temp_heigh_square_txt)
            tempLowSquareTxtConstraintLayout.setLayoutMarginTop(
                1
            )
            tempLowSquareTxtConstraintLayout.setHorizontalChainStyle(2)


            // The description falls back through textOrDefault when there is no weather text.
            val textConditions =
                ConfigurableView(R.id.weather_des_square_txt, 1)
            textConditions.setText(
                WeatherUtils.textOrDefault(context, currentConditions?.weatherText)
            )
            textConditions.setTextColorRes(styleFeature.textColorRes)
            textConditions.setTextSize(
                context.resources.getDimension(R.dimen.widget_size_14) * scale
            )
            // One scaled 16 margin is applied to top, end and start.
            val margin = (context.resources.getDimension(R.dimen.widget_size_16) * scale).toInt()


            textConditions.setLayoutMarginTop(margin)
            textConditions.setLayoutMarginEnd(margin)
            textConditions.setLayoutMarginStart(margin)

            // The description ends the chain at the parent bottom, and setConstrainedWidth keeps
            // it within its start and end margins.
            val weatherDesSquareTxtConstraintLayout =
                ConstraintLayoutView(R.id.weather_des_square_txt)
            weatherDesSquareTxtConstraintLayout.setBottomToBottom(0)
            weatherDesSquareTxtConstraintLayout.setTopToBottom(R.id.temp_low_square_txt)
            weatherDesSquareTxtConstraintLayout.setStartToStart(0)
            weatherDesSquareTxtConstraintLayout.setEndToEnd(0)
            weatherDesSquareTxtConstraintLayout.setVerticalChainStyle(2)
            weatherDesSquareTxtConstraintLayout.setConstrainedWidth()

            // Page two's click action uses page index 1 and type 1.
            view2.addActions(
                WidgetActions.createClickAction(
                    R.id.container_square,
                    widgetSettingData,
                    context,
                    1,
                    1
                )
            )
            // The page gets the guideline and every chain member with its constraint entry.
            view2.addViews(
                titleTView,
                tmpRangeGuideline,
                highTemperatureIv,
                highTemperatureIvConstraintLayout,
                tvHighTemperature,
                tempHeightSquareTxt,
                tempHeightSquareTxtConstraintLayout,
                tempLowSquareIv,
                tempLowSquareIvConstraint,
                tvMinimumTemperature,
                tempLowSquareTxt,
                tempLowSquareTxtConstraintLayout,
                textConditions,
                weatherDesSquareTxtConstraintLayout
            )
            views.add(view2)

            // The square pager opens at its first page.
            pager.setAdapterData(views)
            (pager.json as JSONObject).put("setCurrentItem", 0)

            // The square card is created with its own layout and style string.
            val card = CardBuilder(
                R.layout.widget_style_square,
                context.packageName,
                "com.taltato.weather.widget.square"
            )
            // Root, pager constraints, indicator constraints and pager are added in one call.
            card.addView(
                ConfigurableView(R.id.root_view_square, 2).apply {
                    // The root is sized to the full width and height only when both are known.
                    // Unlike the circle, it is not forced square.
                    if (height != 0 && width != 0) {
                        setLayoutHeight(height)
                        setLayoutWidth(width)
                    }
                    setBackgroundResource(styleFeature.backgroundRes)
                    // A tint equal to Color.WHITE is not applied, leaving the background drawable
                    // as drawn.
                    if (styleFeature.backgroundTint != Color.WHITE) {
                        setBackgroundTintList(styleFeature.backgroundTint)
                    }
                }, ConstraintLayoutView(R.id.view_pager_square).apply {
                    setBottomToBottom(0)
                    setTopToTop(0)
                    setStartToStart(0)
                    setEndToEnd(0)

                },
                ConstraintLayoutView(R.id.page_indicator_square).apply {
                    setBottomToBottom(0)
                    setTopToTop(0)
                    setEndToEnd(0)
                    setVisibility(View.VISIBLE)
                },
                pager
            )

            // The page listener is added only when the feature asks for the indicator, although
            // the indicator is made visible either way.
            if (styleFeature.showIndicator) {
                card.addCustom(
                    PageListenerAction(R.id.page_indicator_square).apply {
                        putParams(
                            RemoteParam(ValueType.INT, R.id.view_pager_square)
                        )
                    }
                )
            }

            // The page-change callback carries card_type 1.
            card.addAction(
                RemoteActivityAction(R.id.view_pager_square).apply {
                    (json as JSONObject).put(
                        "registerOnPageChangeCallback",
                        RemoteActivityAction().apply {
                            putExtra(1, "card_type")
                        })
                })
            // The built card is returned to buildElement's default branch.
            return card
        }

        /**
         * Adds one rectangle page's entries to layoutItem. The header part (big icon, current
         * temperature, high and low, city, description and warning icon) is the same on both
         * pages. isMain then picks a row of six slots from the ten-day forecast or from the hourly
         * list. The id arrays in RectangleCardIds are read at positions 0 to 5, so each must hold
         * at least six ids.
         */
        @JvmStatic
        fun bindRectangleCards(
            layoutItem: LayoutItem,
            context: Context,
            isMain: Boolean,
            widgetSettingData: WidgetSettingBean,
            locations: Locations?,
            currentConditions: CurrentConditions?,
            daily1Day: Forecasts1Day?,
            alertList: AlertList?,
            hour12: Forecasts12Hour?,
            daily10Day: Forecasts10Day?,
            scaleWidth: Float,
            scaleHeight: Float,
            viewIndex: Int,
        ) {
            // scale is the smaller of the two and drives most text and icon sizes. A few margins
            // use scaleWidth alone.
            val scale = minOf(scaleWidth, scaleHeight)


            // The big icon alone is sized from scaleHeight, so on a wide widget it follows the
            // height rather than the tighter side.
            val retiangleIconBigIv =
                ConfigurableView(R.id.icon_iv_rectangle, 0)
            // letIconSize is a var because it is reused for the up arrow later.
            var letIconSize =
                (DimensionHelper.getScaledSize(context, R.dimen.widget_size_44, scaleHeight).toInt())

            retiangleIconBigIv.setLayoutWidth(
                letIconSize
            )
            retiangleIconBigIv.setLayoutHeight(
                letIconSize
            )
            retiangleIconBigIv.setImageResource(
                WeatherUtils.getWeatherIconRes(
                    currentConditions?.weatherIcon
                )
            )
            retiangleIconBigIv.setContentDescription(currentConditions?.weatherText ?: "")
            // The big icon is pinned to the parent's top and start, with the scaled 16 dimension
            // as its end and top margins.
            val iconIvRectangleConstraintLayout =
                ConstraintLayoutView(R.id.icon_iv_rectangle)
            iconIvRectangleConstraintLayout.setTopToTop(0)
            iconIvRectangleConstraintLayout.setStartToStart(0)
            iconIvRectangleConstraintLayout.setDimensionRatio()

            // margin1 uses the combined scale, while the city and description margins further down
            // use scaleWidth.
            val margin1 =
                (DimensionHelper.getScaledSize(context, R.dimen.widget_size_16, scale).toInt())
            iconIvRectangleConstraintLayout.setLayoutMarginEnd(
                margin1
            )
            iconIvRectangleConstraintLayout.setLayoutMarginTop(
                margin1
            )


            // The current temperature sits to the end of the big icon, centred on it vertically.
            val txtCurrentTemperature =
                ConfigurableView(R.id.txt_current_temperature, 1)
            txtCurrentTemperature.setTextSize(
                context.resources.getDimension(R.dimen.widget_size_32) * scale
            )
            txtCurrentTemperature.setText(
                WeatherUtils.formatTemperature(currentConditions?.temperature?.let {
                    it.roundToInt()
                })
            )
            // Its end is tied to the up-arrow icon, which starts the high and low group.
            val txtCurrentTemperatureConstraintLayout =
                ConstraintLayoutView(R.id.txt_current_temperature)
            txtCurrentTemperatureConstraintLayout.setBottomToBottom(R.id.icon_iv_rectangle)
            txtCurrentTemperatureConstraintLayout.setEndToStart(R.id.temp_high_rectangle_iv)
            txtCurrentTemperatureConstraintLayout.setStartToEnd(R.id.icon_iv_rectangle)
            txtCurrentTemperatureConstraintLayout.setTopToTop(R.id.icon_iv_rectangle)

            // The end margin scales with width only, so it widens on wide widgets even when the
            // height limits the text size.
            val width =
                (context.resources.getDimension(R.dimen.widget_size_12) * scaleWidth).toInt()
            txtCurrentTemperatureConstraintLayout.setLayoutMarginEnd(
                width
            )


            // The high and low container is centred vertically on the current temperature and
            // starts at its end.
            val clHighLowTemperature =
                ConstraintLayoutView(R.id.cl_high_low_temperature)
            clHighLowTemperature.setTopToTop(R.id.txt_current_temperature)
            clHighLowTemperature.setBottomToBottom(R.id.txt_current_temperature)
            clHighLowTemperature.setStartToEnd(R.id.txt_current_temperature)

            // Its end margin is the 4 dimension times scaleWidth, truncated.
            val highLowWidth =
                (context.resources.getDimension(R.dimen.widget_size_4) * scaleWidth).toInt()
            clHighLowTemperature.setLayoutMarginEnd(
                highLowWidth
            )


            // The up arrow comes from a fixed drawable, not from the weather data.
            val highTemperatureIv = ConfigurableView(R.id.temp_high_rectangle_iv, 0)
            // letIconSize is reassigned to the scaled 16 size for the arrow.
            letIconSize =
                (DimensionHelper.getScaledSize(context, R.dimen.widget_size_16, scale).toInt())
            highTemperatureIv.setImageResource(R.drawable.ic_widget_temp_arrow_up)
            highTemperatureIv.setLayoutWidth(
                letIconSize
            )
            highTemperatureIv.setLayoutHeight(
                letIconSize
            )
            // The up arrow sits above the down arrow and ends at the high text.
            val tempHighRectangleIvConstraintLayout =
                ConstraintLayoutView(R.id.temp_high_rectangle_iv)
            tempHighRectangleIvConstraintLayout.setBottomToTop(
                R.id.temp_low_rectangle_iv
            )
            tempHighRectangleIvConstraintLayout.setEndToStart(R.id.temp_high_rectangle_txt)


            // The high value is the rounded daily maximum at the 12 size times scale.
            val tempHighRectangleTxt =
                ConfigurableView(R.id.temp_high_rectangle_txt, 1)
            tempHighRectangleTxt.setText(
                WeatherUtils.formatTemperature(daily1Day?.temperatureMaxValue?.let { it.roundToInt() })
            )
            tempHighRectangleTxt.setTextSize(
                context.resources.getDimension(R.dimen.widget_size_12) * scale
            )
            // This entry constrains tv_high_temperature to the high text, with a literal start
            // margin of 10 that does not scale.
            val tempHighRectangleTxtConstraintLayout =
                ConstraintLayoutView(R.id.tv_high_temperature)
            tempHighRectangleTxtConstraintLayout.setTopToTop(R.id.temp_high_rectangle_txt)
            tempHighRectangleTxtConstraintLayout.setEndToStart(R.id.temp_high_rectangle_txt)
            // The literal 10 stays the same on every widget size.
            tempHighRectangleTxtConstraintLayout.setLayoutMarginStart(
                10
            )
            // The high text is centred on the up arrow and runs to the parent end.
            val tempHighRectangleIvTxtConstraintLayout =
                ConstraintLayoutView(R.id.temp_high_rectangle_txt)
            tempHighRectangleIvTxtConstraintLayout.setBottomToBottom(R.id.temp_high_rectangle_iv)
            tempHighRectangleIvTxtConstraintLayout.setEndToEnd(0)
            tempHighRectangleIvTxtConstraintLayout.setStartToEnd(R.id.temp_high_rectangle_iv)
            tempHighRectangleIvTxtConstraintLayout.setTopToTop(R.id.temp_high_rectangle_iv)

            // The down arrow is built like the up arrow, from a fixed drawable at the same scaled
            // size.
            val tempHeightRectangleIv =
                ConfigurableView(R.id.temp_low_rectangle_iv, 0)
            val letLowIConSize =
                (DimensionHelper.getScaledSize(context, R.dimen.widget_size_16, scale).toInt())
            tempHeightRectangleIv.setImageResource(R.drawable.ic_widget_temp_arrow_down)
            tempHeightRectangleIv.setLayoutWidth(
                letLowIConSize
            )
            tempHeightRectangleIv.setLayoutHeight(
                letLowIConSize
            )
            // The down arrow sits below the up arrow at the parent's start and bottom.
            val tempHeightRectangleIvConstraintLayout =
                ConstraintLayoutView(R.id.temp_low_rectangle_iv)
            tempHeightRectangleIvConstraintLayout.setBottomToBottom(0)
            tempHeightRectangleIvConstraintLayout.setEndToStart(R.id.temp_high_rectangle_txt)
            tempHeightRectangleIvConstraintLayout.setStartToStart(0)
            tempHeightRectangleIvConstraintLayout.setTopToBottom(R.id.temp_high_rectangle_iv)


            // tv_minimum_temperature follows the down arrow, apart from the visible low text.
            val tvMinimumTemperatureConstraintLayout =
                ConstraintLayoutView(R.id.tv_minimum_temperature)
            tvMinimumTemperatureConstraintLayout.setStartToEnd(R.id.temp_low_rectangle_iv)
            tvMinimumTemperatureConstraintLayout.setTopToTop(R.id.temp_low_rectangle_iv)


            // The low value is the rounded daily minimum at the same size as the high.
            val temperatureHeightRectangle =
                ConfigurableView(R.id.temp_low_rectangle_txt, 1)
            temperatureHeightRectangle.setText(
                WeatherUtils.formatTemperature(daily1Day?.temperatureMinValue?.let { it.roundToInt() })
            )
            temperatureHeightRectangle.setTextSize(
                context.resources.getDimension(R.dimen.widget_size_12) * scale
            )
            // The low text is centred on the down arrow with an unscaled end margin of 1.
            val tempLowRectangleTxtConstraintLayout =
                ConstraintLayoutView(R.id.temp_low_rectangle_txt)
            tempLowRectangleTxtConstraintLayout.setBottomToBottom(R.id.temp_low_rectangle_iv)
            tempLowRectangleTxtConstraintLayout.setEndToEnd(0)
            tempLowRectangleTxtConstraintLayout.setStartToEnd(R.id.temp_low_rectangle_iv)
            tempLowRectangleTxtConstraintLayout.setTopToTop(R.id.temp_low_rectangle_iv)
            tempLowRectangleTxtConstraintLayout.setLayoutMarginEnd(
                1
            )



            // The city text falls back through textOrDefault for a null location or city.
            val txtCityName =
                ConfigurableView(R.id.txt_city_name, 1)
            txtCityName.setTextSize(context.resources.getDimension(R.dimen.widget_size_14) * scale)
            txtCityName.setText(WeatherUtils.textOrDefault(context, locations?.city))

            // The city sits above the description, starting after the high text. Its margins use
            // scaleWidth, and setConstrainedWidth keeps it within them.
            val txtCityNameConstraintLayout = ConstraintLayoutView(R.id.txt_city_name)
            txtCityNameConstraintLayout.setConstrainedWidth()
            txtCityNameConstraintLayout.setBottomToTop(R.id.weather_des_txt_rectangle)
            txtCityNameConstraintLayout.setEndToEnd(0)
            txtCityNameConstraintLayout.setStartToEnd(R.id.temp_high_rectangle_txt)
            txtCityNameConstraintLayout.setTopToTop(R.id.txt_current_temperature)
            // One truncated value serves as both start and end margins.
            val margin =
                (context.resources.getDimension(R.dimen.widget_size_16) * scaleWidth).toInt()
            txtCityNameConstraintLayout.setLayoutMarginEnd(
                margin
            )
            txtCityNameConstraintLayout.setLayoutMarginStart(
                margin
            )




            // The warning icon sits at the description's end and is sized with the 20 dimension
            // times scale.
            val warningIv = ConfigurableView(R.id.warning_iv, 0)
            // The icon is visible only when the setting asks for the red indicator and the alert
            // list reports alert info. A null alertList compares as not true, so the icon is gone.
            val visibility = if (widgetSettingData.isShowRedIndicator
                && alertList?.checkAlertInfoIsExits() == true
            ) View.VISIBLE else View.GONE
            warningIv.setVisibility(visibility)
            val letIconSize_1 =
                (context.resources.getDimension(R.dimen.widget_size_20) * scale).toInt()
            warningIv.setLayoutWidth(letIconSize_1)
            warningIv.setLayoutHeight(letIconSize_1)

            // textPaint measures the unscaled weather text, and the result is multiplied by
            // scaleWidth so it can be compared with the scaled 182 dimension. Missing text
            // measures as an empty string.
            val width1 =
                RectangleCardIds.textPaint.measureText(
                    currentConditions?.weatherText ?: ""
                ) * scaleWidth
            // The 182 threshold is scaled with scaleWidth only, the same as the measured width.
            val fromDpToPx =
                DimensionHelper.getScaledSize(context, R.dimen.widget_size_182, scaleWidth)
            // The description is too wide for the space next to the warning icon.
            val isOpt = width1 >= fromDpToPx
            // The icon is tied to the description's top, bottom and end, and its horizontal place
            // comes from the start margin set below.
            val warningIvConstraintLayout = ConstraintLayoutView(R.id.warning_iv)
            warningIvConstraintLayout.setBottomToBottom(R.id.weather_des_txt_rectangle)
            warningIvConstraintLayout.setEndToEnd(R.id.weather_des_txt_rectangle)
            warningIvConstraintLayout.setTopToTop(R.id.weather_des_txt_rectangle)
            // The scaled 10 margin is set first; both branches below then call
            // setLayoutMarginStart again with a value based on the text width.
            warningIvConstraintLayout.setLayoutMarginStart(
                (DimensionHelper.getScaledSize(
                    context,
                    R.dimen.widget_size_10,
                    scaleWidth
                ).toInt())
            )
            // Example for a long text: if the scaled 182 size is 546 px and the 20 dimension times
            // scaleWidth is 60 px, the start margin becomes 486.
            if (isOpt) {
                warningIvConstraintLayout.setLayoutMarginStart(
                    (DimensionHelper.getScaledSize(
                        context,
                        R.dimen.widget_size_182,
                        scaleWidth
                    ) - context.resources.getDimension(R.dimen.widget_size_20) * scaleWidth).toInt()
                )
            } else {
                // For a shorter text the margin equals the scaled text width. For example, 120 px
                // of text at scaleWidth 0.9 gives 108.
                warningIvConstraintLayout.setLayoutMarginStart(width1.toInt())
            }

            // This ConfigurableView is the rectangle's weather description text.
            val lineSpacingMultiplier = ConfigurableView(
                R.id.weather_des_txt_rectangle, 1
            )
            // Its text size is the 14 dimension times the combined scale.
            val textConditionRectangleScaleSize =
                context.resources.getDimension(R.dimen.widget_size_14) * scale
            lineSpacingMultiplier.setTextSize(textConditionRectangleScaleSize)
            // The description gets an empty content description, while the big icon's content
            // description carries the same weather text.
            lineSpacingMultiplier.setContentDescription("")
            lineSpacingMultiplier.setText(WeatherUtils.textOrDefault(context, currentConditions?.weatherText))
            val weatherDesTxtRectangleConstraintLayout =
                ConstraintLayoutView(R.id.weather_des_txt_rectangle)
            // The description runs from the low text to the parent end below the city, and
            // setConstrainedWidth keeps it within those bounds.
            weatherDesTxtRectangleConstraintLayout.setConstrainedWidth()
            weatherDesTxtRectangleConstraintLayout.setEndToEnd(0)
            weatherDesTxtRectangleConstraintLayout.setStartToEnd(R.id.temp_low_rectangle_txt)
            weatherDesTxtRectangleConstraintLayout.setTopToBottom(R.id.txt_city_name)
            // The start and end margins are the scaled 16 dimension using scaleWidth.
            val desMargin =
                (DimensionHelper.getScaledSize(context, R.dimen.widget_size_16, scaleWidth)).toInt()
            weatherDesTxtRectangleConstraintLayout.setLayoutMarginStart(desMargin)
            weatherDesTxtRectangleConstraintLayout.setLayoutMarginEnd(desMargin)
            // When the text is long, the end margin is set again to the scaled 36 dimension
            // instead of 16.
            if (isOpt) {
                weatherDesTxtRectangleConstraintLayout.setLayoutMarginEnd(
                    (DimensionHelper.getScaledSize(
                        context,
                        R.dimen.widget_size_36,
                        scaleWidth
                    )).toInt()
                )
            }

            // Either list may be null, in which case its loop below does nothing and the row has
            // no entries.
            val forecast10Day = daily10Day?.dailyForecasts
            val hour1 = hour12?.hourlyList


            // The main page uses the daily forecast, the other page the hourly forecast. Both fill
            // the same six slot ids.
            if (isMain) {
                // Only entries 1 to 6 are shown; entry 0 is skipped and slot index-1 is used. So
                // entry 1 fills slot 0 and entry 6 fills slot 5. With fewer than seven entries the
                // later slots get nothing from this loop.
                forecast10Day?.forEachIndexed { index, forecasts10DayItem ->
                    if (index != 0 && index <= 6) {
                        // The slot's container, day label and icon ids are all taken at index-1.
                        val monId = RectangleCardIds.weeklyIds[index - 1]
                        val monWeId = RectangleCardIds.weeklyDescIds[index - 1]
                        val monIconId = RectangleCardIds.weeklyIconIds[index - 1]
                        // prefixId is the next slot's id, or -1 for the last entry, and
                        // prefixWeeklyIconId is the previous slot's id, or -1 for the first.
                        // Example: index 3 fills slot 2, ends at slot 3 and starts after slot 1.
                        val prefixId = if (index >= 6) {
                            -1
                        } else {
                            RectangleCardIds.weeklyIds[index]
                        }
                        // The -1 for index 1 is never used, because the first item is anchored to
                        // the parent instead.
                        val prefixWeeklyIconId = if (index <= 1) {
                            -1
                        } else {
                            RectangleCardIds.weeklyIds[index - 2]
                        }
                        // The max and min value ids are read at the same index-1 slot.
                        val prefixWeeklyTemId =
                            RectangleCardIds.weeklyMaxTempIds[index - 1]
                        val prefixWeeklyTemMaxId =
                            RectangleCardIds.weeklyMinTempIds[index - 1]
                        // isLow marks the first shown entry and isRight the last. They pick the
                        // anchors in the branch below.
                        val isLow = index == 1
                        val isRight = index == 6
                        // min recomputes the same smaller scale as scale above.
                        val min = Math.min(scaleWidth, scaleHeight)
                        // The day label shows the entry's weekStr at the 10 size times min.
                        val withDescMulTxt =
                            ConfigurableView(monWeId, 1)
                        withDescMulTxt.setTextSize(
                            context.resources.getDimension(R.dimen.widget_size_10) * min
                        )
                        withDescMulTxt.setText(
                            forecasts10DayItem.weekStr
                        )


                        // The container entry for the slot takes the chain constraints.
                        val iconToViewConstraint = ConstraintLayoutView(monId)
                        val widthVersion =
                            (DimensionHelper.getScaledSize(context, R.dimen.widget_size_16, scaleWidth).toInt())

                        // The first item hangs below cl_weather_info with a scaled 16 top margin,
                        // starts the horizontal chain at the parent start and links to the next
                        // slot.
                        if (isLow) {
                            iconToViewConstraint.setTopToBottom(R.id.cl_weather_info)
                            iconToViewConstraint.setLayoutMarginTop(
                                (context.resources.getDimension(R.dimen.widget_size_16) * min).toInt()
                            )
                            iconToViewConstraint.setHorizontalChainStyle(1)
                            iconToViewConstraint.setStartToStart(0)
                            iconToViewConstraint.setEndToStart(prefixId)
                            iconToViewConstraint.setLayoutMarginEnd(widthVersion)
                        } else {
                            // Later items align their tops with weekly_1 and start after the
                            // previous slot. The last one ends at the parent end with a start
                            // margin, and the others link to the next slot.
                            iconToViewConstraint.setTopToTop(R.id.weekly_1)
                            iconToViewConstraint.setStartToEnd(prefixWeeklyIconId)
                            if (isRight) {
                                iconToViewConstraint.setEndToEnd(0)
                                iconToViewConstraint.setLayoutMarginStart(widthVersion)
                            } else {
                                iconToViewConstraint.setEndToStart(prefixId)
                            }
                        }

                        // Three extra kind-2 entries are made for the label, icon and
                        // min-temperature ids, with no setters, and are added with the rest.
                        val bottomGoneConstraint = ConfigurableView(monWeId, 2)

                        // The day icon uses the entry's currentIcon, and its content description
                        // falls back to an empty string.
                        val weatherIconIv =
                            ConfigurableView(monIconId, 0)

                        weatherIconIv.setContentDescription(
                            forecasts10DayItem.currentPhrase ?: ""
                        )
                        weatherIconIv.setImageResource(
                            WeatherUtils.getWeatherIconRes(forecasts10DayItem.currentIcon)
                        )
                        // The day icon's side is the 22 dimension times min, truncated.
                        val icon_size =
                            (context.resources.getDimension(R.dimen.widget_size_22) * min).toInt()
                        weatherIconIv.setLayoutWidth(icon_size)
                        weatherIconIv.setLayoutHeight(icon_size)
                        val topGoneConstraint = ConfigurableView(monIconId, 2)

                        // The max value uses weeklyMaxTempIds and the min value uses
                        // weeklyMinTempIds, both at slot index-1.
                        val monTv =
                            ConfigurableView(prefixWeeklyTemId, 1)
                        monTv.setText(
                            WeatherUtils.formatTemperature(forecasts10DayItem.temperatureMaxValue?.let {
                                it.roundToInt()
                            })
                        )
                        monTv.setTextSize(
                            context.resources.getDimension(R.dimen.widget_size_12) * min
                        )
                        val bottomGoneConstraint2 =
                            ConfigurableView(prefixWeeklyTemId, 2)
                        // The min text mirrors the max text's size, and a null minimum stays null
                        // through the let.
                        val monTvMin =
                            ConfigurableView(prefixWeeklyTemMaxId, 1)
                        monTvMin.setText(
                            WeatherUtils.formatTemperature(forecasts10DayItem.temperatureMinValue?.let {
                                it.roundToInt()
                            })
                        )
                        monTvMin.setTextSize(
                            context.resources.getDimension(R.dimen.widget_size_12) * min
                        )
                        val ivWeatherBottomGone = ConfigurableView(prefixWeeklyTemMaxId, 2)

                        // Each slot adds nine entries to the page.
                        layoutItem.addViews(
                            withDescMulTxt,
                            iconToViewConstraint,
                            bottomGoneConstraint,
                            weatherIconIv,
                            topGoneConstraint,
                            monTv,
                            bottomGoneConstraint2,
                            monTvMin,
                            ivWeatherBottomGone
                        )
                    }
                }
            } else {
                // Hourly slots use index directly, 0 to 5, and null items are skipped. A null item
                // therefore leaves its slot without entries while the others still link to it.
                hour1?.forEachIndexed { index, forecasts12HourItem ->
                    if (index < 6 && forecasts12HourItem != null) {
                        // Slot ids are read at the same index, with no offset.
                        val todayId = RectangleCardIds.weeklyIds[index]
                        val todayWeekId = RectangleCardIds.weeklyDescIds[index]
                        val todayIconId = RectangleCardIds.weeklyIconIds[index]

                        // numId is the next slot, or -1 for the last, and loveId is the previous
                        // slot, or -1 for the first. The pattern is the same as the daily row,
                        // shifted by one.
                        val numId = if (index + 1 >= 6) {
                            -1
                        } else {
                            RectangleCardIds.weeklyIds[index + 1]
                        }
                        // The -1 for index 0 is not used, because the first item anchors to the
                        // parent.
                        val loveId = if (index <= 0) {
                            -1
                        } else {
                            RectangleCardIds.weeklyIds[index - 1]
                        }
                        // Hourly slots fill only the max-temperature id, from the hourly
                        // temperatureValue; no min value is set.
                        val weeklyTmpId =
                            RectangleCardIds.weeklyMaxTempIds[index]
                        // isHigh marks slot 0 and isEndGravity slot 5, the last of six.
                        val isHigh = index == 0
                        val isEndGravity = (index == 6 - 1)
                        // scaleSize is the same smaller scale as scale above.
                        val scaleSize = Math.min(scaleWidth, scaleHeight)
                        // The label shows hourlyStr through textOrDefault at the 10 size.
                        val bottomGoneConstraint =
                            ConfigurableView(todayWeekId, 1)

                        bottomGoneConstraint.setTextSize(
                            context.resources.getDimension(R.dimen.widget_size_10) * scaleSize
                        )
                        bottomGoneConstraint.setText(
                            WeatherUtils.textOrDefault(context, forecasts12HourItem.hourlyStr)
                        )
                        // The slot container takes the chain constraints.
                        val viewModelConstraint = ConstraintLayoutView(todayId)
                        val widthGone =
                            (DimensionHelper.getScaledSize(context, R.dimen.widget_size_16, scaleWidth).toInt())
                        // The first hourly item sits further down than the daily one, using the
                        // scaled 34 dimension instead of 16 as its top margin.
                        if (isHigh) {
                            viewModelConstraint.setTopToBottom(R.id.cl_weather_info)
                            viewModelConstraint.setLayoutMarginTop(
                                (context.resources.getDimension(R.dimen.widget_size_34) * scaleSize).toInt()
                            )
                            viewModelConstraint.setHorizontalChainStyle(1)
                            viewModelConstraint.setStartToStart(0)
                            viewModelConstraint.setEndToStart(numId)
                            viewModelConstraint.setLayoutMarginEnd(widthGone)
                        } else {
                            // Later items align with weekly_1 and chain from the previous slot,
                            // and the last ends at the parent end.
                            viewModelConstraint.setTopToTop(R.id.weekly_1)
                            viewModelConstraint.setStartToEnd(loveId)
                            if (isEndGravity) {
                                viewModelConstraint.setEndToEnd(0)
                                viewModelConstraint.setLayoutMarginStart(widthGone)
                            } else {
                                viewModelConstraint.setEndToStart(numId)
                            }
                        }
                        val ttt = ConfigurableView(todayWeekId, 2)

                        // The hourly icon's content description falls back to an empty string when
                        // iconPhrase is null.
                        val iconTop = ConfigurableView(todayIconId, 0)
                        iconTop.setContentDescription(forecasts12HourItem.iconPhrase ?: "")

                        iconTop.setImageResource(WeatherUtils.getWeatherIconRes(forecasts12HourItem.weatherIcon))
                        // The icon side is the 22 dimension times scaleSize, and the icon has an
                        // extra scaled 6 top margin that the daily icons lack.
                        val iconPaddingTop =
                            (context.resources.getDimension(R.dimen.widget_size_22) * scaleSize).toInt()
                        iconTop.setLayoutWidth(iconPaddingTop)
                        iconTop.setLayoutHeight(iconPaddingTop)
                        // The top margin is truncated to Int like the icon side.
                        iconTop.setLayoutMarginTop(
                            (context.resources.getDimension(R.dimen.widget_size_6) * scaleSize).toInt()
                        )
                        val tqqq = ConfigurableView(todayIconId, 2)
                        // The temperature text uses weeklyTmpId at the 12 size, and a null value
                        // stays null through the let.
                        val textViewTableMax =
                            ConfigurableView(weeklyTmpId, 1)

                        textViewTableMax.setText(
                            WeatherUtils.formatTemperature(forecasts12HourItem.temperatureValue?.let {
                                it.roundToInt()
                            })
                        )
                        textViewTableMax.setTextSize(
                            context.resources.getDimension(R.dimen.widget_size_12) * scaleSize
                        )
                        val typicalRichTextView = ConfigurableView(weeklyTmpId, 2)




                        // Each hourly slot adds seven entries to the page.
                        layoutItem.addViews(
                            bottomGoneConstraint,
                            viewModelConstraint,
                            ttt,
                            iconTop,
                            tqqq,
                            textViewTableMax,
                            typicalRichTextView
                        )


                    }
                }
            }








            // The page's click action passes viewIndex as the page index and 2 as the type, the
            // same number the rectangle branch puts as card_type.
            layoutItem.addActions(
                WidgetActions.createClickAction(
                    R.id.container_rectangle,
                    widgetSettingData,
                    context,
                    viewIndex,
                    2
                )
            )
            // The header entries are added after the row entries, so on every page the slots come
            // first in the item's list.
            layoutItem.addViews(
                retiangleIconBigIv,
                iconIvRectangleConstraintLayout,
                txtCurrentTemperature,
                txtCurrentTemperatureConstraintLayout,
                warningIv,
                warningIvConstraintLayout,
                txtCityName,
                txtCityNameConstraintLayout,
                lineSpacingMultiplier,
                weatherDesTxtRectangleConstraintLayout,
                clHighLowTemperature,
                highTemperatureIv,
                tempHighRectangleIvConstraintLayout,
                tempHighRectangleTxtConstraintLayout,
                tempHighRectangleTxt,
                tempHighRectangleIvTxtConstraintLayout,
                tempHeightRectangleIv,
                tempHeightRectangleIvConstraintLayout,
                tvMinimumTemperatureConstraintLayout,
                temperatureHeightRectangle,
                tempLowRectangleTxtConstraintLayout
            )


        }


    }

}
