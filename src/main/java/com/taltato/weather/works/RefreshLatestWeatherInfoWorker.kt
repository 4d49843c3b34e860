/*
 * Runs as a WorkManager job that fetches the latest weather info on the IO dispatcher and puts it
 * into the work output as a string. Any non-success result asks for a retry. When the warnings
 * setting is on, the first alert that has a non-empty description is compared with the alert id
 * cached in AlertStore. Only an alert with a different id is saved and shown as a notification.
 * Each notification is posted through a channel that is registered just before it, and all of them
 * share one id.
 */
package com.taltato.weather.works

import alert.AlertStore
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.taltato.weather.R
import com.taltato.weather.main.ui.MainActivity
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import log.Logger
import repository.SimpleWeatherInfoRepository
import settings.SettingsRepository

/**
 * Built through assisted injection: WorkManager supplies the context and params, and the injector
 * supplies the two repositories.
 */
class RefreshLatestWeatherInfoWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val simpleWeatherInfoRepository: SimpleWeatherInfoRepository,
    private val settingsRepository: SettingsRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // Every result other than Success leads to Result.retry(), so WorkManager reschedules
            // the job with its backoff.
            when (val info = simpleWeatherInfoRepository.getLatestWeatherInfo()) {
                is SimpleWeatherInfoRepository.Result.Success -> {
                    Logger.log("RefreshLatestWeatherInfoWorker: doWork -> SimpleInfo ${info.data}")
                    // Calling first() reads the setting's current value once instead of collecting
                    // the flow.
                    val isWarningsEnabled = settingsRepository.warningsEnabled().first()
                    if (isWarningsEnabled) {
                        // Only the first alert is considered; a null or empty alert list skips
                        // notifying.
                        val alertInfo = info.data.alerts?.firstOrNull()
                        // TextUtils.isEmpty returns true for null, so the description is non-null
                        // inside this branch, which the !! below relies on.
                        if (alertInfo != null && !TextUtils.isEmpty(alertInfo.description)) {
                            val cacheAlertId = AlertStore.cachedAlertId(applicationContext).first()
                            Logger.log("RefreshLatestWeatherInfoWorker: doWork -> cacheAlertId $cacheAlertId,alertID ${alertInfo.id}")
                            // Comparing with the cached id means an alert notifies only once
                            // across runs. The id is saved before posting, so a failure while
                            // posting won't show the same alert on a later run.
                            if (cacheAlertId != alertInfo.id) {
                                //notification
                                storeAlertId(alertInfo.id)
                                // This id is built from the package name plus the class name, so
                                // it is the same on every run. Each new alert therefore replaces
                                // the previous notification instead of stacking beside it.
                                showAlertNotification(
                                    alertInfo.title,
                                    alertInfo.description!!,
                                    (applicationContext.packageName + RefreshLatestWeatherInfoWorker::class.java.name).hashCode()
                                )
                            }
                        }
                    }
                    // Observers of the work read info.data's toString from the output under
                    // KEY_RESULT.
                    val data = Data.Builder()
                        .putString(KEY_RESULT, info.data.toString())
                        .build()
                    Result.success(data)
                }

                else -> {
                    Logger.log("RefreshLatestWeatherInfoWorker: doWork -> retry ")
                    Result.retry()
                }
            }
        }
    }

    /**
     * Saves the id that later runs compare against.
     */
    suspend fun storeAlertId(alertId: Int) {
        AlertStore.saveAlertId(applicationContext, alertId)
    }

    /**
     * Called before every notification; registering a channel id that already exists doesn't add a
     * second channel. It returns the given id so the caller can hand it to the builder.
     */
    fun createAlertChannel(
        channelId: String,
        channelName: String,
        importance: Int,
    ): String {
        val manager = ContextCompat.getSystemService(applicationContext, NotificationManager::class.java)
        val channel = NotificationChannel(channelId, channelName, importance)
        manager?.createNotificationChannel(channel)
        return channelId
    }

    /**
     * Does nothing when the NotificationManager can't be obtained.
     */
    fun showAlertNotification(title: String, content: String, notificationId: Int) {
        Logger.log("RefreshLatestWeatherInfoWorker: showAlertNotification -> title $title,content${content}")
        val manager = ContextCompat.getSystemService(applicationContext, NotificationManager::class.java)
        if (manager != null) {
            // The channel name users see is the warnings settings label.
            val channel = applicationContext.resources.getString(R.string.settings_warnings_label)
            val channelId = createAlertChannel(ALERT_CHANNEL_ID, channel, NotificationManager.IMPORTANCE_DEFAULT)
            manager.notify(
                notificationId,
                NotificationCompat.Builder(applicationContext, channelId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(
                        PendingIntent.getActivity(
                            applicationContext,
                            0,
                            Intent(applicationContext, MainActivity::class.java).apply {
                                // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh
                                // task, replacing any existing task of the app.
                                flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            },
                            PendingIntent.FLAG_IMMUTABLE
                        )
                    )
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(Color.parseColor("#FDFDFD"))
                    .setAutoCancel(true)
                    .build()
            )
        }


    }

    companion object {
        const val KEY_RESULT = "WEATHER_INFO_WORKER_KEY_RESULT"
        const val ALERT_CHANNEL_ID = "alert_channel_id"
    }

}
