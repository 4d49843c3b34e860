package com.taltato.weather.widget.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import app.weather.cache.LocatedPlace;
import app.widget3.WidgetSettingManager;
import com.taltato.cardservice.CardHostProvider;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.WidgetSettingBean;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import weatherserver.SharedWeatherServer;

/** The card providers answer the card host's calls with the card of the widget's weather or state. */
@RunWith(RobolectricTestRunner.class)
public class WidgetCardProviderTest {
    /**
     * This is the authority the provider is registered under and the one every host call goes to;
     * the two must stay equal.
     */
    private static final String SQUARE = "com.taltato.weather.widget.square";
    private Application app;
    private SquareWidgetCardProvider provider;
    /**
     * Shared by the calls of one test. Width and height are set only in
     * hostCallsGetTheCardOfEachState.
     */
    private final Bundle options = new Bundle();
    /** A fix the location manager delivers once the app asks for one. */
    private Location fix;
    /**
     * The card shown at the moment host() delivered the fix; it is written only in that round.
     */
    private String shownWhileLocating;

    @BeforeClass
    public static void startServer() throws Exception {
        SharedWeatherServer.start();
    }

    /** The device is online and the card host (the stand-in) is installed and bindable. */
    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        SharedWeatherServer.goOnline();
        // The app finds the card host both as a content provider and as a bindable service, so
        // both are registered again before each test.
        Robolectric.setupContentProvider(CardHostProvider.class, "com.taltato.cardservice");
        Intent bind = new Intent("com.taltato.cardservice.BIND_SERVICE").setPackage("com.taltato.cardservice")
                .addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.taltato.cardservice", "com.taltato.cardservice.CardService"), CardHostProvider.BINDER);
    }

    /**
     * The host calls the square provider and waits for the call's job (delivering {@link #fix} once
     * the app asks for one); what each card the call pushed shows: its message or city.
     */
    private List<String> host(String method, int widgetId, Bundle extras) throws Exception {
        // This list is read again after the call, so it must be the one the host keeps appending
        // to. Its size now marks where this call's cards begin.
        List<JSONObject> cards = CardHostProvider.cards(widgetId);
        int before = cards.size();
        app.getContentResolver().call(SQUARE, method, String.valueOf(widgetId), extras);
        // The call returns before its work is done. This idle must put the job into the card map,
        // or job.isCompleted() throws a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        Job job = provider.getCardMap().get(widgetId);
        ShadowLocationManager gps = shadowOf(app.getSystemService(LocationManager.class));
        // At most 1000 rounds of 20 ms (about 20 s of real sleep).
        for (int i = 0; i < 1000 && !job.isCompleted(); i++) {
            // The fix is delivered only once a GPS request exists, so a listener is there to get
            // it. It is delivered only once, because fix is then set to null.
            if (fix != null && !gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()) {
                shownWhileLocating = shown(CardHostProvider.card(widgetId));
                gps.simulateLocation(fix);
                fix = null;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> shown = new ArrayList<>();
        for (JSONObject card : cards.subList(before, cards.size())) shown.add(shown(card));
        return shown;
    }

    /** A card entry: nested entries are carried as their JSON text. */
    private static JSONObject entry(Object value) throws JSONException {
        // Each entry may be a JSONObject or its JSON text; either way a JSONObject comes back.
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject(value.toString());
    }

    private static List<JSONObject> entries(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(entry(array.get(i)));
        return list;
    }

    /** The text view {@code viewId} of a card, looked for on the first page of a paged card. */
    private static JSONObject view(JSONObject card, int viewId) throws JSONException {
        for (JSONObject view : entries(card.getJSONArray("view_info"))) {
            // Only page 0 of a pager is searched, so a view that sits on a later page gives null.
            if ("viewPager".equals(view.getString("view_type"))) return view(entry(view.getJSONArray("adapter_data").get(0)), viewId);
            if (view.getInt("view_id") == viewId && view.has("setText")) return view;
        }
        return null;
    }

    /** What a card shows: its message, or the city of a weather card. */
    private static String shown(JSONObject card) throws JSONException {
        JSONObject view = view(card, R.id.simple_card_txt);
        // With no message, the city is read instead. A card that has neither throws a
        // NullPointerException.
        return entry((view != null ? view : view(card, R.id.city_txt_square)).get("setText")).getString("param_value");
    }

    /** Places a square widget for the city {@code key} (null: the current location), without the alert look. */
    private void place(int widgetId, String key) {
        CardHostProvider.place(widgetId, new ComponentName(app, SquareWidgetCardProvider.class), SQUARE, options);
        WidgetSettingBean setting = WidgetSettingManager.getWidgetSetting(app, widgetId);
        // A null key gives type 0 (located); any key gives type 1 (that city).
        setting.setLocationType(key == null ? 0 : 1);
        setting.setSpecificLocationKey(key);
        setting.setShowRedIndicator(false);
        WidgetSettingManager.updateWidgetSettings(app, setting);
    }

    private static Bundle theme(boolean enable) {
        Bundle extras = new Bundle();
        extras.putBoolean("theme_bauhaus_enable", enable);
        return extras;
    }

    @Test
    public void hostCallsGetTheCardOfEachState() throws Exception {
        options.putInt("width", 400);
        options.putInt("height", 400);
        // The provider field is set only here, so host() works only in this test.
        provider = Robolectric.setupContentProvider(SquareWidgetCardProvider.class, SQUARE);
        // A city no test fetches (Munich): the loading card, then its weather.
        place(21, "1003");
        assertEquals(List.of(app.getString(R.string.widget_card_loading), "München"), host("updateAppWidget", 21, options));
        // The theme colour on, then off, and a size change each draw the unchanged weather again.
        String plain = view(CardHostProvider.card(21), R.id.city_txt_square).toString();
        assertEquals(List.of("München"), host("themeColorChange", 21, theme(true)));
        assertNotEquals(plain, view(CardHostProvider.card(21), R.id.city_txt_square).toString());
        assertEquals(List.of("München"), host("themeColorChange", 21, theme(false)));
        assertEquals(plain, view(CardHostProvider.card(21), R.id.city_txt_square).toString());
        assertEquals(List.of("München"), host("widgetSizeChange", 21, options));

        // A located widget, the place unknown and due to be located: without the permission the
        // no-location card; with it, the locating card while the fix is pending, then its weather.
        LocatedPlace.forget();
        place(22, null);
        assertEquals(List.of(app.getString(R.string.widget_card_no_location)), host("updateAppWidget", 22, options));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // GPS is enabled so the app's request goes to GPS_PROVIDER, the provider that host()
        // watches.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.69);
        fix.setLongitude(139.69);
        fix.setTime(System.currentTimeMillis());
        List<String> shown = host("updateAppWidget", 22, options);
        // This is the card shown when the fix came, not the first card of the call.
        assertEquals(app.getString(R.string.widget_card_locating), shownWhileLocating);
        // Only the last card counts, since other cards may come before the weather.
        assertEquals("Tokyo", shown.get(shown.size() - 1));

        // Offline: the located widget keeps its weather (no card comes), a city never fetched (New
        // York) gets the no-connection card.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A capability set without NET_CAPABILITY_INTERNET takes internet away. The next test's
        // setUpHost brings it back through goOnline().
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        // An empty list means the call pushed no card at all.
        assertEquals(List.of(), host("updateAppWidget", 22, options));
        assertEquals("Tokyo", shown(CardHostProvider.card(22)));
        place(23, "1004");
        assertEquals(List.of(app.getString(R.string.weather_widget_no_connection)), host("updateAppWidget", 23, options));
    }

    @Test
    public void deletingAWidgetForgetsItsSetting() throws Exception {
        // app is set by setUpHost, which runs before this test. Type 1 is stored so that deletion
        // can be seen as a return to the geo type.
        WidgetSettingBean setting = WidgetSettingManager.getWidgetSetting(app, 9);
        setting.setLocationType(1);
        setting.setSpecificLocationKey("1005");
        WidgetSettingManager.updateWidgetSettings(app, setting);
        // The provider is not kept in the field, so host() must not be called in this test.
        Robolectric.setupContentProvider(SquareWidgetCardProvider.class, "com.taltato.weather.widget.square");

        app.getContentResolver().call("com.taltato.weather.widget.square", "deleteAppWidget", "9", null);
        SharedPreferences prefs = app.getSharedPreferences("weather-widget", 0);
        // The job removes the stored setting, then the cached one.
        for (int i = 0; i < 250 && (prefs.contains("9") || !WidgetSettingManager.getWidgetSetting(app, 9).isGeoType()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(prefs.contains("9"));
        // Once forgotten, widget 9 reads back as a geo-type setting, though type 1 was stored.
        assertTrue(WidgetSettingManager.getWidgetSetting(app, 9).isGeoType());
    }
}
