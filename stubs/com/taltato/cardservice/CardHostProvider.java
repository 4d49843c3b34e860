// Stand-in for the launcher's card service, a host program that cannot be had (see the class comment).
package com.taltato.cardservice;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import cardwidget.client.CardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the launcher's card service (package {@code com.taltato.cardservice}), a host program
 * that is not available. One host a process, as on a device: the widgets placed on it and the
 * cards each got, in order. Its provider (authority {@code com.taltato.cardservice}) takes the card JSON the
 * app pushes with {@code updateAppWidget}; {@link #BINDER} is the bound service
 * ({@code com.taltato.cardservice.BIND_SERVICE}, descriptor {@code ICardWidgetService}) that answers
 * the client's queries: 10 a widget's options, 11 its card info, 16 the widget ids of a provider,
 * 19 the theme colour mode. A real host would also inflate each card's layout from the client
 * package and apply its view and action entries.
 */
public class CardHostProvider extends ContentProvider {
    public static final String DESCRIPTOR = "com.taltato.cardservice.ICardWidgetService";
    private static final Map<Integer, CardInfo> WIDGETS = new ConcurrentHashMap<>();
    private static final Map<Integer, Bundle> OPTIONS = new ConcurrentHashMap<>();
    private static final Map<Integer, List<JSONObject>> CARDS = new ConcurrentHashMap<>();
    public static volatile boolean themeColorMode;

    /** The host's service binder; remote-style (no local interface), as the client expects. */
    public static final Binder BINDER = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code < FIRST_CALL_TRANSACTION || code > LAST_CALL_TRANSACTION) {
                return false;
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 10 -> {
                    Bundle options = OPTIONS.get(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(options != null ? 1 : 0);
                    if (options != null) options.writeToParcel(reply, 0);
                }
                case 11 -> {
                    CardInfo info = WIDGETS.get(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(info != null ? 1 : 0);
                    if (info != null) info.writeToParcel(reply, 0);
                }
                case 16 -> {
                    ComponentName provider = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                    List<Integer> ids = new ArrayList<>();
                    for (CardInfo info : WIDGETS.values()) {
                        if (info.componentName.equals(provider)) ids.add(info.widgetId);
                    }
                    reply.writeNoException();
                    reply.writeIntArray(ids.stream().mapToInt(Integer::intValue).toArray());
                }
                case 19 -> {
                    reply.writeNoException();
                    reply.writeInt(themeColorMode ? 1 : 0);
                }
                default -> {
                    return false;
                }
            }
            return true;
        }
    };

    /** Places a widget of the card provider {@code provider} (class and authority) on the host. */
    public static void place(int widgetId, ComponentName provider, String authority, Bundle options) {
        WIDGETS.put(widgetId, new CardInfo(widgetId, provider.getPackageName(), 0, 2, 2, 0, authority,
                0, 0, options.getInt("width"), options.getInt("height"), 0, 0, 0, 0, 0, 0, 0, null, 0, 0,
                provider, provider.getClassName(), null, null));
        OPTIONS.put(widgetId, options);
    }

    /** The last card pushed for the widget, or null. */
    public static JSONObject card(int widgetId) {
        List<JSONObject> cards = cards(widgetId);
        return cards.isEmpty() ? null : cards.get(cards.size() - 1);
    }

    /** The cards pushed for the widget, in order. */
    public static List<JSONObject> cards(int widgetId) {
        return CARDS.computeIfAbsent(widgetId, id -> new CopyOnWriteArrayList<>());
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"updateAppWidget".equals(method) || arg == null || extras == null) {
            return null;
        }
        try {
            cards(Integer.parseInt(arg)).add(new JSONObject(extras.getString("card_info")));
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("updateAppWidget without a card: " + arg, e);
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
