/*
 * Drives the favourites list, reached through MainActivity's left title icon, with GPS giving
 * London and the shared weather server online. Expected rows are built by row from the conditions
 * the app has cached for each key, and compared with the texts the RecyclerView's rows show. Unit
 * changes go through a SettingsActivity started from the right title icon. Every await resends the
 * London fix while it polls.
 */
package com.taltato.weather.ui.main.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.cache.LocatedPlace;
import app.weather.cache.LocationCache;
import app.weather.display.WeatherUtils;
import app.weather.model.SavedLocation;

import com.taltato.weather.R;
import com.taltato.weather.db.AppDatabase;
import com.taltato.weather.repositories.bean.CurrentConditions;
import com.taltato.weather.ui.main.MainActivity;
import com.taltato.weather.ui.settings.main.SettingsActivity;
import com.taltato.weather.ui.settings.main.WeatherSettingFragment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import data.entity.CityEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import weatherserver.SharedWeatherServer;

/**
 * The favourites, opened from the main screen at London: the located city is the one location row,
 * cities found by search are saved with their temperature, the middle one is deleted with a swipe,
 * and after a unit change in settings the list shows °C.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteCitiesFragmentTest {
    /**
     * Static so the static await can resend it; its coordinates are set inside the test, and each
     * send restamps its time.
     */
    private static final Location LONDON = new Location(LocationManager.GPS_PROVIDER);
    /**
     * Must be set by the test before await is first used, since await sends the fix through it.
     */
    private static ShadowLocationManager gps;

    @BeforeClass
    public static void startServer() throws IOException {
        SharedWeatherServer.start();
    }

    /** Waits (10 s at most) while the GPS keeps giving London. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of resending the fix, moving the main looper on 100 ms and sleeping 50
        // ms; the condition is read again for the assertion.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            LONDON.setTime(System.currentTimeMillis());
            gps.simulateLocation(LONDON);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The texts a view shows, joined by "/". */
    private static String text(View view) {
        // A leaf gives its text (empty if it is not a TextView); a group joins its children's
        // non-empty texts with /, so a row reads as one string such as weather/city/degrees.
        if (!(view instanceof ViewGroup)) {
            return view instanceof TextView ? ((TextView) view).getText().toString() : "";
        }
        ViewGroup group = (ViewGroup) view;
        return IntStream.range(0, group.getChildCount()).mapToObj(i -> text(group.getChildAt(i))).filter(it -> !it.isEmpty()).collect(Collectors.joining("/"));
    }

    private static List<String> rows(RecyclerView list) {
        // Only the attached child views, so rows scrolled out of view are not included.
        return IntStream.range(0, list.getChildCount()).mapToObj(i -> text(list.getChildAt(i))).collect(Collectors.toList());
    }

    /** The row of a city with the current conditions the server gave for it; London (1001) is the located city. */
    private static String row(String key, String city, boolean fahrenheit) {
        // Reads the app's cached current conditions for the key instead of asking the server;
        // while nothing is cached, the placeholder "?" cannot match a real row.
        CurrentConditions now = (CurrentConditions) LocationCache.getWeatherInfo("currentconditions/v1/", false, true, key);
        if (now == null) {
            return "?";
        }
        // The cached temperature is treated as Celsius: 10 becomes 10 × 1.8 + 32 = 50 when
        // Fahrenheit is wanted, then is formatted.
        String degrees = WeatherUtils.formatTemperature(fahrenheit ? now.getTemperature() * 1.8 + 32 : now.getTemperature());
        // The location row for 1001 puts the city first, then a tab-bar-tab separator, the
        // weather, My location and the degrees; other rows read weather/city/degrees.
        return key.equals("1001") ? city + "\t|\t" + now.getWeatherText() + "/My location/" + degrees : now.getWeatherText() + "/" + city + "/" + degrees;
    }

    /** Whether the settings keep London as the device's place (a city that follows the device). */
    private static boolean londonSavedAsGeo(FavoriteCitiesFragment fragment) {
        try {
            // getSavedLocation is a suspend function, so it runs blocking on the test thread; the
            // saved entry must have city name 1001 and be marked geo.
            SavedLocation saved = (SavedLocation) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (s, c) -> fragment.getSharedViewModel().settingsRepository.getSavedLocation((Continuation) c));
            return saved != null && "1001".equals(saved.getCityName()) && saved.isGeo();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static FavoriteCitiesFragment openFavourites(MainActivity activity) {
        // One idle of the main looper lets the navigation finish before the nav host's primary
        // fragment is read.
        activity.findViewById(R.id.left_icon_ib).performClick();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (FavoriteCitiesFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void chooseUnit(MainActivity activity, String key) {
        activity.findViewById(R.id.right_icon_ib).performClick();
        // The started intent is taken from the shadow queue and built into a real
        // SettingsActivity; clicking the unit preference by its key stores the choice before the
        // activity is finished.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((WeatherSettingFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container)).findPreference(key).performClick();
        settings.finish();
    }

    private static void swipeLeft(RecyclerView list, View row) {
        // Eleven events 10 ms apart at the row's vertical centre, with x moving from 90% to 10% of
        // the list width in steps of 8%; the first is a down and the last an up.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, list.getWidth() * (0.9f - i * 0.08f), y, 0));
        }
    }

    @Test
    public void locationRowSearchSwipeDeleteAndUnitChange() throws Exception {
        if (AppDatabase.INSTANCE != null) { // no city saved by another test (off the main thread, as Room asks)
            Thread clear = new Thread(AppDatabase.INSTANCE::clearAllTables);
            clear.start();
            clear.join();
        }
        // With no remembered place, the app has to locate the device and gets the London fix.
        LocatedPlace.forget();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SharedWeatherServer.goOnline();
        gps = shadowOf(app.getSystemService(LocationManager.class));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LONDON.setLatitude(51.507);
        LONDON.setLongitude(-0.128);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fahrenheit is chosen before the list opens, so every expected row at first uses the
        // converted temperature.
        chooseUnit(activity, "pref_temp_fahrenheit");
        FavoriteCitiesFragment fragment = openFavourites(activity);
        RecyclerView list = fragment.binding.cityLayout.cityList;

        // The located city is the one location row, with its weather.
        await(() -> rows(list).equals(List.of(row("1001", "London", true))));
        // London, the located city, found by search as well stays the location row.
        for (String query : new String[] {"Ber", "Tok", "Syd", "Lon"}) {
            // Each query opens the search, waits for a first result starting with the query, taps
            // it, and waits until the input empties after the pick.
            fragment.showSearch(true);
            EditText input = (EditText) fragment.binding.searchBinding.searchInput;
            input.setText(query);
            RecyclerView results = fragment.binding.searchBinding.locationList;
            await(() -> results.getChildCount() > 0 && text(results.getChildAt(0)).startsWith(query));
            results.getChildAt(0).performClick();
            await(() -> input.length() == 0);
        }
        // Rows follow the order of the picks, with the located London first; its own search pick
        // adds no second row.
        await(() -> rows(list).equals(List.of(row("1001", "London", true), row("1002", "Berlin", true),
                row("1005", "Tokyo", true), row("1007", "Sydney", true))));

        // A swipe to the left opens Tokyo's delete control; a tap on it deletes Tokyo from the list and the database.
        swipeLeft(list, list.getChildAt(2));
        // A negative translation of the delete control shows that the swipe has opened it.
        await(() -> list.getChildAt(2).findViewById(R.id.delete_ll).getTranslationX() < 0);
        list.getChildAt(2).findViewById(R.id.delete_ll).performClick();
        await(() -> rows(list).equals(List.of(row("1001", "London", true), row("1002", "Berlin", true), row("1007", "Sydney", true))));
        // The first value of the DAO's city flow is the stored list; it must hold 1001, 1002 and
        // 1007 in that order, with Tokyo's 1005 gone.
        List<CityEntity> saved = (List<CityEntity>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> FlowKt.first(fragment.getViewModel().cityDataDao.observeCities(), (Continuation) c));
        assertEquals(List.of("1001", "1002", "1007"), saved.stream().map(CityEntity::getLocationKey).collect(Collectors.toList()));

        // A tap on the location row goes back to the main screen, which keeps following the device.
        list.getChildAt(0).findViewById(R.id.city_item_content).performClick();
        // The tap is handled asynchronously, so the test polls until London is stored as the geo
        // place.
        await(() -> londonSavedAsGeo(fragment));

        // Switching back to Celsius and reopening the list gives a new RecyclerView whose rows
        // must show the temperatures unconverted.
        chooseUnit(activity, "pref_temp_celsius");
        RecyclerView after = openFavourites(activity).binding.cityLayout.cityList;
        await(() -> rows(after).equals(List.of(row("1001", "London", false), row("1002", "Berlin", false), row("1007", "Sydney", false))));
    }
}
