/*
 * Keeps a per-widget location-state int in a preferences DataStore, fronted by an in-memory map.
 * Writes update both; reads fill the map from the store only on a miss, and a value of 100 or 1
 * counts as enabled.
 */
package app.widget2

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.units.PrefReadErrorHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

object WidgetLocationStore {
  val cache = mutableMapOf<Int, Int>()

  /**
   * A corrupt store file is replaced with empty preferences, so every widget's state is lost and
   * reads as disabled.
   */
  private val Context.widgetLocationStates by
    preferencesDataStore(
      name = "widget-location-state",
      corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
    )

  suspend fun updateWidgetLocation(context: Context, widgetId: Int, state: Int) {
    cache.set(widgetId, state)
    context.widgetLocationStates.edit { preferences ->
      preferences[intPreferencesKey("location_state_$widgetId")] = state
    }
  }

  suspend fun isLocationStateEnabled(context: Context, widgetId: Int): Boolean {
    // A widget with nothing stored never gets cached, so each check for it re-reads the store and
    // returns false.
    if (cache.isEmpty() || !cache.containsKey(widgetId)) {
      val data =
        context.widgetLocationStates.data.catch { cause -> PrefReadErrorHandler(13).restartWith(this, cause) }
      val value = ModeSwitchFlow(data, widgetId, 0).first() as Int?
      value?.let { cache[widgetId] = it }
    }
    return cache[widgetId] == 100 || cache[widgetId] == 1
  }
}
