// Stand-in for the device maker's demo-unit flag (see the comment below).
package device

import android.content.Context
import android.os.UserManager
import com.taltato.weather.WeatherApplication

/**
 * Stand-in for the device maker's demo-unit flag (the maker's system property is not available):
 * a device counts as a live demo unit (LDU) when it runs the platform's retail demo user.
 */
object DeviceUtils {
    val lduEnable: Boolean
        get() = (WeatherApplication.application.getSystemService(Context.USER_SERVICE) as UserManager).isDemoUser
}
