/*
 * Keeps one theme colour per widget, stored as a string in a Preferences DataStore under the
 * widget id's decimal string, with an in-memory map in front of it. setThemeColor reads the stored
 * value first and keeps it if it is not empty; otherwise it generates a colour, caches it and
 * persists it. getThemeColor prefers the cache and falls back to parsing the stored string.
 * resetThemeColor clears both places, and loadColorInto writes only the store, so a cached entry
 * for that id still wins in getThemeColor.
 */
package app.widget2

import android.content.Context
import android.text.TextUtils
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.taltato.weather.WeatherApplication
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.util.Logger2
import theme.ThemeColor
import utils.generateThemeColor
import utils.parseThemeColor

object ThemeColorUtils {

    private const val TAG = "ThemeColorUtils"

    /**
     * If the file is corrupt it is replaced by empty preferences, so every widget then reads back
     * null.
     */
    val Context.widgetThemeDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "widget_theme_key",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
    )

    suspend fun resetThemeColor(widgetId: Int) {
        themeColorCache.remove(widgetId)
        // Throws a NullPointerException if WeatherApplication.application has not been set yet.
        WeatherApplication.application!!.widgetThemeDataStore.edit {
            it.remove(
                stringPreferencesKey(
                    widgetId.toString()
                )
            )
        }
    }

    suspend fun getThemeColor(widgetId: Int): ThemeColor? {
        if (themeColorCache[widgetId] != null) {
            return themeColorCache[widgetId]
        }
        val originColorString = readThemeColor(widgetId)
        // TextUtils.isEmpty treats both null and "" as absent, so an empty stored string yields
        // null.
        if (!TextUtils.isEmpty(originColorString)) {
            // The parsed colour is not put into the cache, so each call reads the store again
            // until setThemeColor runs.
            return parseThemeColor(originColorString!!)
        }
        return null
    }

    /**
     * Lives only in process memory and starts empty in each process.
     */
    private val themeColorCache = mutableMapOf<Int, ThemeColor>()

    /** Read theme color
     * @param widgetId widget id
     * @return color string or null
     */
    suspend fun readThemeColor(widgetId: Int): String? {
        // The catch turns a failed read into empty preferences, so errors give null; first() takes
        // one snapshot and stops collecting.
        return WeatherApplication.application!!.widgetThemeDataStore.data
            .catch { emit(emptyPreferences()) }
            .map { it[stringPreferencesKey(widgetId.toString())] }
            .first()
    }

    /** Generate and store a theme color unless one was saved before
     * @param widgetId widget id
     */
    suspend fun setThemeColor(widgetId: Int) {
        val originColorString = readThemeColor(widgetId)
        if (!TextUtils.isEmpty(originColorString)) {
            // An existing stored colour always wins, so repeated calls never replace it with a new
            // one.
            themeColorCache[widgetId] = parseThemeColor(originColorString!!)
            Logger2.debugWithTag(TAG, "The theme color has been set before, no need to set it again!")
            return
        }
        val colorStateMap = generateThemeColor()
        themeColorCache[widgetId] = colorStateMap
        WeatherApplication.application!!.widgetThemeDataStore.edit {
            it[
                stringPreferencesKey(
                    widgetId.toString()
                )
            ] = colorStateMap.toColorString()
        }
    }

    /**
     * Returns the live map rather than a copy, so callers' changes alter what getThemeColor
     * returns.
     */
    fun getColorCache(): MutableMap<Int, ThemeColor> = themeColorCache

    /** Stores [color] as the widget's theme colour. */
    suspend fun loadColorInto(context: Context, widgetId: Int, color: ThemeColor) {
        context.widgetThemeDataStore.edit {
            it[stringPreferencesKey(widgetId.toString())] = color.toColorString()
        }
    }
}
