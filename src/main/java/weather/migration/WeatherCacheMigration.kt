/*
 * Reads every row of the old weather_info table and decodes its simple, air quality and details
 * JSON columns into beans. It rebuilds those beans into per-endpoint WeatherInfo objects, keyed by
 * request path. Each row's map is stored in WeatherCache.cacheMap under the row's location key.
 * The same cursor, converter and database are then passed to helper.cacheWeatherInfo for that row.
 * The elapsed time is logged once after the loop, and only when the query returned columns.
 */
package weather.migration

import android.text.TextUtils

import androidx.sqlite.db.SupportSQLiteDatabase

import app.database.Injector
import app.di.AppComponent
import app.util.Logger2

import com.taltato.weather.WeatherApplication
import com.taltato.weather.repositories.bean.AirQualityInfoBean
import com.taltato.weather.repositories.bean.AlertData
import com.taltato.weather.repositories.bean.AlertList
import com.taltato.weather.repositories.bean.CurrentAirQuality
import com.taltato.weather.repositories.bean.CurrentConditions
import com.taltato.weather.repositories.bean.DetailsWeatherInfoBean
import com.taltato.weather.repositories.bean.Forecasts10Day
import com.taltato.weather.repositories.bean.Forecasts12Hour
import com.taltato.weather.repositories.bean.Forecasts1Day
import com.taltato.weather.repositories.bean.SimpleWeatherInfoBean
import com.taltato.weather.repositories.bean.WeatherInfo

import weather.database.WeatherCacheHelper

