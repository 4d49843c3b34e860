/*
 * Exercises the widget settings screen the way the card host opens it. Each test places a circle
 * widget with CardHostProvider and opens WidgetConfigActivity for that widget id. It then works
 * the settings fragment and destroys the activity. Afterwards it checks the setting stored by
 * WidgetSettingStore and the card the host holds. Cards arrive asynchronously, so the card checks
 * wait in awaitCard, and each test uses its own widget ids.
 */
package com.taltato.weather.ui.widget.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.cache.LocatedPlace;
import app.widget3.WidgetSettingStore;
import com.google.gson.Gson;
import com.taltato.cardservice.CardHostProvider;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.repositories.bean.WidgetSettingBean;
import com.taltato.weather.widget.provider.CircleWidgetCardProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import weatherserver.SharedWeatherServer;

/** The widget settings screen the card host opens for a widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetConfigActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SharedWeatherServer.start();
    }

    /** The widget's card: its layout's name and what it holds, or "" before the first. */
    private static String card(int widgetId) throws Exception {
        // Returns "" until the host holds a card for this id. After that, the layout_id inside
        // config_info becomes a resource entry name and is put in front of the card's JSON. The
        // result, such as "widget_style_circle{...}", both names the layout for startsWith and
        // carries the data for contains.
        JSONObject card = CardHostProvider.card(widgetId);
        return card == null ? "" : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(
                new JSONObject(card.getString("config_info")).getInt("layout_id")) + card;
    }

    /** Opens the screen for a widget as the host does; the widget's setting is its default (located). */
    private static ActivityController<WidgetConfigActivity> open(Application app, int widgetId) {
        // The widget is registered under the circle provider's authority, with an empty options
        // bundle, before its screen starts.
        CardHostProvider.place(widgetId, new ComponentName(app, CircleWidgetCardProvider.class), "com.taltato.weather.widget.circle", new Bundle());
        // The widget id travels in the "widget_id" extra.
        Intent intent = new Intent(app, WidgetConfigActivity.class).putExtra("widget_id", widgetId);
        ActivityController<WidgetConfigActivity> controller = Robolectric.buildActivity(WidgetConfigActivity.class, intent).setup();
        // Idling lets the fragment's startup work run before callers inspect the screen, such as
        // looking up the "permission" dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static WidgetConfigFragment fragment(ActivityController<WidgetConfigActivity> controller) {
        return (WidgetConfigFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.widget_config_fragment);
    }

    /** Online, with the card host (the stand-in) bindable and the circle widget's provider installed. */
    @Before
    public void installHost() {
        Application app = RuntimeEnvironment.getApplication();
        // Every test starts online, whatever state an earlier test left the shared server in.
        SharedWeatherServer.goOnline();
        Robolectric.setupContentProvider(CardHostProvider.class, "com.taltato.cardservice");
        // Robolectric answers bindService for an intent with this action, package and category
        // with CardHostProvider.BINDER.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.taltato.cardservice.BIND_SERVICE").setPackage("com.taltato.cardservice").addCategory(Intent.CATEGORY_DEFAULT),
                new ComponentName("com.taltato.cardservice", "com.taltato.cardservice.CardService"), CardHostProvider.BINDER);
        Robolectric.setupContentProvider(CircleWidgetCardProvider.class, "com.taltato.weather.widget.circle");
    }

    /** Idles the main looper until the widget's card comes, at most ten seconds. */
    private static void awaitCard(int widgetId) throws Exception {
        // The loop runs up to 500 rounds of 20 ms, about 10 s. It ends early once the card names
        // the circle layout. A timeout returns quietly and leaves the failure to the caller's
        // assertions.
        for (int i = 0; i < 500 && !card(widgetId).startsWith("widget_style_circle"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aPickedCityAndTheLocatedCityAreStoredAndTheScreensClose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // Widget 11: the specific city row's picker answers Tokyo; the alert indicator is turned off.
        ActivityController<WidgetConfigActivity> first = open(app, 11);
        WidgetConfigFragment fragment = fragment(first);
        // A new widget starts as located, and its screen shows the dialog tagged "permission".
        assertTrue(fragment.geoPreference.checked);
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("permission"));
        RecyclerView rows = fragment.getListView();
        // The specific-city preference's adapter position comes from PreferencePositionCallback.
        // Its row's menu_settings button is then tapped, which starts the pick screen for a
        // result.
        int row = ((PreferenceGroup.PreferencePositionCallback) rows.getAdapter()).getPreferenceAdapterPosition(fragment.specificPreference);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.menu_settings).performClick();
        Intent pick = shadowOf(first.get()).getNextStartedActivityForResult().intent;
        Locations tokyo = new Locations("Japan", "Tokyo", "1005", "Tokyo", 35.69, 139.692);
        // The started pick intent is answered the way the pick screen answers: type 1 and the
        // Tokyo Locations.
        shadowOf(first.get()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("specific_location_type", 1).putExtra("specific_location_pick", tokyo));
        // One tap turns the alert indicator off, which is checked later through
        // isShowRedIndicator.
        fragment.alertIndicatorPreference.performClick();
        // The stored setting and the card are read only after this screen has been destroyed.
        first.pause().stop().destroy();

        // Widget 12 stays on the located city; its screen shows the permission dialog and closes.
        ActivityController<WidgetConfigActivity> second = open(app, 12);
        assertNotNull(fragment(second).getChildFragmentManager().findFragmentByTag("permission"));
        second.pause().stop().destroy();

        // A separate store with its own Gson reads back what the screen stored.
        WidgetSettingStore store = new WidgetSettingStore(app, new Gson());
        awaitCard(11);
        WidgetSettingBean tokyoSetting = store.loadSetting(11);
        assertFalse(tokyoSetting.isShowRedIndicator());
        assertFalse(tokyoSetting.isGeoType());
        assertEquals("1005", tokyoSetting.getWidgetLocationKey());
        // Widget 11's card must name the circle layout and contain Tokyo's key "1005".
        assertTrue(card(11), card(11).startsWith("widget_style_circle") && card(11).contains("1005"));
        // Widget 12 was left untouched, so it stays located.
        assertTrue(store.loadSetting(12).isGeoType());
    }

    @Test
    public void aLocatedWidgetWithThePermissionsShowsTheLocatedCityAndIsStoredLocated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the remembered located place means the London result must come from the fix
        // simulated below, not from an earlier test.
        LocatedPlace.forget();
        // Fine, coarse and background location are all granted, as the test's name requires.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ShadowLocationManager gps = shadowOf(app.getSystemService(LocationManager.class));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.507);
        london.setLongitude(-0.128);

        ActivityController<WidgetConfigActivity> screen = open(app, 13);
        RadioPreference geo = fragment(screen).geoPreference;
        // The loop runs up to 500 rounds of about 20 ms each. Each round stamps the fix with the
        // current time and feeds it again, until the geo preference's summary reads the London
        // place.
        for (int i = 0; i < 500 && !"London, United Kingdom".contentEquals(geo.getSummary()); i++) {
            london.setTime(System.currentTimeMillis());
            gps.simulateLocation(london);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The summary view's own text is checked as well, so the row as displayed shows the place.
        assertEquals("London, United Kingdom", geo.summaryView.getText().toString());
        screen.pause().stop().destroy();

        awaitCard(13);
        assertTrue(new WidgetSettingStore(app, new Gson()).loadSetting(13).isGeoType());
        // The located widget's card carries "1001", the key the server gives London in the
        // location search test.
        assertTrue(card(13), card(13).contains("1001"));
    }
}
