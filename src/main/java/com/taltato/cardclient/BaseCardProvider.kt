package com.taltato.cardclient

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import client.CardClient
import result.ResultInfo
import logging.Logger

/**
 * Base provider that receives card actions from the host through [call] and
 * dispatches them on the main thread to the callbacks below.
 */
@SuppressLint("NewApi")
abstract class BaseCardProvider : ContentProvider() {
    /**
     * Set in onCreate from the main looper, so every dispatched callback runs on the main thread;
     * stays null when the provider has no context, and calls are then only logged.
     */
    var handler: CardHandler? = null

    /**
     * Built on first use from the application context; null when the provider has no context yet.
     */
    private val clientLazy: CardClient? by lazy {
        context?.applicationContext?.let {
            CardClient.getInstance(it)
        }
    }

    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    final override fun getType(uri: Uri): String? = null

    final override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    final override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? = null

    final override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0

    /**
     * The second argument of ContentProvider.call carries the widget id as a decimal string; a
     * null id dispatches nothing, and a non-numeric one throws NumberFormatException from toInt.
     */
    override fun call(method: String, widgetId: String?, extras: Bundle?): Bundle? {
        Logger.d("Client", "Receive method call: $method, widgetId = $widgetId")
        widgetId?.let {
            val msg = Message.obtain()
            msg.arg1 = it.toInt()
            msg.obj = extras
            // An unknown method maps to 0, which CardHandler ignores, so unrecognised calls are
            // dropped after logging.
            msg.what = getMessageWhat(method)
            // Posted, not run inline, so the binder thread returns at once and the callback runs
            // later on the main thread with the same extras bundle.
            handler?.sendMessage(msg)
        }
        // The result never depends on the dispatch; the default implementation is returned for
        // every method.
        return super.call(method, widgetId, extras)
    }

    fun getClient(): CardClient? = clientLazy

    /**
     * Handle when the card widget has been updated.
     *
     * @param widgetId Card widget id
     * @param extras Extras info
     */
    abstract fun onWidgetUpdated(widgetId: Int, extras: Bundle?)

    /**
     * Handle when card size changed.
     *
     * @param widgetId Card widget id.
     * @param extras extras info
     */
    abstract fun onWidgetSizeChanged(widgetId: Int, extras: Bundle?)

    /**
     * Handle when card widget has been deleted.
     *
     * @param widgetId Card widget id.
     */
    open fun onWidgetDeleted(widgetId: Int) {}

    /**
     * Handle a click on a view of the card.
     *
     * @param widgetId Card widget id.
     * @param viewId The id of the view
     * @param info An extensible result info object
     */
    open fun onViewClick(widgetId: Int, viewId: Int, info: ResultInfo?) {}

    /**
     * Handle a long click on a view of the card.
     *
     * @param widgetId Card widget id.
     * @param viewId The id of view
     * @param info An extensible result info object
     */
    open fun onViewLongClick(widgetId: Int, viewId: Int, info: ResultInfo?) {}

    /**
     * Handle a checked state change of a view of the card.
     *
     * @param widgetId Card widget id
     * @param viewId The id of view
     * @param isChecked A checked state
     * @param info An extensible result info object
     */
    open fun onViewCheckChanged(
        widgetId: Int, viewId: Int, isChecked: Boolean,
        info: ResultInfo?
    ) {}

    /**
     * Handle a click on a list item of the card.
     *
     * @param widgetId Card widget id
     * @param viewId The id of view
     * @param index Click view index
     * @param info An extensible result info object
     */
    open fun onListItemClick(widgetId: Int, viewId: Int, index: Int, info: ResultInfo?) {}

    /**
     * Handle a long click on a list item of the card.
     *
     * @param widgetId Card widget id
     * @param viewId The id of view
     * @param index Click view index
     * @param info An extensible result info object
     */
    open fun onListItemLongClick(
        widgetId: Int, viewId: Int, index: Int,
        info: ResultInfo?
    ) {}

    /**
     * Handle a page selection in the card.
     *
     * @param widgetId Card widget id
     * @param viewId The id of view
     * @param index Page index
     * @param info An extensible result info object
     */
    open fun onPageSelected(widgetId: Int, viewId: Int, index: Int, info: ResultInfo?) {}

    /**
     * Handle a custom action of the card.
     *
     * @param widgetId Card widget id when the event is triggered.
     * @param method Card-defined event type
     * @param info An extensible result info object
     */
    open fun onCustomAction(widgetId: Int, method: String, info: ResultInfo?) {}

    /**
     * Reached through "actionRefresh" with callback_method "onConfigChanged"; the configuration is
     * null when the host sends none.
     */
    open fun onConfigChanged(widgetId: Int, configuration: Configuration?) {}

    open fun onHostViewResumed(widgetId: Int) {}

    open fun onHostViewStopped(widgetId: Int) {}

    /**
     * Reached through "actionRefresh" with callback_method "onPeriodRefresh".
     */
    open fun onPeriodRefresh(widgetId: Int) {}

    // Maps the called provider method to the message code handled by CardHandler
    fun getMessageWhat(target: String): Int {
        // Codes must stay in step with CardHandler.handleMessage and the dispatch functions; 11 to
        // 15 are unused, and refresh is 16.
        return when (target) {
            "actionClick" -> 1
            "actionLongClick" -> 2
            "actionCheckChange" -> 3
            "actionListItemClick" -> 4
            "actionListItemLongClick" -> 5
            "widgetSizeChange" -> 6
            "updateAppWidget" -> 7
            "deleteAppWidget" -> 8
            "actionCustom" -> 9
            "actionPageSelected" -> 10
            "actionRefresh" -> 16
            else -> 0
        }
    }