// 兼容Weather数据库3to4，缓存升级为WeatherCache
class WeatherCacheMigration(
    private val helper: WeatherCacheHelper,
    private val database: SupportSQLiteDatabase
) {

    /**
     * 兼容Weather数据库3to4，缓存升级为WeatherCache
     */
    public suspend fun migrate() {
        // WeatherApplication.application must already be set, or the !! throws before any row is
        // read.
        val appComponent = Injector.get(WeatherApplication.application!!, AppComponent::class.java)
        // This provider's object is the JSON decoder for every column below and is also handed to
        // helper.cacheWeatherInfo.
        val gson = appComponent.notificationServiceProvider.get()
        // Start time for the duration written to the log at the end.
        val start = System.currentTimeMillis()
        val cursor = database.query("SELECT * FROM weather_info")
        // A result with no columns skips both the loop and the log.
        if (cursor.columnNames.isNotEmpty()) {
            // isClosed is tested before each moveToNext, because the cursor is also handed to
            // helper.cacheWeatherInfo on every pass; once it is closed, the loop ends.
            while (!cursor.isClosed && cursor.moveToNext()
            ) {
                // With SELECT *, column 0 is the table's first column, read here as the location
                // key.
                val locationKey = cursor.getString(0)
                // 缓存的简略天气数据
                val currentSimpleWeatherJson = cursor.getString(cursor.getColumnIndex("simple_weather_info"))
                val currentSimpleLastUpdateTime =
                    cursor.getLong(cursor.getColumnIndex("simple_info_last_update_time"))
                // A null result means the row has no simple data, and the 1-day, current
                // conditions and alerts entries all become null.
                val currentCachedSimpleWeatherInfoBean =
                    gson.fromJson<SimpleWeatherInfoBean>(
                        SimpleWeatherInfoBean::class.java,
                        currentSimpleWeatherJson
                    )
                // 缓存的空气质量数据
                val currentAirQualityJson = cursor.getString(cursor.getColumnIndex("air_quality_info"))
                // When this decodes to a bean, it takes priority over the air quality fields
                // inside the simple bean.
                val cachedAirQualityInfoBean =
                    gson.fromJson<AirQualityInfoBean>(
                        AirQualityInfoBean::class.java,
                        currentAirQualityJson
                    )
                // 缓存的详情天气数据
                val detailsWeatherJson = cursor.getString(cursor.getColumnIndex("details_weather_info"))
                // This is the fallback timestamp for both the 10-day and 12-hour entries.
                val detailsLastUpdateTime =
                    cursor.getLong(cursor.getColumnIndex("details_info_last_update_time"))
                val currentDetailsWeatherInfoBean =
                    gson.fromJson<DetailsWeatherInfoBean>(
                        DetailsWeatherInfoBean::class.java,
                        detailsWeatherJson
                    )
                // All six path keys are always written for each row, with a null value when the
                // source bean is missing.
                val cacheMap: MutableMap<String, WeatherInfo?> = HashMap()
                // Only the rise and set epochs and the max and min temperatures are carried over;
                // the other constructor arguments are null.
                cacheMap["forecasts/v1/daily/1day/"] =
                    if (currentCachedSimpleWeatherInfoBean != null) {
                        val daily1dayWeatherInfo =
                            Forecasts1Day(
                                null,
                                currentCachedSimpleWeatherInfoBean.epochRise,
                                null,
                                currentCachedSimpleWeatherInfoBean.epochSet,
                                currentCachedSimpleWeatherInfoBean.temperatureMaximumValue,
                                currentCachedSimpleWeatherInfoBean.temperatureMinimumValue
                            )
                        // The bean's own lastUpdateTime wins, and the row's
                        // simple_info_last_update_time is used only when it is null; for example,
                        // a null bean time and a column value of 5000 give 5000.
                        daily1dayWeatherInfo.lastUpdateTime =
                            if (currentCachedSimpleWeatherInfoBean.lastUpdateTime == null) (if (currentSimpleLastUpdateTime == null) -1 else currentSimpleLastUpdateTime) else currentCachedSimpleWeatherInfoBean.lastUpdateTime
                        daily1dayWeatherInfo
                    } else {
                        null
                    }
                // Built from the same simple bean with the same timestamp rule as the 1-day entry.
                cacheMap["currentconditions/v1/"] =
                    if (currentCachedSimpleWeatherInfoBean != null) {
                        val currentWeatherInfo = CurrentConditions(
                            null,
                            currentCachedSimpleWeatherInfoBean.realFeelTemperaturePhrase,
                            currentCachedSimpleWeatherInfoBean.realFeelTemperature,
                            currentCachedSimpleWeatherInfoBean.relativeHumidity,
                            currentCachedSimpleWeatherInfoBean.tempratureValue,
                            currentCachedSimpleWeatherInfoBean.uvIndexValue,
                            currentCachedSimpleWeatherInfoBean.uvIndexText,
                            currentCachedSimpleWeatherInfoBean.weatherIcon,
                            currentCachedSimpleWeatherInfoBean.weatherText,
                            currentCachedSimpleWeatherInfoBean.windSpeed,
                            currentCachedSimpleWeatherInfoBean.windDirection
                        )
                        currentWeatherInfo.lastUpdateTime =
                            if (currentCachedSimpleWeatherInfoBean.lastUpdateTime == null) (if (currentSimpleLastUpdateTime == null) -1 else currentSimpleLastUpdateTime) else currentCachedSimpleWeatherInfoBean.lastUpdateTime
                        currentWeatherInfo
                    } else {
                        null
                    }
                // An AlertList is built whenever the simple bean exists, even with no alerts, so
                // the result can be an empty list rather than null.
                cacheMap["alerts/v1/"] = if (currentCachedSimpleWeatherInfoBean != null) {
                    val alertListData: MutableList<AlertData?> =
                        ArrayList()
                    if (currentCachedSimpleWeatherInfoBean.alerts != null) {
                        for (alert in currentCachedSimpleWeatherInfoBean.alerts) {
                            // Null entries are dropped, and only the id, details, description,
                            // link and priority fields are copied; the last field is null.
                            if (alert != null) {
                                val alertData =
                                    AlertData(
                                        alert.alertID,
                                        alert.details,
                                        alert.description,
                                        alert.mobileLink,
                                        alert.priority,
                                        null
                                    )
                                alertListData.add(alertData)
                            }
                        }
                    }
                    val alertList = AlertList(alertListData)
                    // Unlike the other entries, alerts always take the row's column timestamp and
                    // ignore the bean's lastUpdateTime.
                    alertList.lastUpdateTime = (if (currentSimpleLastUpdateTime == null) -1 else currentSimpleLastUpdateTime)
                    alertList
                } else {
                    null
                }
                cacheMap["airquality/v2/currentconditions/"] = if (cachedAirQualityInfoBean != null) {
                    val airQuality = CurrentAirQuality(
                        cachedAirQualityInfoBean.airQualityText,
                        cachedAirQualityInfoBean.airQualityValue,
                        cachedAirQualityInfoBean.airQualityLink
                    )
                    // The dedicated bean's time is copied as is, with no fallback to a row column.
                    airQuality.lastUpdateTime = cachedAirQualityInfoBean.lastUpdateTime
                    airQuality
                } else {
                    // Fallback path: with no decoded air quality bean, the simple bean's air
                    // quality fields are used, but only when its text is non-empty.
                    if (currentCachedSimpleWeatherInfoBean != null
                        && !TextUtils.isEmpty(currentCachedSimpleWeatherInfoBean.airQualityText)
                    ) {
                        // The value must be null or non-zero, and the link must be non-empty; for
                        // example, value 0 gives a null entry, while a null value with a link
                        // keeps the entry.
                        if ((currentCachedSimpleWeatherInfoBean.airQualityValue == null || currentCachedSimpleWeatherInfoBean.airQualityValue != 0)
                            && !TextUtils.isEmpty(currentCachedSimpleWeatherInfoBean.airQualityLink)
                        ) {
                            val airQuality =
                                CurrentAirQuality(
                                    currentCachedSimpleWeatherInfoBean.airQualityText,
                                    currentCachedSimpleWeatherInfoBean.airQualityValue,
                                    currentCachedSimpleWeatherInfoBean.airQualityLink
                                )
                            // The simple bean's lastUpdateTime is taken directly here, so it may
                            // be null; there is no row-column fallback.
                            airQuality.lastUpdateTime =
                                currentCachedSimpleWeatherInfoBean.lastUpdateTime
                            airQuality
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
                // Built from the details bean, using details_info_last_update_time when the bean's
                // own time is null.
                cacheMap["forecasts/v1/daily/10day/"] =
                    if (currentDetailsWeatherInfoBean != null) {
                        val daily10daysWeatherInfo = Forecasts10Day(
                            currentDetailsWeatherInfoBean.dailyList,
                            currentDetailsWeatherInfoBean.dailyWeatherInfoLink
                        )
                        daily10daysWeatherInfo.lastUpdateTime =
                            if (currentDetailsWeatherInfoBean.lastUpdateTime == null) (if (detailsLastUpdateTime == null) -1 else detailsLastUpdateTime) else currentDetailsWeatherInfoBean.lastUpdateTime
                        daily10daysWeatherInfo
                    } else {
                        null
                    }
                // The hourly beans are modified in place before wrapping, so Forecasts12Hour holds
                // the same list with hourlyStr already filled in.
                cacheMap["forecasts/v1/hourly/12hour/"] =
                    if (currentDetailsWeatherInfoBean != null) {
                        // 预先格式化每小时的显示文本
                        if (currentDetailsWeatherInfoBean.hourlyList != null) {
                            // Each element's dateTime is read directly, so the list elements are
                            // expected to be non-null.
                            for (hour in currentDetailsWeatherInfoBean.hourlyList) {
                                hour.hourlyStr =
                                    Injector.formatHourly(WeatherApplication.application!!, hour.dateTime)
                            }
                        }
                        val hours12daysWeatherInfo =
                            Forecasts12Hour(currentDetailsWeatherInfoBean.hourlyList)
                        hours12daysWeatherInfo.lastUpdateTime =
                            if (currentDetailsWeatherInfoBean.lastUpdateTime == null) (if (detailsLastUpdateTime == null) -1 else detailsLastUpdateTime) else currentDetailsWeatherInfoBean.lastUpdateTime
                        hours12daysWeatherInfo
                    } else {
                        null
                    }
                // put replaces any earlier map stored under the same key, so with duplicate
                // location keys the last row read wins.
                WeatherCache.Companion.cacheMap.put(
                    locationKey,
                    cacheMap
                )
                // Called once per row after the in-memory put, while the cursor is still
                // positioned on this row.
                helper.cacheWeatherInfo(cursor, gson, locationKey, database)
            }
            // Logs the elapsed milliseconds and whether the database is still open after all rows.
            Logger2.debugWithTag("WeatherAutoMigration3To4",
                "onPostMigrate: Time-consuming database compatibility " + (System.currentTimeMillis() - start)
                        + ", db.isOpen " + database.isOpen
            )
        }
    }

}
