/*
 * Routes Android `Message`s to one of several unrelated targets, and the target is chosen once by
 * a `kind` code that the constructor sets. `handleMessage` branches first on `kind`, casts
 * `target` to the type that branch expects, and then branches on `message.what`. Kind 3 receives
 * widget-host callbacks for a card provider. It turns clicks and swipes into analytics events and
 * runs size, update, delete, resume and theme work as coroutines on the IO scope. When a new job
 * is started for a widget, it replaces that widget's earlier job. The other kinds click or dismiss
 * a dialog, attach a preference adapter, fade a view, or start a location search.
 */
package app.widget.events

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import broadcast.WidgetEvent
import app.widget.WidgetCardBuilder
import widget.card.AbsCardProvider
import com.taltato.weather.WeatherApplication
import com.taltato.weather.ui.main.favorite.FavoriteCitiesFragment
import com.taltato.weather.ui.search.LocationSearchActivity
import com.taltato.weather.ui.widget.search.WidgetLocationPickActivity
import dagger.hilt.android.EntryPointAccessors
import app.di.AppComponent
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.recyclerview.widget.RecyclerView
import android.animation.AnimatorListenerAdapter
import android.view.animation.PathInterpolator
import widget.WidgetRefresher
import app.weather.api.CoroutineScopes
import app.util.Logger2
import widget.provider.WidgetProvider

/**
 * A single Handler type serves every target. The pairing between `kind` and the runtime type of
 * `target` is the invariant each branch depends on: a mismatch fails at the cast with a
 * ClassCastException.
 */
class WidgetMessageHandler : Handler {
    /**
     * Fixed at construction. The values 0, 2, 3, 4, 5 and 6 each have their own branch. Kind 1 and
     * any value outside 0..6 reach the `1` and `else` branches.
     */
    val kind: Int
    /**
     * Holds a WeakReference for kind 0 and a strong reference for every other kind.
     */
    val target: Any

    /**
     * The no-looper Handler constructor binds to the Looper of the calling thread, so this must be
     * built on a thread that has one.
     */
    constructor(di: DialogInterface) : super() {
        // The dialog is held weakly, so a queued click does not keep a dismissed dialog alive; the
        // click may then receive a null dialog.
        kind = 0; target = WeakReference<DialogInterface>(di)
    }

    // Kind 4 is the card SDK's media pager (pager.MediaPlayerAdapter, a RecyclerView adapter that
    // this app does not build); its fade's end listener is not recoverable and does nothing here.
    constructor(adapter: RecyclerView.Adapter<*>, looper: Looper) : super(looper) {
        kind = 4; target = adapter
    }

    /**
     * Any `type` is accepted without checking. The caller must pass an owner matching the branch
     * for that type, for example a FavoriteCitiesFragment for 5 and a LocationSearchActivity for
     * 6.
     */
    constructor(owner: Any, looper: Looper, type: Int) : super(looper) {
        kind = type; target = owner
    }

    /**
     * Widget-provider messages carry the widget ID in `arg1` and an optional extras Bundle in
     * `obj`.
     */
    constructor(provider: WidgetProvider, looper: Looper) : super(looper) {
        kind = 3; target = provider
    }

