/*
 * Decides whether a background run should fetch weather and post notices, then does so.
 * performRequest checks, in order, the minimum interval since the last stored request, the
 * notification and background-location permissions plus the location check, and whether the
 * forecast or alert switch is on. It then stores the request time and calls
 * requestWeatherAndNotify, which fetches only the enabled keys and passes the response to
 * processWeatherEntries. That routes the hourly forecast to showForecastNotification and the first
 * alert to handleWeatherAlert. Repeat notices are held back by persisted state: the last forecast
 * content as JSON, and the last alert notification id.
 */
package app.notice

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import app.helper.GuidePercentHelper
import json.JsonMapper
import app.settings.SettingsRepository
import app.units.DataStoreProvider
import app.units.lastNotifyContentFlow
import app.units.lastRequestTimeFlow
import app.units.saveNotifyContent
import app.units.saveRequestTime
import app.util.LocationPermissionChecker
import app.util.Logger2
import app.weather.display.WeatherUtils
import app.weather.fetch.WeatherUseCase
import app.weather.fetch.WeatherResponse
import com.taltato.weather.R
import com.taltato.weather.ossupport.onlineconfig.OnLineConfigUtils
import com.taltato.weather.repositories.bean.AlertData
import com.taltato.weather.repositories.bean.AlertList
import com.taltato.weather.repositories.bean.Forecasts12Hour
import com.taltato.weather.repositories.bean.Forecasts12HourItem
import com.taltato.weather.repositories.bean.Locations
import com.taltato.weather.ui.main.MainActivity
import com.taltato.weather.workmanager.task.RequestWeatherNotice.NotifyContent
import com.taltato.weather.WeatherApplication as Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The `scope` property is the weather use case that performs the fetch; the coroutine scope used
 * to run it is passed separately into performRequest.
 */
