package app.widget

import android.content.Context
import android.os.Bundle
import app.card.CardBuilder
import app.remote.widget.ConfigurableView
import app.widget.builder.WidgetStyleBuilder
import app.widget2.EmptyState
import app.widget2.ErrorState
import app.widget2.IdleState
import app.widget2.NormalState
import app.widget2.RefreshState
import app.widget2.WidgetBuilder
import app.widget2.WidgetEvent
import app.widget2.WidgetFeature
import app.widget3.WidgetSettingManager
import com.taltato.weather.R
import com.taltato.weather.repositories.bean.AlertList
import com.taltato.weather.repositories.bean.Locations
import com.taltato.weather.repositories.bean.WidgetSettingBean

/** What a card is built from: the widget's setting, its city and the weather data by API path. */
class WidgetCardData(
    val setting: WidgetSettingBean,
    val locations: Locations?,
    val weatherDatas: Map<String, Any?>,
)

/**
 * Builds the card JSON a provider pushes to the card host: the weather card of the widget's style
 * for data, a message card for the other events.
 */
object WidgetCardBuilder {
    /** The extra with which the host tells that the widget shows on the always-on display. */
    const val KEY_AOD = "is_aod"

    /** The host's api_level of the latest call (the message handler sets it). */
    @Volatile
    var pendingWidgetId: Int = 0

    /**
     * NormalState builds the weather card, EmptyState a loading card, and every other event a
     * message card. The setting is read first in every case.
     */
    suspend fun createCardInfo(
        context: Context,
        widgetId: Int,
        options: Bundle?,
        widgetType: Int,
        forceUpdate: Boolean,
        event: WidgetEvent,
        builder: WidgetBuilder,
    ): CardBuilder? {
        val setting = WidgetSettingManager.getWidgetSetting(context, widgetId)
        return when (event) {
            is NormalState -> {
                // An unchecked cast; nothing verifies the key types here.
                @Suppress("UNCHECKED_CAST")
                val data = WidgetCardData(setting, event.cityInfo, event.map as Map<String, Any?>)
                val alerts = data.weatherDatas["alerts/v1/"] as? AlertList
                // Red needs both the setting and alerts being present. A missing entry, or one of
                // another type, counts as no alerts.
                val isRed = setting.isShowRedIndicator && alerts?.checkAlertInfoIsExits() == true
                // With no options, or no extra, the card is not AOD.
                val isAod = options?.getBoolean(KEY_AOD) == true
                // A key that is present with a null value counts as no current conditions.
                val hasCurrentConditions = data.weatherDatas["currentconditions/v1/"] != null
                // load must return a WidgetFeature, otherwise this cast throws.
                val style = builder.load(widgetId, isRed, isAod, hasCurrentConditions) as WidgetFeature
                builder.buildElement(context, widgetId, options, style, setting, data.locations, data.weatherDatas)
            }
            is EmptyState -> createLoadingCard(context, widgetId, options, setting, builder)
            else -> createSimpleCard(context, widgetId, options, widgetType, event, forceUpdate, builder)
        }
    }

    /** A card saying the weather is being loaded, or, for a located widget, that it is being located. */
    suspend fun createLoadingCard(
        context: Context,
        widgetId: Int,
        options: Bundle?,
        setting: WidgetSettingBean?,
        builder: WidgetBuilder?,
    ): CardBuilder = messageCard(context, options, builder, context.getString(
        if (setting?.isGeoType() == true) R.string.widget_card_locating else R.string.widget_card_loading))

    /**
     * A message card for an event without data; a tap opens the app (whose location prompt
     * follows), or the widget's settings when its location is missing.
     */
    suspend fun createSimpleCard(
        context: Context,
        widgetId: Int,
        options: Bundle?,
        widgetType: Int,
        event: WidgetEvent,
        forceUpdate: Boolean,
        builder: WidgetBuilder?,
    ): CardBuilder {
        // RefreshState and IdleState both show the no-location message.
        val message = when (event) {
            is RefreshState, is IdleState -> R.string.widget_card_no_location
            is ErrorState -> R.string.weather_widget_no_connection
            else -> R.string.widget_card_no_data
        }
        val card = messageCard(context, options, builder, context.getString(message))
        val setting = WidgetSettingManager.getWidgetSetting(context, widgetId)
        // The setting is read again here. The click bundle carries page 0 and card type -1.
        card.addAction(WidgetActions.createClickAction(R.id.root_view_simple, setting, context, 0, -1))
        return card
    }

    private fun messageCard(context: Context, options: Bundle?, builder: WidgetBuilder?, message: String): CardBuilder {
        val card = CardBuilder(R.layout.widget_simple_card, context.packageName, authorityOf(builder))
        val root = ConfigurableView(R.id.root_view_simple, 2)
        val width = options?.getInt("width") ?: 0
        val height = options?.getInt("height") ?: 0
        // Bundle.getInt returns 0 for a missing key, so the layout's own size is kept unless both
        // sizes are given.
        if (width != 0 && height != 0) {
            root.setLayoutWidth(width)
            root.setLayoutHeight(height)
        }
        val text = ConfigurableView(R.id.simple_card_txt, 1)
        text.setText(message)
        card.addView(root, text)
        return card
    }

    /** The card authority of the provider whose style the builder draws. */
    private fun authorityOf(builder: WidgetBuilder?): String =
        when ((builder as? WidgetStyleBuilder)?.styleType) {
            // A builder of another type, or null, falls through to the square authority.
            WidgetStyleBuilder.STYLE_CIRCLE -> "com.taltato.weather.widget.circle"
            WidgetStyleBuilder.STYLE_COMBO -> "com.taltato.weather.widget.combo"
            WidgetStyleBuilder.STYLE_RECTANGLE -> "com.taltato.weather.widget.rectangle"
            else -> "com.taltato.weather.widget.square"
        }
}