    /**
     * Null when the bundle has no "result_info" string; otherwise whatever ResultInfo.parse
     * returns for it.
     */
    private fun Bundle.parseResultInfo(): ResultInfo? {
        return getString("result_info")?.let {
            ResultInfo.parse(it)
        }
    }

    override fun onCreate(): Boolean {
        context?.let {
            handler = CardHandler(it.mainLooper)
        }
        return true
    }

    inner class CardHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // Codes as returned by getMessageWhat
            when (msg.what) {
                // Codes 1 to 3 share the view_id check; the second when in dispatchViewClick
                // chooses the callback.
                1, 2,
                3 -> dispatchViewClick(
                    msg
                )
                4, 5
                -> dispatchItemClick(msg)
                6 -> dispatchWidgetSizeChanged(
                    msg
                )
                8, 7 ->
                    dispatchWidgetStatusChanged(msg)
                9 -> dispatchCustom(msg)
                // Page selection shares the list-item path because it needs the same view_id and
                // position fields.
                10 -> dispatchItemClick(msg)
                16 -> dispatchCardRefresh(msg)
            }
        }
    }

    private fun dispatchViewClick(msg: Message) {
        Logger.d("Client", "Call handleViewClick")
        val widgetId = msg.arg1
        // A message without extras is dropped, so no click callback fires.
        val extras = msg.obj as Bundle?
        extras?.let {
            val viewId = it.getInt("view_id")
            val checked = it.getBoolean("is_checked")
            val info = it.parseResultInfo()
            // getInt returns 0 for a missing key, so 0 is treated as "not set" and the event is
            // dropped.
            if (viewId == 0) {
                Logger.warn("Client", "handleViewClick view id is not set")
                return
            }
            when (msg.what) {
                1 -> {
                    onViewClick(widgetId, viewId, info)
                }
                2 -> {
                    onViewLongClick(widgetId, viewId, info)
                }
                3 -> {
                    onViewCheckChanged(widgetId, viewId, checked, info)
                }
            }
        }
    }

    private fun dispatchItemClick(msg: Message) {
        Logger.d("Client", "Call handleItemClickOrPageSelected")
        val widgetId = msg.arg1
        val extras = msg.obj as Bundle?
        extras?.let {
            val viewId = it.getInt("view_id")
            // Default -1 marks a missing position; index 0 is a valid first item.
            val index = it.getInt("position", -1)
            val info = it.parseResultInfo()
            if (viewId == 0 || index == -1) {
                Logger.warn("Client", "handleItemClickOrPageSelected view id or position is not set")
                return
            }
            when (msg.what) {
                10 -> {
                    onPageSelected(widgetId, viewId, index, info)
                }
                4 -> {
                    onListItemClick(widgetId, viewId, index, info)
                }
                5 -> {
                    onListItemLongClick(widgetId, viewId, index, info)
                }
            }
        }
    }

    private fun dispatchWidgetSizeChanged(msg: Message) {
        Logger.d("Client", "Call handleWidgetSizeChanged")
        val widgetId = msg.arg1
        val extras = msg.obj as Bundle?
        extras?.let {
            Logger.d("Client", "handleWidgetSizeChanged extras = $extras")
            onWidgetSizeChanged(widgetId, it)
        }
    }

    private fun dispatchWidgetStatusChanged(msg: Message) {
        Logger.d("Client", "Call handleWidgetStatusChanged")
        val widgetId = msg.arg1
        // Unlike the other dispatchers, extras may be null here: delete never reads them and
        // update passes them through.
        val extras = msg.obj as Bundle?
        when (msg.what) {
            8 -> {
                onWidgetDeleted(widgetId)
            }
            7 -> {
                onWidgetUpdated(widgetId, extras)
            }
        }
    }

    private fun dispatchCustom(msg: Message) {
        Logger.d("Client", "Call handleCustom")
        val widgetId = msg.arg1
        val extras = msg.obj as Bundle?
        extras?.let {
            // A missing callback_method yields an empty action, and onCustomAction is still
            // called.
            val action = it.getString("callback_method", "")
            // Removed before the callback so the bundle the subclass may inspect holds only
            // payload fields.
            it.remove("callback_method")
            val info = it.parseResultInfo()
            onCustomAction(widgetId, action, info)
        }
    }

    private fun dispatchCardRefresh(msg: Message) {
        val widgetId = msg.arg1
        val extras = msg.obj as Bundle?
        extras?.let {
            val action = it.getString("callback_method", "")
            it.remove("callback_method")
            // Unknown action names fall through silently; only the log line below records them.
            when (action) {
                "onPeriodRefresh" -> {
                    onPeriodRefresh(widgetId)
                }
                "onConfigChanged" -> {
                    // The class-typed getParcelable overload is API 33 and above; the file-level
                    // NewApi suppression covers this call.
                    val newConfig =
                        it.getParcelable(
                            "host_new_config",
                            Configuration::class.java
                        )

                    onConfigChanged(widgetId, newConfig)
                }
                "onHostViewResumed" -> {
                    onHostViewResumed(widgetId)
                }
                "onHostViewStopped" -> {
                    onHostViewStopped(widgetId)
                }
            }
            Logger.d("Client", "Call handleCardRefresh, target method = $action")
        }
    }

    companion object
}
