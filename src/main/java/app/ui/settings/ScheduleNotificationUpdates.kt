package app.ui.settings

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.taltato.weather.ui.settings.main.WeatherSettingFragment

suspend fun WeatherSettingFragment.ScheduleNotificationUpdates() {
    // both flags are always read, in this order
    val needed        = viewModel.readTemperatureFlag() or viewModel.readGpsFlag()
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
