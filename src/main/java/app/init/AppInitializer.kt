package app.init

import android.app.Application
import android.provider.Settings
import app.util.Logger2
import com.taltato.weather.WeatherApplication

/** Start-up of the process, before the weather client is built. */
object AppInitializer {

    /** Publishes the application to the code that reads it statically; reads the log switch. */
    @JvmStatic
    fun init(application: Application) {
        // Set first, before any code reads the application statically.
        WeatherApplication.application = application
        // A missing setting reads as 0, so debug logging is off by default.
        Logger2.debugEnabled = Settings.System.getInt(application.contentResolver, "nt_log_capture", 0) != 0
    }
}
