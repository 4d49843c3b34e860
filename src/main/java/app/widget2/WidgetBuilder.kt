package app.widget2

import android.content.Context
import android.os.Bundle
import app.card.CardBuilder
import com.taltato.weather.repositories.bean.Locations
import com.taltato.weather.repositories.bean.WidgetSettingBean

/** Builds one widget style's card: first its look, then the card JSON from the weather data. */
interface WidgetBuilder {
    /**
     * Declared as Any, but createCardInfo casts the result to WidgetFeature, so implementations
     * must return one.
     */
    suspend fun load(widgetSize: Int, isRed: Boolean, isAod: Boolean, hasCurrentConditions: Boolean): Any

    /**
     * style is the value load returned for the same card.
     */
    fun buildElement(
        context: Context,
        widgetId: Int,
        bundle: Bundle?,
        style: WidgetFeature,
        widgetSettingData: WidgetSettingBean,
        locations: Locations?,
        weatherDatas: Map<String, Any?>,
    ): CardBuilder
}
