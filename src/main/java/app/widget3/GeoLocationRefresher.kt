/*
 * Posts the saved geo city to the view model's state when its key or city differs from the current
 * one, then, if forced and the save is stale or the language changed, locates afresh and posts the
 * new city when it differs.
 */
package app.widget3

import android.text.TextUtils
import app.util.Logger2
import com.taltato.weather.ui.widget.config.WidgetSettingsViewModel

/** Runs off the main thread (WidgetConfigFragment.updatePermissionState), so the state is posted. */
internal suspend fun refreshGeoLocation(viewModel: WidgetSettingsViewModel, forceLocate: Boolean) {
    val savedGeo = viewModel.geoCityRepository.getBaseLocationInfo()
    Logger2.debug("requestGeoCityInfo lastGeoCityInfo ${savedGeo?.locationKey}")
    val hasSavedKey = !TextUtils.isEmpty(savedGeo?.locationKey)
    val current = viewModel.mutableState.value
    if (hasSavedKey && (savedGeo?.locationKey != current?.locationKey || savedGeo?.city != current?.city)) {
        viewModel.mutableState.postValue(savedGeo)
    }
    // Stale at 30 minutes (1,800,000 ms) or older; with no saved info the time falls back to -1,
    // so it always counts as stale.
    val isGeoExpired = System.currentTimeMillis() - (savedGeo?.lastUpdateTime ?: -1L) >= 30 * 60 * 1000L
    val langChanged = viewModel.settingsRepository.languageChanged()
    if (forceLocate && (isGeoExpired || langChanged)) {
        Logger2.debug(
            "requestGeoCityInfo isForceLocate $forceLocate, " +
                "isGeoInValid $isGeoExpired, " +
                "isLastLocateLanguageChanged $langChanged, " +
                "isLastGeoInfoExist ${hasSavedKey}~"
        )
        viewModel.locationProvider.getLocation(forceLocate)
            .let { viewModel.geoCityRepository.getGeoCity(it, langChanged) }
            .also { if (it != savedGeo) viewModel.mutableState.postValue(it) }
    }
}