    override fun handleMessage(message: Message) {
        when (kind) {
            // Kind 0 holds the dialog weakly; the dismiss case acts on `message.obj`, not on
            // `target`.
            0 -> {
                // -3, -2 and -1 match DialogInterface's BUTTON_NEUTRAL, BUTTON_NEGATIVE and
                // BUTTON_POSITIVE, and `what` is passed through as the `which` argument.
                when (message.what) {
                    -3, -2, -1 -> (message.obj as DialogInterface.OnClickListener).onClick(
                        (this.target as WeakReference<*>).get() as DialogInterface?,
                        message.what
                    )

                    // The dialog to dismiss comes from `obj`, not from the weak `target`.
                    1 -> (message.obj as DialogInterface).dismiss()
                }
            }

            1 -> {
                when (message.what) {
                    1, 2, 3 -> {
                        java.util.Objects.requireNonNull(target)
                        throw NullPointerException()
                    }

                    else -> throw RuntimeException("Unknown message $message")
                }
            }

            2 -> {
                if (message.what == 1) {
                    // Only `what == 1` is handled; every other code is ignored.
                    val fragment = target as PreferenceFragmentCompat
                    val manager = fragment.preferenceManager
                    val screen: PreferenceScreen? = manager.preferenceScreen
                    if (screen != null) {
                        // The adapter is installed before `onAttached`, so the screen's
                        // preferences are attached while already bound to the list. If no screen
                        // is set yet, nothing changes.
                        fragment.listView.setAdapter(
                            PreferenceGroupAdapter(
                                screen
                            )
                        )
                        screen.onAttached()
                    }
                }
            }

            3 -> {
                // Every kind-3 branch except 17–19 casts further to AbsCardProvider. The plain
                // WidgetProvider type is only needed for the static `parseResultInfo`.
                val provider = target as WidgetProvider
                when (message.what) {
                    // Codes 1–3 share parsing, but only code 1 records anything. Codes 2 and 3
                    // stop after the checks.
                    1, 2, 3 -> {
                        Logger2.debugWithTag(
                            "Client",
                            "Call handleViewClick"
                        )
                        // The widget ID is read before the null check on extras, so it is
                        // available to every path below.
                        val widgetID = message.arg1
                        if (message.obj != null) {
                            val extras = message.obj as Bundle
                            val viewID = extras.getInt("view_id")
                            val isChecked = extras.getBoolean("is_checked")
                            val apiLevel = extras.getInt("api_level", 0)
                            val resultInfo = WidgetProvider.parseResultInfo(extras)
                            // `getInt` returns 0 when "view_id" is absent, so 0 is treated as "not
                            // set" and only a warning is logged.
                            if (viewID != 0) {
                                when (message.what) {
                                    1 -> {
                                        val cardProvider = provider as AbsCardProvider
                                        // Reads the "bundle" value of the result JSON as text. If
                                        // the result info is absent, its `json` is not a
                                        // JSONObject, or the key is missing, `runCatching` yields
                                        // null and both page and card type fall back.
                                        val itemJson = resultInfo?.let {
                                            runCatching {
                                                (it.json as JSONObject).get("bundle")
                                                    .toString()
                                            }.getOrNull()
                                        }
                                        // The nested JSON is parsed again for each field; without
                                        // a "page" key or with no itemJson the page defaults to
                                        // 0.
                                        val page = if (itemJson != null) JSONObject(itemJson).optInt(
                                            "page", 0
                                        ) else 0
                                        // A missing "card_type" gives -1, which becomes null, so
                                        // the click is only logged and not tracked. Example: a
                                        // bundle text of {"page":2,"card_type":5} yields page 2
                                        // and card type 5.
                                        val cardTypeId = itemJson?.let {
                                            JSONObject(it).optInt(
                                                "card_type", -1
                                            ).takeIf { id ->
                                                id != -1
                                            }
                                        }

                                        if (cardTypeId != null) {
                                            // The tracker is fetched through the Hilt entry point
                                            // on every click. This requires
                                            // `WeatherApplication.application` to be set, or `!!`
                                            // throws.
                                            val tracker = EntryPointAccessors.fromApplication(
                                                WeatherApplication.application!!,
                                                AppComponent::class.java
                                            ).eventTracker()
                                            val bundle = Bundle()
                                            bundle.putInt("widget_id", widgetID)
                                            bundle.putInt("card_type", cardTypeId)
                                            bundle.putInt("page", page)
                                            // With the example above, the event "weather_on_click"
                                            // carries widget_id, card_type 5 and page 2.
                                            tracker.logEvent(bundle, "weather_on_click")
                                        } else {
                                            Logger2.debugWithTag(
                                                cardProvider.tag,
                                                "do not track on click. $widgetID"
                                            )
                                        }
                                    }
                                }
                            } else {
                                Logger2.warnWithTag(
                                    "Client",
                                    "handleViewClick view id is not set"
                                )
                            }
                        }
                    }

                    // Codes 4, 5 and 10 share the extras checks. Only code 10, a page swipe, is
                    // tracked; 4 and 5 stop after the checks.
                    4, 5, 10 -> {
                        Logger2.debugWithTag(
                            "Client",
                            "Call handleItemClickOrPageSelected"
                        )
                        val widgetID = message.arg1
                        if (message.obj != null) {
                            val extras = message.obj as Bundle
                            val viewID = extras.getInt("view_id")
                            // Both a view ID of 0 and a position of -1 mean "not set", and either
                            // one skips tracking with a warning.
                            val position = extras.getInt("position", -1)
                            val apiLevel = extras.getInt("api_level", 0)
                            val resultInfo = WidgetProvider.parseResultInfo(extras)
                            if (viewID != 0 && position != -1) {
                                when (message.what) {
                                    4 -> {}
                                    10 -> {
                                        val cardProvider = provider as AbsCardProvider
                                        // Unlike the click path, "card_type" is read from the top
                                        // level of the result JSON. A value that fails to parse,
                                        // or that cannot be read as an integer, becomes 0 rather
                                        // than null. So the card type is null only when the result
                                        // info itself is null or the value is exactly -1. Example:
                                        // "7" gives 7, "abc" gives 0 and is still tracked.
                                        val cardTypeId = resultInfo?.let {
                                            runCatching {
                                                (it.json as JSONObject).get("card_type")
                                                    .toString().toIntOrNull() ?: 0
                                            }.getOrDefault(0)
                                        }?.takeIf { id ->
                                            id != -1
                                        }

                                        if (cardTypeId != null) {
                                            val tracker = EntryPointAccessors.fromApplication(
                                                WeatherApplication.application!!,
                                                AppComponent::class.java
                                            ).eventTracker()
                                            val bundle = Bundle()
                                            bundle.putInt("widget_id", widgetID)
                                            bundle.putInt("card_type", cardTypeId)
                                            bundle.putInt("square_page", position)
                                            // The pager position is recorded as "square_page". For
                                            // example, position 3 gives square_page 3 on
                                            // "weather_on_swipe".
                                            tracker.logEvent(bundle, "weather_on_swipe")
                                        } else {
                                            Logger2.debugWithTag(
                                                cardProvider.tag,
                                                "do not track on swipe. $widgetID"
                                            )
                                        }
                                    }

                                }
                            } else {
                                Logger2.warnWithTag(
                                    "Client",
                                    "handleItemClickOrPageSelected view id or position is not set"
                                )
                            }
                        }
                    }

                    // Size changes read only "api_level" from the extras. The whole Bundle is then
                    // forwarded to `updateWidgetForSize`.
                    6 -> {
                        Logger2.debugWithTag("Client", "Call handleWidgetSizeChanged")
                        val widgetID = message.arg1
                        if (message.obj != null) {
                            val extras = message.obj as Bundle
                            val apiLevel = extras.getInt("api_level", 0)
                            Logger2.debugWithTag(
                                "Client",
                                "handleWidgetSizeChanged extras = $extras"
                            )
                            val cardProvider = provider as AbsCardProvider
                            Logger2.debugWithTag(
                                cardProvider.widgetKey,
                                "onWidgetSizeChange, widgetId $widgetID"
                            )
                            // This shared static is assigned just before the coroutine is
                            // launched, so the launched job sees this message's value unless a
                            // later message overwrites it first.
                            WidgetCardBuilder.pendingWidgetId = apiLevel
                            // If the provider has no context, no job is started and the previous
                            // job for this widget is left running.
                            cardProvider.context?.let { context ->
                                val cardMap = cardProvider.cardMap
                                // `cardMap` holds at most one live card job per widget ID. Size
                                // changes, update requests and theme changes all share it, so any
                                // of them cancels whichever of these is still running for the same
                                // widget.
                                cardMap[widgetID]?.cancel()
                                cardMap[widgetID] = CoroutineScopes.ioScope.launch {
                                    cardProvider.updateWidgetForSize(context, widgetID, extras)
                                }
                            }
                        }
                    }

                    7, 8 -> {
                        val widgetID = message.arg1
                        // Unlike the other branches, a null `obj` is allowed here: extras stay
                        // null, the API level stays 0, and an update still proceeds with null
                        // extras.
                        var extras: Bundle? = null
                        var apiLevel = 0
                        if (message.obj != null) {
                            extras = message.obj as Bundle
                            apiLevel = extras.getInt("api_level", 0)
                        }
                        when (message.what) {
                            7 -> {
                                Logger2.debugWithTag("Client", "Call onWidgetRequestUpdate: $widgetID")
                                val cardProvider = provider as AbsCardProvider
                                Logger2.debugWithTag(
                                    cardProvider.widgetKey,
                                    "onWidgetRequestUpdate, widgetId $widgetID, extras = $extras"
                                )
                                WidgetCardBuilder.pendingWidgetId = apiLevel
                                cardProvider.context?.let { context ->
                                    val cardMap = cardProvider.cardMap
                                    // Same cancel-then-replace pattern on `cardMap` as for size
                                    // changes, so a burst of update requests leaves only the
                                    // newest one running.
                                    cardMap[widgetID]?.cancel()
                                    cardMap[widgetID] = CoroutineScopes.ioScope.launch {
                                        cardProvider.updateWidget(context, widgetID, extras)
                                    }
                                }
                            }

                            8 -> {
                                Logger2.debugWithTag("Client", "Call onWidgetDelete: $widgetID")
                                val cardProvider = provider as AbsCardProvider
                                Logger2.debugWithTag(cardProvider.widgetKey, "onWidgetDelete $widgetID")
                                // The delete job is not stored in `cardMap` and does not cancel a
                                // running card job for the widget, so the two can run
                                // concurrently.
                                CoroutineScopes.ioScope.launch {
                                    cardProvider.deleteWidget(widgetID)
                                }
                            }
                        }
                    }

                    9 -> {
                        Logger2.debugWithTag("Client", "Call handleCustom")
                        if (message.obj != null) {
                            val extras = message.obj as Bundle
                            val method = extras.getString("callback_method", "")
                            extras.remove("callback_method")
                            val apiLevel = extras.getInt("api_level", 0)
                            val resultInfo = WidgetProvider.parseResultInfo(extras)
                        }
                    }

                    11 -> {
                        Logger2.debugWithTag(
                            "Client",
                            "Call handleBroadcastReceive"
                        )
                        if (message.obj != null) {
                            val extras = message.obj as Bundle
                            val broadcastAction = extras.getString(
                                "broadcast_event",
                                "none"
                            )
                            val apiLevel = extras.getInt("api_level", 0)
                            if (message.what == 11) {
                                var event: WidgetEvent? = null
                                for (candidate in WidgetEvent.values()) {
                                    if (candidate.action == broadcastAction) {
                                        event = candidate
                                        break
                                    }
                                }
                            }
                        }
                    }

                    // Host lifecycle callbacks arrive by name in "callback_method". The key is
                    // removed from the extras before the name is dispatched, and a missing key
                    // gives the empty string, which matches no case.
                    16 -> {
                        val cardProvider = provider as AbsCardProvider
                        val widgetID = message.arg1
                        if (message.obj != null) {
                            val extras = message.obj as Bundle
                            val method = extras.getString("callback_method", "")
                            val apiLevel = extras.getInt("api_level", 0)
                            extras.remove("callback_method")
                            if (method != null) when (method) {
                                "onPeriodRefresh" -> {}

                                "onHostViewResumed" -> {
                                    Logger2.debugWithTag(
                                        cardProvider.widgetKey,
                                        "onHostViewResumed, widgetId $widgetID"
                                    )
                                    WidgetCardBuilder.pendingWidgetId = apiLevel
                                    // `enabled` flips to true on resume and to false on stop. It
                                    // is set before the refresh is launched, so the job sees the
                                    // provider as enabled.
                                    cardProvider.enabled = true
                                    cardProvider.context?.let { context ->
                                        val settingMap = cardProvider.settingMap
                                        // Resume refreshes are tracked in `settingMap`, not
                                        // `cardMap`. A resume therefore replaces only an earlier
                                        // resume refresh and never cancels a running size, update
                                        // or theme job.
                                        settingMap[widgetID]?.cancel()
                                        settingMap[widgetID] = CoroutineScopes.ioScope.launch {
                                            cardProvider.refreshOnHostResumed(context, widgetID)
                                        }
                                        // This runs immediately on the handler thread, without
                                        // waiting for the launched refresh.
                                        WidgetRefresher.refresh(context)
                                    }
                                }

                                "onHostViewStopped" -> {
                                    cardProvider.enabled = false
                                }

                                "onConfigChanged" -> {
                                    val newConfig = extras.getParcelable(
                                        "host_new_config",
                                        Configuration::class.java
                                    )
                                }
                            }
                            // Logged after the dispatch, so unknown method names are recorded here
                            // too.
                            Logger2.debugWithTag(
                                "Client",
                                "Call handleCardRefresh, target method = $method"
                            )
                        }
                    }

                    17, 18, 19 -> {
                        if (message.obj != null) {
                            val extras = message.obj as Bundle
                            val apiLevel = extras.getInt("api_level", 0)
                        }
                    }

                    20 -> {
                        val cardProvider = provider as AbsCardProvider
                        val widgetID = message.arg1
                        if (message.obj != null) {
                            val extras = message.obj as Bundle
                            val apiLevel = extras.getInt("api_level", 0)
                            // `getBoolean` returns false when the key is absent, so missing extras
                            // are applied as "disabled".
                            val enable = extras.getBoolean("theme_bauhaus_enable")
                            Logger2.infoWithTag(
                                cardProvider.widgetKey,
                                "onThemeColorChange: enable $enable"
                            )
                            cardProvider.context?.let { context ->
                                val cardMap = cardProvider.cardMap
                                // Theme changes replace any card job for this widget in `cardMap`,
                                // including a pending size change or update.
                                cardMap[widgetID]?.cancel()
                                cardMap[widgetID] = CoroutineScopes.ioScope.launch {
                                    cardProvider.applyThemeColor(widgetID, enable, context)
                                }
                            }
                        }
                    }
                }
            }

            4 -> {
                when (message.what) {
                    // Only code 1001 with a View in `obj` starts a fade; anything else returns
                    // without effect.
                    1001 -> {
                        val obj = message.obj
                        if (obj is View) {
                            val view = obj as View
                            val player = target as RecyclerView.Adapter<*>
                            // Fades the view's alpha from fully opaque to fully transparent over
                            // 250 ms. It does not hide or remove the view afterwards.
                            val animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
                            animator.setDuration(250L)
                            // The control points (0.9, 0.01) and (0.13, 1.0) keep the fade almost
                            // flat at first and then complete it quickly.
                            animator.setInterpolator(PathInterpolator(0.9f, 0.01f, 0.13f, 1.0f))
                            animator.addListener(object : AnimatorListenerAdapter() {})
                            animator.start()
                            return
                        }
                    }
                }
                return
            }

            5 -> {
                // The base Handler implementation is invoked first. The search then runs only when
                // `what` equals the fragment's own `searchMessageWhat`.
                super.handleMessage(message)
                val inst = message.what
                val fragment = target as FavoriteCitiesFragment
                if (inst == fragment.searchMessageWhat) {
                    // `obj` must be the query String. The view model's `search` is called directly
                    // on this thread, so no earlier search is cancelled here.
                    fragment.pickViewModel.value.search(message.obj as String)
                }
            }

            6 -> {
                super.handleMessage(message)
                val inst = message.what
                val activity = target as LocationSearchActivity
                // The same check against the activity's `searchMessageWhat` applies; other codes
                // are ignored.
                if (inst == activity.searchMessageWhat) {
                    activity.viewModelLazy.value.search(message.obj as String)
                }
            }

            else -> {
                // Every `kind` not matched above lands here, so the target must be a
                // WidgetLocationPickActivity.
                super.handleMessage(message)
                val inst = message.what
                val activity = target as WidgetLocationPickActivity
                if (inst == activity.searchMessageWhat) {
                    val viewModel = activity.viewModel.value
                    val query = message.obj as String
                    // Only the latest query keeps running
                    viewModel.searchJob?.cancel()
                    // The search runs on the Default dispatcher inside `viewModelScope`, so
                    // clearing the view model also cancels it.
                    viewModel.searchJob = viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
                        viewModel.searchLocations(query)
                    }
                }
            }
        }
    }
}
