/*
 * Creates the alert channel (re-creating an existing id only updates its name), builds an intent
 * that restarts the main screen with a "from" extra, and posts one auto-cancelling notification.
 * Because the notification id is fixed per package, each alert replaces the previous one instead
 * of stacking.
 */
package app.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.util.Logger2
import com.taltato.weather.R
import com.taltato.weather.ui.main.MainActivity

/**
 * Posts a weather-alert notification on the "alert_channel_id" channel (default importance); a
 * tap opens the main screen. The same code the older workers kept for themselves.
 */
object GuidePercentHelper {
    fun showAlertNotification(context: Context, title: String, text: String) {
        Logger2.debugWithTag("NotificationUtils", "showAlertNotification -> title ${title},content${text}")
        // Returns without posting anything when the notification service is unavailable.
        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java) ?: return
        notificationManager.createNotificationChannel(
            NotificationChannel("alert_channel_id", context.resources.getString(R.string.settings_warnings_label), NotificationManager.IMPORTANCE_DEFAULT)
        )
        val intent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a non-activity context. Together with
            // CLEAR_TASK it drops the existing task, so the main screen opens fresh.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("from", "notification")
        }
        // The intent is constant and request code 0 is fixed, so every alert shares one
        // PendingIntent. FLAG_IMMUTABLE keeps it from being filled in later.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        // The hash of the package name plus this class's name stays constant for an install, so
        // repeated calls update a single notification.
        notificationManager.notify(
            (context.packageName + GuidePercentHelper::class.java.name).hashCode(),
            NotificationCompat.Builder(context, "alert_channel_id")
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_weather_notification)
                .setStyle(NotificationCompat.BigTextStyle())
                .setAutoCancel(true)
                .build()
        )
    }
}
