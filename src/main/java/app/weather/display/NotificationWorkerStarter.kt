/*
 * Schedules the notification worker only when notification and background location permissions are
 * both granted and at least one of two settings flows currently reads true.
 */
package app.weather.display

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.util.Logger2
import app.scheduler.SchedulerTimeUnits
import com.taltato.weather.ui.main.MainActivityViewModel
import kotlinx.coroutines.flow.first

/**
 * Starts the notification worker when both permissions are granted and one of the two
 * notification settings is on.
 */
internal suspend fun startNotificationWorker(context: Context, viewModel: MainActivityViewModel): Unit {
  val hasNotificationPermission =
    ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
      PackageManager.PERMISSION_GRANTED
  val hasAlwaysLocationPermission =
    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
      PackageManager.PERMISSION_GRANTED
  // Both permissions are required; one alone is not enough to schedule.
  val except = hasNotificationPermission && hasAlwaysLocationPermission
  // first() takes the current value of each flow. Because || short-circuits, the switch flow is
  // read only when the notification flow is false.
  val isOn = viewModel.settingsRepository.notificationFlow().first() ||
    viewModel.settingsRepository.switchFlow().first()
  Logger2.debugWithTag("MAVModel", "Start notification worker, hadPermission: $except, switchOn: $isOn")
  if (except && isOn) {
    SchedulerTimeUnits.schedule(context, true)
  }
}
