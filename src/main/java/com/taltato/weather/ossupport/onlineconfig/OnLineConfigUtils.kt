/*
 * Keeps one shared in-memory weather configuration and answers settings queries from it, falling
 * back to constants when the config or a field is absent. Startup loads the bundled raw JSON
 * resource first. On the one brand the code checks for, it also registers an observer and starts a
 * reflective one-time grab on the IO scope, and both paths pass JSON arrays to updateConfigs.
 * Every source is parsed by Gson into OnlineConfigBean, and only the first content entry is kept.
 * A candidate replaces currentConfig only when its version is strictly higher, and the getters all
 * read currentConfig.
 */
package com.taltato.weather.ossupport.onlineconfig

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.taltato.weather.R
import app.util.Logger2
import app.weather.api.CoroutineScopes
import cache.MethodLookup
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import kotlinx.coroutines.launch
import observer.ConfigObserver
import org.json.JSONArray
import org.json.JSONObject

object OnLineConfigUtils {

    private const val TAG = "OnLineConfigUtils"
    private const val MODULE_NAME = "weather_config"
    private const val KEY_CONTENT = "content"

    /**
     * Any missing or unparsable config gets this version, so it never beats a config with a
     * non-negative version.
     */
    private const val VERSION_INVALID = -1
    private const val DEFAULT_FILTER_START_TIME = 0
    private const val DEFAULT_FILTER_END_TIME = 5
    private const val DEFAULT_REQUEST_DELAY_TIME = 10
    private const val MAX_LOCATION_CACHE = 20

    /**
     * Minute-valued settings are multiplied by this to give milliseconds.
     */
    private const val ONE_MINUTE = 60 * 1000L
    private const val REQUEST_MIN_INTERVAL = 60L
    private const val TRIGGER_REPEAT_INTERVAL = 120L
    const val HALF_HOUR_VALIDE_TIME = 30L

    private var observer: ConfigObserver? = null
    private var currentConfig: ConfigContent? = null

    /**
     * A missing resource gives null, so currentConfig can be null and every getter then returns
     * its default.
     */
    private fun getLocaleConfigs(context: Context): ConfigContent? {
        return try {
            parseConfigFromReader(
                InputStreamReader(
                    context.resources.openRawResource(
                        R.raw.weather_config
                    )
                )
            )
        } catch (e: Resources.NotFoundException) {
            Logger2.errorWithTag(TAG, "getLocaleConfigs -> NotFoundException -> ${e.message}")
            null
        }
    }

    private fun getVersion(config: ConfigContent?): Int {
        return config?.version ?: VERSION_INVALID
    }

    internal fun grabConfigs(context: Context) {
        // Start from the bundled config; a newer online version replaces it
        currentConfig = getLocaleConfigs(context)
        // Each failure in this chain is caught and only logged, leaving the bundled config in
        // place: a missing class, no Context constructor, or a result that is not a JSONArray.
        runCatching {
            val grabberClass = Class.forName("com.taltato.onlineconfig.ConfigGrabber")
            val grabber = grabberClass.getConstructor(Context::class.java).newInstance(context)
            val method = MethodLookup.findMethod(grabberClass, "grabConfig")
            val result = try {
                method.invoke(grabber)
            } catch (e: ReflectiveOperationException) {
                e.printStackTrace()
                null
            }
            // A null result, including one from a failed invoke, skips the update.
            val json = result as JSONArray?
            json?.run { updateConfigs(this) }
        }.onFailure {
            Log.e("NTWeather-", "Init online config fail!\uff0ce: ${it}")
        }
    }

    private fun parseConfigFromJsonString(jsonStr: String): ConfigContent? {
        var configContent: ConfigContent? = null
        try {
            Logger2.debugWithTag(TAG, "parseConfigFromJsonString ->  jsonString $jsonStr")
            val onLineConfig: OnlineConfigBean? = Gson()
                .fromJson(jsonStr, OnlineConfigBean::class.java)
            Logger2.debugWithTag(TAG, "parseConfigFromJsonString ->  configs $onLineConfig")
            // An empty content list makes first() throw, and the catch turns that into a null
            // result.
            onLineConfig?.run { configContent = this.content?.first() }
        } catch (e: Exception) {
            Logger2.errorWithTag(TAG, "parseConfigFromJsonString -> Exception -> ${e.message}")
        }
        return configContent
    }

