/*
 * Builds, caches and persists a per-widget WidgetConfig snapshot of temperature unit, language and
 * location permissions. getWidgetConfig checks the in-memory map, then JSON stored under
 * config_<id>, and otherwise falls back to a live fetchState, caching whatever it gets.
 * saveWidgetConfig and the primary and secondary checks compare that snapshot with a fresh
 * fetchState.
 */
package app.widget2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import dagger.hilt.android.EntryPointAccessors
import app.di.AppEntryPoint
import app.util.LocationPermissionChecker
import app.util.Logger2
import app.weather.display.WeatherUtils
import java.util.concurrent.ConcurrentHashMap

object WidgetRepository {
  /**
   * Keyed by widget id; nothing in this object removes entries, so a snapshot stays until
   * saveWidgetConfig replaces it.
   */
  val widgetConfigCache = ConcurrentHashMap<Int, WidgetConfig>()

  suspend fun fetchState(context: Context): WidgetConfig {
    val component = EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java)
    val repository = component.unitsProvider()
    val unit = repository.tempUnit.unitToPreferenceString(repository.tempUnit.readUnit(context))
    // The locationName field is filled with WeatherUtils.getLanguage(), not a place name.
    val locationName = WeatherUtils.getLanguage()
    val hasBackgroundLocation =
      ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") ==
        PackageManager.PERMISSION_GRANTED
    val hasLocationPermission = LocationPermissionChecker.hasLocationPermission(context)
    return WidgetConfig(
      unit = unit,
      locationName = locationName,
      hasBackgroundLocationPermission = hasBackgroundLocation,
      hasLocationPermission = hasLocationPermission,
    )
  }

  suspend fun getWidgetConfig(context: Context, widgetId: Int): WidgetConfig {
    val repository = EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java).widgetConfigProvider()
    val cacheState = widgetConfigCache[widgetId]
    if (cacheState != null) {
      return cacheState
    }
    val newState =
      try {
        repository.preferences.getString("config_$widgetId", null)?.let { stored ->
          repository.gson.fromJson(stored, WidgetConfig::class.java)
        }
      } catch (error: Exception) {
        Logger2.errorWithTag(
          "SettingsDataStoreRepository",
          "getWidgetConfig widgetId $widgetId, exception $error",
        )
        null
      }
    // When nothing is stored or parsing fails, the live state is cached but not written to
    // preferences; only saveWidgetConfig persists.
    val cacheNewState = newState ?: fetchState(context)
    widgetConfigCache[widgetId] = cacheNewState
    return cacheNewState
  }

  /**
   * The stored or cached snapshot is the receiver and the live state the argument, so the check is
   * stored-versus-current.
   */
  suspend fun getWidgetPrimary(context: Context, widgetId: Int): Boolean {
    val current = getWidgetConfig(context, widgetId)
    val new = fetchState(context)
    return current.primaryFor(new)
  }

  suspend fun getWidgetSecondary(context: Context, widgetId: Int): Boolean {
    val current = getWidgetConfig(context, widgetId)
    val new = fetchState(context)
    return current.secondaryFor(new)
  }

  suspend fun saveWidgetConfig(context: Context?, widgetId: Int) {
    // A null context makes the save a silent no-op.
    context ?: return
    val repository = EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java).widgetConfigProvider()
    val cacheState = getWidgetConfig(context, widgetId)
    val newState = fetchState(context)
    // 仅在状态变更后写入
    if (cacheState != newState) {
      val json = repository.gson.toJson(newState)
      repository.preferences.edit().putString("config_$widgetId", json).apply()
      // The cache is updated together with the write, so later getWidgetConfig calls return this
      // state without re-reading preferences.
      widgetConfigCache[widgetId] = newState
    }
  }
}
