package app.ui.settings

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.scheduler.SchedulerTimeUnits as NotificationScheduler
import com.taltato.weather.ui.settings.main.WeatherSettingFragment
import kotlinx.coroutines.flow.first

suspend fun WeatherSettingFragment.ScheduleNotificationUpdates() {
    // both flags are always read, in this order (the stored values, as just saved)
    val needed        = viewModel.windFlow.first() or viewModel.visibilityFlow.first()
    val interval      = NotificationScheduler.interval
    val context       = requireContext()
    // Background mode needs a flag set plus both notification and background location permissions.
    // Any missing permission schedules foreground mode.
    val isBackground  = needed && requireContext().let {
        ContextCompat.checkSelfPermission(it, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(it, "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED
    }

    NotificationScheduler.schedule(context, isBackground)
}

/** Stores the notification (index 0) or warning switch, then reschedules the notice work. */
suspend fun saveSwitchAndSchedule(fragment: WeatherSettingFragment, index: Int, enabled: Boolean) {
    if (index == 0) fragment.viewModel.saveNoticeSwitch(enabled) else fragment.viewModel.saveWarningSwitch(enabled)
    fragment.ScheduleNotificationUpdates()
}
