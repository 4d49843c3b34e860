/*
 * ContentProvider used only through call(). A "getPendingIntent" request builds a PendingIntent in
 * this app's context and returns it in a Bundle. Any other method that comes with a widget id is
 * turned into a Message posted to a WidgetMessageHandler on the main looper. The query, insert,
 * update, delete and getType methods do nothing and return 0 or null. parseResultInfo turns a
 * client's "result_info" JSON into a RemoteActivityAction, and getDataStore gives a
 * CardWidgetManager built lazily from the provider's context.
 */
package widget.provider;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.remote.widget.RemoteActivityAction;
import app.widget.events.WidgetMessageHandler;

import java.util.Iterator;

import cardwidget.client.CardWidgetManager;

import app.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WidgetProvider extends ContentProvider {
    public static final int DEFAULT_RESULT = 0;
    /**
     * Created in onCreate; stays null when no context was available, and widget messages are then
     * dropped.
     */
    public WidgetMessageHandler handler;
    public final kotlin.Lazy dataStore$delegate;

    public WidgetProvider() {
        // The manager is built on the first getDataStore call, not at construction, when
        // getContext can still return null.
        dataStore$delegate = kotlin.LazyKt.lazy(() -> new CardWidgetManager(getContext()));
    }

    /**
     * Returns null when the bundle has no "result_info" string. Otherwise every key of the JSON
     * object is copied into a new RemoteActivityAction via putExtra(value, key), value first. A
     * parse or copy failure is caught and logged. The action is still returned, holding whatever
     * keys were copied before the failure.
     */
    public static RemoteActivityAction parseResultInfo(Bundle clientResult) throws JSONException {
        RemoteActivityAction remoteActivityAction;
        Object result;
        final String tag = "Client";
        String resultInfo = clientResult.getString("result_info");
        if (resultInfo != null) {
            RemoteActivityAction remoteActivityAction2 = new RemoteActivityAction();
            try {
                JSONObject jsonObject = new JSONObject(resultInfo);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    Object obj = jsonObject.get(next);
                    remoteActivityAction2.putExtra(obj, next);
                }
                result = kotlin.Unit.INSTANCE;
            } catch (Throwable throwable) {
                result = kotlin.ResultKt.createFailure(throwable);
            }
            Throwable exception = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
            // Logs only when the debug switch is on or the "NTWidget-" tag is loggable at level 6,
            // which is Log.ERROR.
            if (exception != null && (Logger2.debugEnabled || Log.isLoggable("NTWidget-", 6))) {
                Log.e("NTWidget-".concat(tag), "Convert the json to Result info error.", exception);
            }
            remoteActivityAction = remoteActivityAction2;
        } else {
            remoteActivityAction = null;
        }
        return remoteActivityAction;
    }

    public final CardWidgetManager getDataStore() {
        return (CardWidgetManager) this.dataStore$delegate.getValue();
    }

    /**
     * Every path ends in super.call except a created PendingIntent, which returns its own Bundle.
     * A "getPendingIntent" call never posts a message, even with a widget id.
     */
    @Override // android.content.ContentProvider
    public final Bundle call(String method, String widgetId, Bundle extras) {
        final String tag = "Client";
        Uri uri = Logger2.logSwitchUri;
        Logger2.debugWithTag(tag, "Receive method call: " + method + ", widgetId = " + widgetId);
        PendingIntent pendingIntent = null;
        if ("getPendingIntent".equals(method)) {
            if (extras != null) {
                Intent intent = extras.getParcelable("intent", Intent.class);
                if (intent != null) {
                    // intentType 0 gives an activity intent using the optional "bundle" options, 1
                    // a service and 2 a foreground service. Any other type, or a missing intent,
                    // leaves pendingIntent null. requestCode defaults to 1 and flags to 201326592
                    // when absent.
                    int intentType = extras.getInt("intentType", 0);
                    int requestCode = extras.getInt("requestCode", 1);
                    int flags = extras.getInt("flags", 201326592);
                    if (intentType == 0) {
                        Bundle options = extras.getParcelable("bundle", Bundle.class);
                        pendingIntent = PendingIntent.getActivity(getContext(), requestCode, intent, flags, options);
                    } else if (intentType == 1) {
                        pendingIntent = PendingIntent.getService(getContext(), requestCode, intent, flags);
                    } else if (intentType == 2) {
                        pendingIntent = PendingIntent.getForegroundService(getContext(), requestCode, intent, flags);
                    }
                }
            }
            if (pendingIntent != null) {
                Logger2.debugWithTag(tag, "Create pending intent with clientContext, pIntent: " + pendingIntent.getCreatorPackage());
                Bundle bundle = new Bundle();
                bundle.putParcelable("remotePendingIntent", pendingIntent);
                return bundle;
            }
        } else if (widgetId != null) {
            Message message = Message.obtain();
            // widgetId must parse as an int; otherwise parseInt throws NumberFormatException to
            // the caller before any message is sent.
            message.arg1 = Integer.parseInt(widgetId);
            // The caller's extras travel unchanged as the message object.
            message.obj = extras;
            // Map the called method to the message code handled by the widget handler.
            switch (method) {
                case "actionListItemClick":
                    message.what = 4;
                    break;
                case "deleteAppWidget":
                    message.what = 8;
                    break;
                case "actionRefresh":
                    message.what = 16;
                    break;
                case "actionLongClick":
                    message.what = 2;
                    break;
                case "updateAppWidget":
                    message.what = 7;
                    break;
                case "animationStart":
                    message.what = 17;
                    break;
                case "themeColorChange":
                    message.what = 20;
                    break;
                case "configBroadcastReceive":
                    message.what = 11;
                    break;
                case "alarmWakeup":
                    message.what = 19;
                    break;
                case "actionPageSelected":
                    message.what = 10;
                    break;
                case "actionCustom":
                    message.what = 9;
                    break;
                case "widgetSizeChange":
                    message.what = 6;
                    break;
                case "animationEnd":
                    message.what = 18;
                    break;
                case "actionCheckChange":
                    message.what = 3;
                    break;
                case "actionClick":
                    message.what = 1;
                    break;
                case "actionListItemLongClick":
                    message.what = 5;
                    break;
                // Unknown method names still post a message, with what 0. For example,
                // "actionRefresh" for widget "12" gives what 16 and arg1 12.
                default:
                    message.what = 0;
                    break;
            }
            // sendMessage only queues the message; the handler runs it later on the main thread,
            // after call has returned.
            WidgetMessageHandler widgetMessageHandler = this.handler;
            if (widgetMessageHandler != null) {
                widgetMessageHandler.sendMessage(message);
            }
        }
        // ContentProvider's default call returns null, so a widget message call answers with null.
        return super.call(method, widgetId, extras);
    }

    /**
     * No rows are stored: delete and update report 0 rows, and query, insert and getType return
     * null.
     */
    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    /**
     * Always reports success; the handler exists only when a context is available here.
     */
    @Override // android.content.ContentProvider
    public boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            Looper mainLooper = context.getMainLooper();
            this.handler = new WidgetMessageHandler(this, mainLooper);
        }
        return true;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
