/*
 * Drives the app from its first start by dispatching touch events at whole windows, with location
 * from a shadowed GPS provider and weather from SharedWeatherServer. await runs the looper and
 * resends the location until a condition holds. The tap and swipe helpers first check where a
 * control sits and then send events through its root view. withText and row find settings entries
 * by their shown text. The single test runs as one ordered sequence: each step needs the screen
 * the previous step left.
 */
package com.taltato.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppComponent;
import app.settings.SettingsRepository;
import com.taltato.weather.db.AppDatabase;
import com.taltato.weather.ui.main.MainActivity;
import com.taltato.weather.ui.settings.main.SettingsActivity;
import dagger.hilt.android.EntryPointAccessors;
import di.SettingsEntryPoint;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import weatherserver.SharedWeatherServer;

/**
 * The ways in from the start on a phone of 360 by 740 dp (420 dpi, the density the app's sizes are
 * worked out for), by touch: the first start's background-location prompt, the main screen and its
 * forecasts, the favourite cities with their search, and the settings with the notice prompt. Each
 * control is touched where it shows; one that is 0 px, off the screen or covered fails.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-420dpi")
public class ScreenWalkTest {
    /**
     * One fixed fix is replayed on every await round; its coordinates are set in the test before
     * the first start.
     */
    private final Location london = new Location(LocationManager.GPS_PROVIDER);
    private ShadowLocationManager gps;

    /**
     * Up to 200 rounds, each resending the location, advancing the main looper 100 ms and sleeping
     * 50 ms for background work: about 10 s of real time before the assertion fails.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        // The assignment inside the condition keeps the last result, so the assertion below sees
        // whether the loop ended by success or by running out.
        for (int i = 0; i < 200 && !(met = done.getAsBoolean()); i++) {
            // Each replay carries the current time instead of the time of the first send.
            london.setTime(System.currentTimeMillis());
            gps.simulateLocation(london);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(met);
    }

    /** The control shows, with a size, wholly inside its window. */
    private static void assertOnScreen(View control) {
        assertNotNull(control);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        View root = control.getRootView();
        // The failure message names the view with its window position and size.
        String where = control + " at " + at[0] + "," + at[1] + " " + control.getWidth() + "x" + control.getHeight();
        assertTrue(where, control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        // Every edge must lie inside the root; at 360 dp and 420 dpi the root is 945 px wide.
        assertTrue(where, at[0] >= 0 && at[1] >= 0 && at[0] + control.getWidth() <= root.getWidth() && at[1] + control.getHeight() <= root.getHeight());
    }

    /** The middle of the view, in its window. */
    private static float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A finger down and up on the middle of the control, given to its window. */
    private static void tap(View control) {
        assertOnScreen(control);
        float[] at = middle(control);
        long t = SystemClock.uptimeMillis();
        // Sent to the root, not the control, so normal dispatch chooses the receiver and a
        // covering view takes the touch instead.
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // The up comes 50 ms after the down, far short of a long press.
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        // Runs the click work that the view posts to the looper.
        ShadowLooper.idleMainLooper();
    }

    /** A finger drawn across the window by (dx, dy) from the middle of the view, slowly enough not to fling. */
    private static void swipe(View view, float dx, float dy) {
        float[] at = middle(view);
        float x = at[0];
        float y = at[1];
        long t = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 50 ms apart; a dx of -3000 moves 150 px per step over 1000 ms, and the up
        // follows 100 ms after the last move.
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x + dx * i / 20, y + dy * i / 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // A second of looper time lets any scroll settle before the next check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Searches depth first and returns the first TextView whose whole text equals the given text,
     * or null.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a settings list that holds this title. */
    private static View row(TextView title) {
        // Climbs until the parent is a RecyclerView. A null title or a title outside any list ends
        // in an exception.
        View row = title;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void eachWayInFromTheStartIsReachedByTouch() throws Exception {
        // The server must be up and online before the activity first asks for weather.
        SharedWeatherServer.start();
        SharedWeatherServer.goOnline();
        Application app = RuntimeEnvironment.getApplication();
        SettingsRepository settings = ((AppComponent) EntryPointAccessors.fromApplication(app, SettingsEntryPoint.class)).getSettingsProvider();
        // The flag is reset so the background-location prompt shows on this start; the suspend
        // setter is called through runBlocking on the IO dispatcher.
        BuildersKt.runBlocking(Dispatchers.getIO(), (s, c) -> settings.setBgRationaleShown(app, false, (Continuation) c));
        if (AppDatabase.INSTANCE != null) { // no saved city of another test (off the main thread, as Room asks)
            Thread clear = new Thread(AppDatabase.INSTANCE::clearAllTables);
            clear.start();
            clear.join();
        }
        gps = shadowOf(app.getSystemService(LocationManager.class));
        // Without an enabled GPS provider the simulated fixes would not be delivered.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        london.setLatitude(51.507);
        london.setLongitude(-0.128);

        // The first start asks for the location; allowed, the background-location prompt follows.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // A new int array holds zeros, and 0 is PERMISSION_GRANTED, so every permission asked for
        // is reported as granted.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The positive button only has to be reachable; the negative one is tapped to close the
        // prompt.
        assertOnScreen(prompt.findViewById(R.id.positive_button));
        tap(prompt.findViewById(R.id.negative_button));
        assertFalse(prompt.isShowing());

        // The main screen: the place in the title bar, its icons, the forecasts below.
        await(() -> ((TextView) activity.findViewById(R.id.title_txt)).getText().toString().contains("London"));
        // The located city's name must appear in the title before anything else is touched.
        assertOnScreen(activity.findViewById(R.id.title_txt));
        ViewGroup hours = activity.findViewById(R.id.fl_hourly_weather);
        // The hourly list sits two levels down, as the first child of the container's first child.
        RecyclerView hourly = (RecyclerView) ((ViewGroup) hours.getChildAt(0)).getChildAt(0);
        // Every hourly item is laid out at once, so the child count equals the adapter count.
        assertEquals(hourly.getAdapter().getItemCount(), hourly.getChildCount());
        // After a 3000 px leftward swipe, the last hourly item must be fully visible.
        swipe(hours, -3000, 0);
        assertOnScreen(hourly.getChildAt(hourly.getChildCount() - 1));
        // Dragging the page up 900 px brings the daily forecast into reach.
        swipe(activity.findViewById(R.id.hourls_forecast_title), 0, -900);
        tap(activity.findViewById(R.id.day_for_cast_layout));
        RecyclerView days = activity.findViewById(R.id.daily_list);
        // The daily list fills to ten rows.
        await(() -> days.getChildCount() == 10);

        // The favourite cities: the search bar opens the search, a found city joins the list, back returns.
        tap(activity.findViewById(R.id.left_icon_ib));
        // The list exists only once the cities screen is shown; its one row is the located city.
        await(() -> activity.findViewById(R.id.city_list) != null && ((ViewGroup) activity.findViewById(R.id.city_list)).getChildCount() == 1);
        assertOnScreen(activity.findViewById(R.id.city_item_degree));
        tap(activity.findViewById(R.id.search_bar));
        ((TextView) activity.findViewById(R.id.search_edit)).setText("Ber");
        ViewGroup found = activity.findViewById(R.id.location_list);
        // Results appear only after the search for "Ber" answers.
        await(() -> found.getChildCount() > 0);
        assertOnScreen(activity.findViewById(R.id.close_iv));
        // Tapping the first result adds it to the favourites, making two rows.
        tap(found.getChildAt(0));
        ViewGroup cities = activity.findViewById(R.id.city_list);
        await(() -> cities.getChildCount() == 2 && cities.isShown());
        // The toolbar's first child is tapped to go back.
        tap(((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0));
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Waits until navigation has returned to the main fragment.
        await(() -> host.getNavController().getCurrentDestination().getId() == R.id.mainFragment);

        // The settings: a unit row, and at the end the notices, which ask for what they lack.
        await(() -> activity.findViewById(R.id.right_icon_ib) != null);
        tap(activity.findViewById(R.id.right_icon_ib));
        // Robolectric records the started intent without starting the activity, so it is built
        // from that intent here.
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View decor = screen.getWindow().getDecorView();
        // One second of looper time lets the settings list lay out its rows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View mph = row(withText(decor, screen.getString(R.string.settings_wind_mph)));
        tap(mph);
        // The tapped unit row's check box must now be checked.
        assertTrue(((CheckBox) mph.findViewById(android.R.id.checkbox)).isChecked());
        // A 1500 px upward drag reaches the end of the list.
        swipe(mph, 0, -1500);
        assertOnScreen(row(withText(decor, screen.getString(R.string.settings_report_issue))));
        // The notices row opens a dialog asking for what is missing, instead of turning notices
        // on.
        tap(row(withText(decor, screen.getString(R.string.settings_weather_notifications))));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertOnScreen(ask.findViewById(R.id.btn_go_to_settings));
        tap(ask.findViewById(R.id.btn_cancel));
        assertFalse(ask.isShowing());
    }
}
