/*
 * Base for card widget providers. It makes sure the app is initialised when the provider is
 * created, and starts a startup coroutine on the IO scope when the provider is constructed. Each
 * update, resize, delete, theme and host-resumed request is wrapped in its own job object that is
 * given this provider. Data loading collects the widget flow from WidgetDataManager into a
 * WidgetDataCollector. refreshWidget caches each non-loading result, syncs the stored city, hands
 * the result to the subclass's onWidgetUpdate and then saves the widget config.
 */
package widget.card

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.util.Logger2
import app.weather.api.AppConfigurator
import app.weather.api.CoroutineScopes
import app.init.AppInitializer
import app.widget2.LoadingState
import app.widget2.NormalState
import app.widget2.WidgetDataManager
import app.widget2.WidgetEvent
import app.widget2.WidgetRepository
import app.widget3.WidgetSettingManager
import com.taltato.weather.WeatherApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import widget.provider.WidgetProvider

abstract class AbsCardProvider : WidgetProvider() {
    open val tag = "AbsCardProvider"

    abstract val widgetKey: String
    abstract val widgetType: Int
    abstract val providerName: String
    /**
     * Called only from refreshWidget, after caching and city sync, so it never receives a
     * LoadingState.
     */
    abstract suspend fun onWidgetUpdate(
        context: Context, widgetId: Int, options: Bundle?, forceUpdate: Boolean, result: WidgetEvent
    )

    init {
        // The launched coroutine runs alongside the rest of construction and onCreate, with no
        // order between them fixed here.
        CoroutineScopes.ioScope.launch {
            StartupCoroutine(this@AbsCardProvider).run()
        }
    }

    /** The running update, size and theme job of each widget id. */
    val cardMap = LinkedHashMap<Int, Job>()

    /** The running host-resumed refresh of each widget id. */
    val settingMap = LinkedHashMap<Int, Job>()

    var enabled = true


    /**
     * Runs configure whenever a context exists, but initialises the app only if
     * WeatherApplication.application fails; in that case the context must itself be the
     * Application, or this throws. super.onCreate runs even with a null context, and the result is
     * always true.
     */
    final override fun onCreate(): Boolean {
        val context = context
        if (context != null) {
            // runCatching turns a failing access into isFailure instead of letting the exception
            // escape.
            if (runCatching { WeatherApplication.application }.isFailure) {
                if (context !is Application) {
                    throw IllegalStateException(
                        "ensureApplicationContextExist: get non app context, context is " + context.javaClass
                    )
                }
                Logger2.infoWithTag(
                    "WeatherApplication",
                    "ensureApplicationContextExist: current application is " + context.javaClass
                )
                AppInitializer.init(context)
            }
            AppConfigurator.configure(context)
        }
        super.onCreate()
        return true
    }


    companion object {
        const val ZERO = 0

        /**
         * Loads and pushes the widget's data; the jobs' entry to [loadWidgetData]. Only a refresh
         * with [allowNodeco] (the network change) skips an unchanged card.
         */
        suspend fun loadWithDefaults(
            provider: AbsCardProvider, context: Context, widgetId: Int, extras: Bundle?,
            isForceUpdate: Boolean, allowNodeco: Boolean
        ) = provider.loadWidgetData(context, widgetId, extras, isForceUpdate, allowNodeco = allowNodeco)

        /**
         * True only on an exact match of providerName against one of the two fixed class names.
         */
        fun isSizedWidgetProvider(absCardProvider: AbsCardProvider): Boolean {
            return absCardProvider.providerName == "com.taltato.weather.widget.provider.CircleWidgetCardProvider" || absCardProvider.providerName == "com.taltato.weather.widget.provider.SquareWidgetCardProvider"
        }

        /**
         * @param force 是否强制更新
         * @param result 数据
         */
        suspend fun refreshWidget(
            absCardProvider: AbsCardProvider, context: Context,
            appWidgetId: Int,
            options: Bundle?,
            direction: Int,
            force: Boolean?,
            result: WidgetEvent
        ) {
            // Loading states are neither cached nor rendered, so the widget keeps what it last
            // showed.
            if (result is LoadingState) {
                return
            }
            WidgetDataManager.cacheResult(appWidgetId, result)
            if (result is NormalState) {
                val getWidgetSetting =
                    WidgetSettingManager.getWidgetSetting(context, appWidgetId)
                // The !! throws if the id has no stored setting. The city is rewritten only when
                // the keys differ: stored key A and result key B save B's city with the stored geo
                // flag, while equal keys skip the write.
                if (getWidgetSetting!!.getWidgetLocationKey() != result.cityInfo?.locationKey) {
                    WidgetSettingManager.updateCityInfo(
                        context,
                        appWidgetId,
                        result.cityInfo,
                        getWidgetSetting.isGeoType()
                    )
                }
            }
            // A null force counts as not forced.
            val forceUpdate = force ?: false
            absCardProvider.onWidgetUpdate(
                context,
                appWidgetId,
                options,
                forceUpdate,
                result
            )
            // Saved with the provider's own context, not the context parameter, after
            // onWidgetUpdate has run.
            WidgetRepository.saveWidgetConfig(absCardProvider.getContext(), appWidgetId)
        }

    }


    /**
     * Suspends until the flow completes, because collect returns only then. Each emission goes to
     * a collector built with this call's id, bundle and force flag.
     */
    suspend fun loadWidgetData(
        context: Context,
        appWidgetId: Int,
        bundle: Bundle?,
        isForceUpdate: Boolean = false,
        showCachedData: Boolean = true,
        showLoadingDelay: Boolean = false,
        allowNodeco: Boolean = true
    ) {
        WidgetDataManager.getWidgetFlow(
            context, appWidgetId, widgetType,
            showCachedData, showLoadingDelay, allowNodeco
        )
            .collect(
                WidgetDataCollector(
                    this, context, appWidgetId, bundle, isForceUpdate
                )
            )
    }

    /**
     * Each of these runs its job in the caller's coroutine and returns that job's run result.
     */
    suspend fun updateWidget(context: Context, widgetId: Int, extras: Bundle?) =
        WidgetRequestUpdateJob(widgetId, context, extras, this).run()

    suspend fun updateWidgetForSize(context: Context, widgetId: Int, extras: Bundle?) =
        WidgetSizeChangedJob(this, context, widgetId, extras).run()

    suspend fun deleteWidget(widgetId: Int) = WidgetDeleteJob(this, widgetId).run()

    suspend fun refreshOnHostResumed(context: Context, widgetId: Int) =
        HostResumedJob(this, context, widgetId).run()

    suspend fun applyThemeColor(widgetId: Int, enable: Boolean, context: Context) =
        ThemeColorJob(this, widgetId, enable, context).run()
}
