/*
 * Runs as a background job that posts weather notifications for the user's current city. doWork
 * first checks permissions, network and the two settings switches, then resolves the city through
 * the location repository. It starts the warning and notice requests as parallel async tasks in
 * its own coroutine scope and awaits both. Each task that gets data posts its notification through
 * the show methods. Those methods create a notification channel before building and posting the
 * notification.
 */
package com.taltato.weather.works

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import settings.SettingsRepository
import com.taltato.weather.R
import com.taltato.weather.main.bean.NoticeBean
import com.taltato.weather.main.bean.WeatherAlert
import com.taltato.weather.main.ui.MainActivity
import util.AppLogger
import util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import location.LocationProviderRepository
import location.LocationResult
import warning.WeatherWarningInfoRepository
import notice.WeatherNoticeInfoRepository

/**
 * Takes repositories as constructor arguments beyond Context and WorkerParameters, so WorkManager
 * can only build it through a custom WorkerFactory that supplies them.
 */
class NoticeInfoRefreshWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val settingsRepository: SettingsRepository,
    private val locationProviderRepository: LocationProviderRepository,
    private val weatherWarningInfoRepository: WeatherWarningInfoRepository,
    private val weatherNoticeInfoRepository: WeatherNoticeInfoRepository
) :
    CoroutineWorker(context, workerParams) {
    private val TAG = "NoticeInfoRefreshWorker"

    /**
     * Returns the id it was given so callers can pass the result straight to
     * NotificationCompat.Builder; creating a channel whose id already exists does not duplicate
     * it.
     */
    private fun createNotificationChannel(id: String, name: String, importance: Int): String {
        val notificationManager =
            ContextCompat.getSystemService(applicationContext, NotificationManager::class.java)
        val channel = NotificationChannel(id, name, importance)
        notificationManager?.createNotificationChannel(channel)
        return id
    }

    /**
     * Posts on the "alert_channel_id" channel with default importance, so warnings can sound,
     * unlike the low-importance notice channel used by showWeatherNotification.
     */
    private fun showAlertNotification(
        title: String,
        text: String,
        notificationId: Int,
    ) {
        AppLogger.d(TAG, "showAlertNotification -> title ${title},content${text}")
        val notificationManager = ContextCompat.getSystemService(
            applicationContext,
            NotificationManager::class.java
        )
        notificationManager?.let {
            val notificationChannelId = createNotificationChannel(
                "alert_channel_id",
                applicationContext.resources.getString(R.string.settings_warnings_label),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val notificationBuilder = NotificationCompat.Builder(applicationContext, notificationChannelId)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // The task-clearing flags restart MainActivity in a fresh task, and the "from" extra
            // tells it the launch came from a notification.
            val intent = Intent(applicationContext, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("from", "notification")
            }
            // Both show methods build this PendingIntent with request code 0 and an equal intent,
            // so they resolve to the same PendingIntent.
            val pendingIntent =
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
            )
            // Reusing the same notificationId replaces any earlier notification with that id
            // instead of stacking a new one; auto-cancel removes it once tapped.
            notificationManager.notify(
                notificationId,
                notificationBuilder.setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_weather_notification)
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                    )
                    .setAutoCancel(true)
                    .build()
            )
        }
    }

    /**
     * Same flow as showAlertNotification but on "notice_channel_id" with IMPORTANCE_LOW, which
     * shows the notice without sound.
     */
    private fun showWeatherNotification(
        title: String,
        text: String,
        notificationId: Int,
    ) {
        AppLogger.d(TAG, "showWeatherNotification -> title ${title},content${text}")
        val notificationManager = ContextCompat.getSystemService(
            applicationContext,
            NotificationManager::class.java
        )
        notificationManager?.let {
            val notificationChannelId = createNotificationChannel(
                "notice_channel_id",
                applicationContext.resources.getString(R.string.settings_notifications_label),
                NotificationManager.IMPORTANCE_LOW
            )
            val notificationBuilder = NotificationCompat.Builder(applicationContext, notificationChannelId)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            val intent = Intent(applicationContext, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("from", "notification")
            }
            val pendingIntent =
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
            )
            notificationManager.notify(
                notificationId,
                notificationBuilder.setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_weather_notification)
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                    )
                    .setAutoCancel(true)
                    .build()
            )
        }
    }

    /**
     * Runs on Dispatchers.IO; every exit stores a status message under NOTICE_WORKER_KEY_RESULT in
     * the output data.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        AppLogger.i(TAG, "doWork~")
        // POST_NOTIFICATIONS is checked only on Android 13 and later, while background location is
        // required on every version. For example, an Android 12 device with background location
        // granted passes this check.
        val permissionGranted =
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    applicationContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) &&
                    applicationContext.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        val networkConnected = NetworkUtils.isNetworkConnected()
        if (!permissionGranted || !networkConnected) {
            return@withContext Result.failure(
                workDataOf(
                    "NOTICE_WORKER_KEY_RESULT" to "no network or permission， don't continue perform logic"
                ))
        }
        // first() reads the current value of each settings flow once instead of collecting
        // updates.
        val weatherNotice: Boolean = settingsRepository.getWeatherNoticeSwitch().first()
        val warning: Boolean = settingsRepository.getWarningSwitch().first()
        // If both switches are off, the worker stops before making any location or network
        // request.
        if (!weatherNotice && !warning) {
            return@withContext Result.failure(
                workDataOf(
                    "NOTICE_WORKER_KEY_RESULT" to "notice switch not open， don't continue perform logic"
                ))
        }
        // The city is resolved only after the cheaper checks pass; any outcome other than Success
        // ends the work as a failure.
        val result = locationProviderRepository.requestCityInfo(true)
        if (result !is LocationResult.Success) {
            return@withContext Result.failure(
                workDataOf("NOTICE_WORKER_KEY_RESULT" to "request cityInfo failure， cannot perform worker"))
        }
        // listOfNotNull drops the task of a disabled switch. With warnings on and notices off, the
        // list holds one deferred.
        val deferredTasks = listOfNotNull(
            getWarningResult(this, warning, result),
            getNoticeResult(this, weatherNotice, result)
        )
        // Both tasks already run concurrently, so awaiting them in order only waits for
        // completion. An exception in either task cancels the other and is rethrown from
        // withContext.
        deferredTasks.forEach { task ->
            task.await()
        }
        AppLogger.d(TAG, "maybe has notice info~")
        // Success is returned even when neither repository returned data, so it does not mean a
        // notification was shown.
        return@withContext Result.success(
            workDataOf(
                "NOTICE_WORKER_KEY_RESULT" to "maybe has notice info"
            )
        )
    }

    /**
     * Returns null when the notice switch is off, which lets doWork's listOfNotNull skip it.
     */
    private fun getNoticeResult(
        scope: CoroutineScope,
        weatherNotice: Boolean,
        result: LocationResult.Success
    ): Deferred<Unit>? {
        if (weatherNotice) {
            return scope.async {
                //未来12小时天气信息请求
                AppLogger.d(TAG, "request12HourlyWeatherInfo~")
                val weatherNoticeInfoResponse =
                    weatherNoticeInfoRepository.getNoticeInfo(applicationContext, result.cityBean)
                // A null response means there is nothing to show, and the task completes without
                // posting anything.
                if (weatherNoticeInfoResponse != null) {
                    val title = applicationContext.getString(R.string.notification_title)
                    // The three arguments fill the placeholders of notification_string in the
                    // order iconPhrase, location name, date-time.
                    val text = String.format(
                        applicationContext.getString(R.string.notification_string),
                        weatherNoticeInfoResponse.iconPhrase,
                        weatherNoticeInfoResponse.locationName,
                        weatherNoticeInfoResponse.dateTime
                    )
                    // The id is a hash of the package name plus a class name, so it is the same on
                    // every run and each new notice replaces the last one. The warning id hashes a
                    // different class name.
                    val noticeId =
                        (applicationContext.packageName + NoticeBean::class.java.name).hashCode()
                    showWeatherNotification(
                        title,
                        text,
                        noticeId
                    )
                }
            }
        } else {
            return null
        }
    }

    private fun getWarningResult(
        scope: CoroutineScope,
        warning: Boolean,
        result: LocationResult.Success
    ): Deferred<Unit>? {
        // Returns null when the warning switch is off, mirroring getNoticeResult.
        if (warning) {
            return scope.async {
                AppLogger.d(TAG, "requestWarningInfo~")
                val weatherWarningInfoResponse =
                    weatherWarningInfoRepository.getWarningInfo(applicationContext, result.cityBean)
                if (weatherWarningInfoResponse != null) {
                    val title = weatherWarningInfoResponse.description
                    // details must be non-null here; a null value throws NullPointerException,
                    // which fails this task and, through the shared scope, the whole doWork call.
                    val text = weatherWarningInfoResponse.details!!
                    // Built like the notice id but from WeatherAlert, keeping a single replaceable
                    // warning notification.
                    val warningAlertId = (applicationContext.packageName + WeatherAlert::class.java.name).hashCode()
                    showAlertNotification(
                        title,
                        text,
                        warningAlertId
                    )
                }
            }
        } else {
            return null
        }
    }

}
