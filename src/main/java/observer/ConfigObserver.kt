package observer

import android.content.Context
import org.json.JSONArray

/**
 * Reflection wrapper around the platform's online-config observer
 * (com.taltato.onlineconfig.ConfigObserver); where the platform lacks it the class is absent and
 * the constructor throws, which OnLineConfigUtils.init catches.
 */
class ConfigObserver(context: Context, val onChange: (JSONArray?) -> Unit) {
    /**
     * Throws ClassNotFoundException where the class is absent, so no instance is made.
     */
    val observerClass: Class<*> = Class.forName("com.taltato.onlineconfig.ConfigObserver")
    /**
     * Throws NoSuchMethodException unless the class has a public constructor taking a Context.
     */
    val instance: Any = observerClass.getConstructor(Context::class.java).newInstance(context)
}