    private fun parseConfigFromReader(reader: Reader): ConfigContent? {
        var configContent: ConfigContent? = null
        try {
            val onLineConfig: OnlineConfigBean? = Gson()
                .fromJson(reader, OnlineConfigBean::class.java)
            onLineConfig?.run { configContent = this.content?.first() }
        } catch (e: Exception) {
            Logger2.errorWithTag(TAG, "parseConfigFromReader -> Exception -> ${e.message}")
        } finally {
            try {
                reader.close()
            } catch (e: IOException) {
                Logger2.errorWithTag(TAG, "parseConfigFromReader -> IOException -> ${e.message}")
            }
        }
        return configContent
    }

    internal fun updateConfigs(json: JSONArray) {
        Logger2.debugWithTag(TAG, "updateConfigs~")
        // The bare array is wrapped under "content" so the string has the shape Gson expects for
        // OnlineConfigBean.
        val content = JSONObject().apply {
            put(KEY_CONTENT, json)
        }

        val newConfig = parseConfigFromJsonString(content.toString())
        Logger2.infoWithTag(
            TAG,
            "updateConfigs -> newConfig version is ${getVersion(newConfig)}, currentConfig version is ${
                getVersion(currentConfig)
            }"
        )
        // The comparison is strict. Bundled version 3 is replaced by online version 4 but kept
        // against online version 3, and a failed parse (version -1) never replaces anything.
        if (getVersion(newConfig) > getVersion(currentConfig)) {
            currentConfig = newConfig
        }
    }

    fun getConfigInValidTime(): Long {
        // The value is stored in minutes, so with no value this returns 30 × 60000 = 1,800,000 ms.
        return (currentConfig?.timeConfig?.invalidTime ?: HALF_HOUR_VALIDE_TIME) * ONE_MINUTE
    }

    fun getConfigRadius(): Int {
        return currentConfig?.geoConfig?.locateIgnoreDistance ?: 0
    }

    fun getFilterRangeTime(): Pair<Int, Int> {
        return Pair(
            currentConfig?.delayRequestConfig?.filterStartTime ?: DEFAULT_FILTER_START_TIME,
            currentConfig?.delayRequestConfig?.filterEndTime ?: DEFAULT_FILTER_END_TIME
        )
    }

    fun getMaxLocationCache(): Int {
        val tmpNumber = currentConfig?.geoConfig?.maxLocationCache ?: MAX_LOCATION_CACHE
        // Non-positive configured values are rejected, so a configured 0 or -5 yields 20.
        return if (tmpNumber > 0) {
            tmpNumber
        } else {
            MAX_LOCATION_CACHE
        }
    }

    fun getNotifyRequestMinInterval(): Long {
        // The default of 60 minutes gives 3,600,000 ms.
        return (currentConfig?.notifyConfig?.requestMinInterval
            ?: REQUEST_MIN_INTERVAL) * ONE_MINUTE
    }

    fun getNotifyTriggerRepeatInterval(): Long {
        // The value is returned as stored, defaulting to 120.
        return currentConfig?.notifyConfig?.triggerRepeatInterval ?: TRIGGER_REPEAT_INTERVAL
    }

    fun getRequestDelayTime(): Int {
        return currentConfig?.delayRequestConfig?.requestDelayTime ?: DEFAULT_REQUEST_DELAY_TIME
    }

    fun getSocketExceptionMsgConfig(): NetWorkExceptionConfig? {
        return currentConfig?.socketExceptionMsgConfig
    }

    fun init(context: Context) {
        // The bundled config applies on every phone; on other brands than Nothing no observer is
        // registered and no online grab runs.
        currentConfig = getLocaleConfigs(context)
        if (Build.BRAND != "Nothing") {
            Log.i(TAG, "Non-nothing phones cannot initialize online config")
            return
        }
        runCatching {
            // Configs pushed by the observer are applied in the background
            ConfigObserver(context) { json: JSONArray? ->
                json?.let {
                    CoroutineScopes.ioScope.launch {
                        updateConfigs(it)
                    }
                }
            }
        }.onFailure {
            Log.e("NTWeather-", "Init online config fail!\uff0ce: ${it}")
        }.getOrNull().run {
            observer = this
            this?.run {
                // register is looked up on the observer's class and invoked reflectively; its
                // failures are printed, not rethrown.
                val method = MethodLookup.findMethod(observerClass, "register")
                try {
                    method.invoke(instance)
                } catch (e: ReflectiveOperationException) {
                    e.printStackTrace()
                }
            }
        }

        // init returns before this grab finishes, so the bundled config serves queries until an
        // online version arrives.
        CoroutineScopes.ioScope.launch {
            grabConfigs(context)
        }
    }
}