class WeatherNoticeWorker(
    val context: Context,
    val settingsRepository: SettingsRepository,
    val scope: WeatherUseCase
) : NoticeWorkTask<Any> {

    /**
     * Every path returns Result.success, never failure or retry; the early exits only differ in
     * the message stored under NOTICE_WORKER_KEY_RESULT.
     */
    override suspend fun performRequest(coroutineScope: CoroutineScope): Result? {
        Logger2.info(LOGGER_TAG, "Request Weather Notice doWork")

        // The interval check comes first, so a refused run leaves the stored request time
        // unchanged.
        if (!isBeyondRequestInterval()) {
            Logger2.debug(LOGGER_TAG, "Still in min interval, refuse request")
            val resultData = Data.Builder().apply { putString(NOTICE_WORKER_KEY_RESULT, "Request too fast, wait for a while!") }.build()
            return Result.success(resultData)
        }

        //权限检查
        val requestNoticePermissionDeny = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
        // This flag is true when the location check fails; the message below reports it in the
        // first slot.
        val requestLocationPermissionDeny = !LocationPermissionChecker.isLocationEnables(context)

        if (requestNoticePermissionDeny || requestLocationPermissionDeny) {
            val resultData = Data.Builder().apply { putString(NOTICE_WORKER_KEY_RESULT, "no network $requestLocationPermissionDeny or no permission $requestNoticePermissionDeny, don't continue perform logic") }.build()
            return Result.success(resultData)
        }

        //开关检查
        val forecastSwitch = settingsRepository.forecastSwitchFlow().first()
        val alertSwitch = settingsRepository.alertSwitchFlow().first()
        // Both flows have already been read, so `or` only combines the two values; the run stops
        // when both are false.
        val powerSwitch = forecastSwitch or alertSwitch

        if (!powerSwitch) {
            val resultData = Data.Builder().apply { putString(NOTICE_WORKER_KEY_RESULT, "notice switch not open， don't continue perform logic") }.build()
            return Result.success(resultData)
        }

        // The time is saved before the fetch, so a fetch that fails or posts nothing still starts
        // a new interval.
        val now = System.currentTimeMillis()
        DataStoreProvider.getDataStore(Application.application!!).edit {
            it.saveRequestTime(now)
        }

        val requestResult = requestWeatherAndNotify(coroutineScope, forecastSwitch, alertSwitch)

        // A null here means the fetch gave no response or the block did not finish, and it is
        // reported as an unknown error.
        return requestResult ?: run {
            val resultData = Data.Builder().apply { putString(NOTICE_WORKER_KEY_RESULT, "Unknown error!") }.build()
            Result.success(resultData)
        }
    }

    suspend fun showForecastNotification(locations: Locations, recentPrecipitation: List<Forecasts12HourItem>) {
        // Takes the first item with precipitation whose time is still ahead and whose content
        // differs from the last notice. epochDateTime is in seconds and is scaled to milliseconds,
        // so 5,000 becomes 5,000,000 for the comparison. isNewNotifyContent reads DataStore, and
        // it runs only for items that pass the first two checks.
        val futureForecast = recentPrecipitation.firstOrNull {
            if (it.hasPrecipitation != true) return@firstOrNull false
            val isFutureTime = it.epochDateTime?.let { timeMills -> (timeMills * 1000) >= System.currentTimeMillis() }
            Logger2.debug(LOGGER_TAG, "isFutureForecast isFutureTime: $isFutureTime")
            isFutureTime == true && isNewNotifyContent(locations, it)
        }

        if (futureForecast != null) {
            val title = context.getString(R.string.notification_title)
            // The format arguments are the phrase, the city and the forecast time as formatted by
            // WeatherUtils.
            val content = String.format(context.getString(R.string.notification_string),futureForecast.iconPhrase,locations.city,
                WeatherUtils.formatTime(context,futureForecast.dateTime))
            Logger2.debug("NotificationUtils", "showWeatherNotification -> title $title,content$content")
            // Post the forecast on the low-importance notice channel, opening the main screen on tap
            val manager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            if (manager != null) {
                val channelName = context.resources.getString(R.string.settings_notifications_label)
                val channelManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
                // The channel is created on each post with the same id; Android keeps the existing
                // channel's importance when a channel is re-created.
                val channel = NotificationChannel("notice_channel_id", channelName, NotificationManager.IMPORTANCE_LOW)
                channelManager?.createNotificationChannel(channel)
                val builder = NotificationCompat.Builder(context, "notice_channel_id")
                builder.setContentTitle(title)
                builder.setContentText(content)
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("from", "notification")
                builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
                builder.setSmallIcon(R.drawable.ic_notification)
                builder.setStyle(NotificationCompat.BigTextStyle())
                // The fixed id 428 makes each new forecast notice replace the one before it.
                manager.notify(428, builder.build())
            }
            // The content is saved even when no NotificationManager was found, so the same
            // forecast item will not qualify again.
            val notifyStr = buildNotifyContentJson(locations, futureForecast)
            DataStoreProvider.getDataStore(Application.application!!).edit {
                it.saveNotifyContent(notifyStr)
            }
        }
    }

    suspend fun handleWeatherAlert(alert: AlertData) {
        val notificationId = settingsRepository.lastNotificationId()
        // The id is the sum of the two text hash codes, with a null counting as 0; hashes of 10
        // and 20 give 30. Only the last id is kept, so an alert that comes back after a different
        // one is shown again.
        val alertId = (alert.descriptionLocalized?.hashCode() ?: 0) + (alert.summary?.hashCode() ?: 0)
        Logger2.debug(LOGGER_TAG, "handleWeatherAlert prevId: ${notificationId}, notificationId: $alertId")
        val shouldNotification =
            !alert.descriptionLocalized.isNullOrBlank() && !alert.summary.isNullOrBlank() && notificationId != alertId
        if (shouldNotification) {
            val title = alert.descriptionLocalized!!
            val content = alert.summary!!
            Logger2.debug(LOGGER_TAG, "handleWeatherAlerts ${alert.descriptionLocalized}")
            GuidePercentHelper.showAlertNotification(context, title, content)
            settingsRepository.saveNotificationId(alertId)
        }
    }

    suspend fun processWeatherEntries(response: WeatherResponse) {
        @Suppress("UNCHECKED_CAST")
        val entries = response.map as Map<String, Any?>
        for (entry in entries.entries) {
            if (entry.key == "forecasts/v1/hourly/12hour/") {
                // Null items are dropped, and an empty or missing list skips the forecast step.
                val forecasts = (entry.value as? Forecasts12Hour)?.hourlyList?.filterNotNull()
                if (!forecasts.isNullOrEmpty()) {
                    showForecastNotification(response.cityInfo, forecasts)
                }
            } else if (entry.key == "alerts/v1/") {
                val alertList = (entry.value as? AlertList)?.alerts
                val alert = WeatherUtils.firstAlert(alertList)
                if (alert != null) {
                    handleWeatherAlert(alert)
                }
            }
        }
    }

    suspend fun requestWeatherAndNotify(coroutineScope: CoroutineScope, forecastSwitch: Boolean, alertSwitch: Boolean): Result? {
        var result: Result? = null
        // The block runs in the caller's scope. join below waits for it, so result is only read
        // after the block has finished.
        val job = coroutineScope.launch {
            val keys = mutableListOf<String>().apply {
                if (forecastSwitch) add("forecasts/v1/hourly/12hour/")
                if (alertSwitch) add("alerts/v1/")
            }
            // The keys follow the switches; performRequest has already ruled out both being off.
            val requestResult = scope.getWeather(keys) ?: return@launch
            processWeatherEntries(requestResult)
            // This is only reached after every entry has been processed. A failed request, or any
            // exception earlier in the block, leaves result null.
            result = Result.success(Data.Builder().build())
        }
        try {
            // join waits until the launched block completes. Anything it throws is only logged,
            // and result keeps whatever value the block set.
            job.join()
        } catch (e: Throwable) {
            Logger2.debug(LOGGER_TAG, "Request result: ${e.message}")
        }

        Logger2.debug(LOGGER_TAG, "requestWeatherAndNotify requestResult: $result")
        return result
    }

    // 判断间隔时间是否满足间隔时间，防止频繁请求和通知
    suspend fun isBeyondRequestInterval(): Boolean {
        val now = System.currentTimeMillis()
        val lastRequestTime = DataStoreProvider.getDataStore(Application.application!!)
            .data.catch {
                emit(emptyPreferences())
            }.lastRequestTimeFlow().first()
        // The interval is null when no time is stored, or when now is not after the stored time.
        // Both cases count as beyond the limit. Example: stored 10,000 and now 70,000 give 60,000,
        // which is below a 300,000 limit, so the result is false.
        val interval = (lastRequestTime?.let { now - it } ?: 0L).takeIf { it > 0L }

        val limitMilliSecond = OnLineConfigUtils.getNotifyRequestMinInterval()
        val isBeyondInterval = interval == null || interval >= limitMilliSecond
        Logger2.debug(LOGGER_TAG, "isBeyondRequestInterval $isBeyondInterval")
        return isBeyondInterval
    }

    //判断内容是否和之前通知内容不同，并且日期晚于当前之后的通知内容
    suspend fun isNewNotifyContent(locations: Locations, forecasts12HourItem: Forecasts12HourItem): Boolean {
        val prevNotifyStr = DataStoreProvider.getDataStore(Application.application!!)
            .data.catch {
                emit(emptyPreferences())
            }.lastNotifyContentFlow().first()
        // Unparsable or absent stored content becomes null, and its time then counts as 0 below.
        val prevNotifyContent = try {
            JsonMapper().fromJson(NotifyContent::class.java, prevNotifyStr) as NotifyContent?
        } catch (e: Throwable) {
            null
        }
        val notifyStr = buildNotifyContentJson(locations, forecasts12HourItem)
        Logger2.debug(LOGGER_TAG, "isNewNotifyContent prevNotifyStr: $prevNotifyStr notifyStr: $notifyStr")
        // The JSON strings are compared directly. The same phrase, city and time produce the same
        // string and count as old.
        val newContent = prevNotifyStr != notifyStr
        // The item's time must be strictly later than the stored one. A stored 5,000 and an item
        // at 5,000 give false, while a null item time is always false.
        val afterCurrent = forecasts12HourItem.epochDateTime != null && forecasts12HourItem.epochDateTime > (prevNotifyContent?.epochDateTime ?: 0L)
        return newContent && afterCurrent
    }

    companion object {
        private const val LOGGER_TAG = "RequestWeatherNotice"
        private const val NOTICE_WORKER_KEY_RESULT = "NOTICE_WORKER_KEY_RESULT"

        /**
         * The same builder produces both the stored string and the string it is compared with, so
         * the two must keep the same fields and order to match.
         */
        fun buildNotifyContentJson(
            locations: Locations,
            forecasts12HourItem: Forecasts12HourItem
        ): String {
            val notifyContent = NotifyContent(
                forecasts12HourItem.iconPhrase,
                locations.city,
                forecasts12HourItem.epochDateTime
            )
            return JsonMapper().toJson(notifyContent)
        }
    }
}
