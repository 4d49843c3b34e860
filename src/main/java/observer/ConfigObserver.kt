package observer

import android.content.Context
import org.json.JSONArray

/**
 * Reflection wrapper around the online-config observer that Nothing phones ship
 * (com.taltato.onlineconfig.ConfigObserver); on other phones the class is absent and the
 * constructor throws, which OnLineConfigUtils.init catches.
 */
class ConfigObserver(context: Context, val onChange: (JSONArray?) -> Unit) {
    val observerClass: Class<*> = Class.forName("com.taltato.onlineconfig.ConfigObserver")
    val instance: Any = observerClass.getConstructor(Context::class.java).newInstance(context)
}
