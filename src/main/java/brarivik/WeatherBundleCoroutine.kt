/*
 * Builds a weather Bundle from the first state the widget data flow emits. That state is mapped to
 * a response_status code and, on success, to optional current-condition fields. The
 * temperature-unit flag is then appended the same way tempUnitBundle reads it. The provider
 * argument is used only for its log tag.
 */
package brarivik

import android.content.Context
import android.icu.util.MeasureUnit
import android.os.Bundle
import app.di.AppComponent
import app.settings.SettingsRepository
import dagger.hilt.android.EntryPointAccessors
import com.taltato.weather.external.BrariVikProvider
import com.taltato.weather.repositories.bean.CurrentConditions
import di.SettingsEntryPoint
import kotlinx.coroutines.flow.first
import app.util.Logger2
import app.weather.display.WeatherUtils
import app.widget2.ErrorState
import app.widget2.IdleState
import app.widget2.NormalState
import app.widget2.RefreshState
import app.widget2.WidgetDataManager

suspend fun weatherBundle(appContext: Context, shareProvider: BrariVikProvider): Bundle {
    val bundle = Bundle()
    // isFirstShowCache and ignoreExtraCacheTime are false, so a cached result may be returned;
    // isRefreshing is true.
    val requestFlow = WidgetDataManager.getWidgetFlow(
        appContext,
        -100,
        1,
        isFirstShowCache = false,
        ignoreExtraCacheTime = false,
        isRefreshing = true
    )
    // first() suspends until one emission arrives and then stops collecting, so later refresh
    // states are not seen. It throws NoSuchElementException if the flow completes empty.
    when (val value = requestFlow.first()) {
        is NormalState -> {
            Logger2.debugWithTag(shareProvider.TAG, "fetch data success")
            // A missing or differently typed map entry gives null, which leaves status 1 with no
            // weather fields.
            val current = value.map["currentconditions/v1/"] as? CurrentConditions
            if (current != null) {
                // Each field is put only when present, so readers must treat the temperature, icon
                // and description keys as optional.
                current.temperature?.let { temp -> bundle.putInt("current_temp", WeatherUtils.roundToInt(temp.toDouble())) }
                current.weatherIcon?.let { icon -> bundle.putInt("current_weather_icon", icon.toInt()) }
                current.weatherText?.let { text -> bundle.putString("current_weather_description", text) }
            }
            bundle.putInt("response_status", 1)
        }
        is ErrorState -> {
            Logger2.debugWithTag(shareProvider.TAG, "fetch data failure, return NoNetWork state")
            bundle.putInt("response_status", 2)
        }
        is RefreshState, is IdleState -> {
            Logger2.debugWithTag(shareProvider.TAG, "fetch data failure, return NoPermission state")
            // Refresh and idle states both report status 3, kept apart from status 2 for errors.
            bundle.putInt("response_status", 3)
        }
    }

    val appComponent = EntryPointAccessors.fromApplication(appContext, SettingsEntryPoint::class.java) as AppComponent
    val temp = (appComponent.unitsProvider.get() as SettingsRepository)
        .tempUnit.readUnit(appContext)
    bundle.putBoolean("temp_unit", temp == MeasureUnit.CELSIUS)

    return bundle
}
