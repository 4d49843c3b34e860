/*
 * Runs MainActivity under Robolectric against the shared weather server, one scenario per test.
 * The scenarios cover an unknown widget city, the error page's retry, the first-city search after
 * a refused prompt, a pull on a widget city, and the first start's location prompt. Tests poll
 * with await, which moves the main looper on and sleeps so background loading can finish, and
 * keeps a GPS fix flowing once locateAt has set one. Permission prompts are answered with
 * answerPrompt, which grants in the shadow application and then delivers the matching result.
 */
package com.taltato.weather.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.di.AppComponent;
import app.settings.SettingsRepository;
import app.weather.cache.LocatedPlace;
import app.weather.cache.LocationCache;
import com.taltato.weather.R;
import com.taltato.weather.db.AppDatabase;
import com.taltato.weather.ui.search.LocationSearchActivity;
import com.taltato.weather.ui.view.PullDownLoadingLayout;
import dagger.hilt.android.EntryPointAccessors;
import di.SettingsEntryPoint;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import weatherserver.SharedWeatherServer;

/**
 * The main screen's paths through MainActivity: a widget's city that fails, the error page's retry, the first city, a pull on a
 * chosen city, the first start's location prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Obtained from the application's Hilt entry point; its suspend methods are called through
     * run.
     */
    private final SettingsRepository settings = ((AppComponent) EntryPointAccessors.fromApplication(app, SettingsEntryPoint.class)).getSettingsProvider();
    /** The GPS fix the device keeps giving while a test waits, when it has one. */
    private Location fix;

    @BeforeClass
    public static void startServer() throws IOException {
        // Started once for the whole class; the tests call goOnline themselves when they need
        // weather answers.
        SharedWeatherServer.start();
    }

    /**
     * Polls up to 200 times; each round resends a freshly stamped GPS fix when one is set, moves
     * the main looper on 100 ms and sleeps 50 ms of real time, about 10 s of sleep at most; fails
     * if the condition never held.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        boolean met = false;
        // met is assigned inside the loop test, so the value asserted is the last evaluation and
        // the condition is not called again after the loop.
        for (int i = 0; i < 200 && !(met = done.getAsBoolean()); i++) {
            if (fix != null) {
                // The fix is restamped with the current time before each delivery, so it always
                // carries a recent time.
                fix.setTime(System.currentTimeMillis());
                shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(met);
    }

    /** Idles the main looper for a while, giving the app's background work time to run. */
    private static void settle() throws InterruptedException {
        // 30 rounds of 100 ms looper time and 50 ms sleep, about 1.5 s of real time, with no
        // condition checked and no GPS fix sent.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** The device's GPS is on and gives this place while a test waits. */
    private void locateAt(double latitude, double longitude) {
        // Only enables GPS and stores the fix; await delivers it, so nothing is sent until a test
        // waits.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
    }

    /** The user answers the app's last permission prompt, for all it asks or for nothing. */
    private void answerPrompt(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        // Fails when the activity has not asked for any permission.
        assertNotNull(ask);
        if (allow) {
            // Granting in the shadow application first means later permission checks agree with
            // the result delivered below.
            shadowOf(app).grantPermissions(ask.requestedPermissions);
        }
        int[] results = new int[ask.requestedPermissions.length];
        // 0 and -1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED, one entry for
        // each requested permission.
        Arrays.fill(results, allow ? 0 : -1);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, results);
    }

    /** The first view of this class in the tree. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth first in child order, so the view itself wins over its children and the earliest
        // matching branch wins; returns null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user pulls the screen down, far enough to reload. */
    private static void pull(View layout) {
        // A down at y 10, thirty moves 40 px apart every 16 ms down to y 1210 (10 + 30 × 40), and
        // an up there, all at the horizontal centre, with times counted from the current uptime.
        long start = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 30; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start + 31 * 16, MotionEvent.ACTION_UP, x, 10 + 30 * 40, 0));
    }

    /**
     * Runs a suspend lambda to the end on the IO dispatcher, blocking the caller, and wraps
     * InterruptedException in an unchecked exception so run can be used inside lambdas such as
     * await's conditions.
     */
    private static Object run(Function2 block) {
        try {
            return BuildersKt.runBlocking(Dispatchers.getIO(), block);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen follows the device's place, and no place is stored (the app keeps them across tests). */
    @Before
    @After
    public void forgetPlaces() throws InterruptedException {
        // Clears the in-memory place state first, then the stored state below.
        LocatedPlace.forget();
        LocationCache.locationCache.clear();
        run((s, c) -> {
            // The database instance may not exist yet if nothing has opened it; clearing happens
            // on the IO dispatcher through run, off the main thread.
            if (AppDatabase.INSTANCE != null) {
                AppDatabase.INSTANCE.clearAllTables();
            }
            return settings.updateCitySettings(null, true, (Continuation) c);
        });
    }

    /** The shown texts of the screen. */
    private static String text(View view) {
        // Recurses into every child whether or not a group is shown; isShown on each TextView
        // leaves out any text hidden by an ancestor.
        StringBuilder text = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static String screen(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** The next activity started (from any activity) with this class or action, null when none. */
    private static Intent started(Activity activity, String name) {
        // Consumes the started-activity queue while searching, so intents ahead of the match are
        // dropped and a later call only sees activities started after it; matches on either the
        // action or the component's class name.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (name.equals(next.getAction()) || next.getComponent() != null && name.equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void aWidgetCityTheServerDoesNotHoldEndsOnTheErrorPageAndTheNextCityShows() throws InterruptedException {
        SharedWeatherServer.goOnline();
        // The extras WidgetActions.createClickAction gives a specific city's widget tap.
        Intent tap = new Intent(Intent.ACTION_MAIN).putExtra("from", "self_specific_widget").putExtra("LOCATION_KEY_GOTO_MAIN_PAGE", "9999");
        // setup takes the activity through create, start and resume, so loading has begun before
        // await runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        View errorPage = controller.get().findViewById(R.id.error_retry);
        await(errorPage::isShown);

        // The copy keeps the widget extras and only swaps the key to 1002, which the screen shows
        // as Berlin.
        controller.newIntent(new Intent(tap).putExtra("LOCATION_KEY_GOTO_MAIN_PAGE", "1002"));
        // The same error view reference is checked again, so it must be hidden once the good city
        // has loaded.
        await(() -> screen(controller.get()).contains("Berlin") && !errorPage.isShown());
    }

    @Test
    public void theErrorPagesRetryLoadsTheWeatherOnceTheNetworkIsBack() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Sydney's coordinates; await keeps sending them while it waits.
        locateAt(-33.869, 151.209);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View retry = activity.findViewById(R.id.error_retry);
        // goOnline is only called after the no-network title and the retry button have appeared.
        await(() -> retry.isShown() && screen(activity).contains(activity.getString(R.string.error_title_no_network)));

        SharedWeatherServer.goOnline();
        retry.performClick();
        await(() -> screen(activity).contains("Sydney") && !retry.isShown());
    }

    @Test
    public void withoutLocationTheFirstCityIsSearchedAndARefusalThereLeadsToTheAppSettings() throws InterruptedException {
        SharedWeatherServer.goOnline();
        // Location mode 1 is stored before the activity starts; with the prompt refused, the app
        // opens the city search itself.
        run((s, c) -> settings.setLocationMode(1, (Continuation) c));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerPrompt(main, false);
        // A one-slot array lets the lambda hand the matching intent out of await.
        Intent[] search = new Intent[1];
        await(() -> (search[0] = started(main, LocationSearchActivity.class.getName())) != null);
        // The search must be opened with JUMP_TYPE_ADD_DEFAULT_CITY set to 1; a missing extra
        // would read as the default 0.
        assertEquals(1, search[0].getIntExtra("JUMP_TYPE_ADD_DEFAULT_CITY", 0));

        // The search offers the current location; refused, the next start sends the user to the app's settings.
        LocationSearchActivity searchActivity = Robolectric.buildActivity(LocationSearchActivity.class, search[0]).setup().get();
        searchActivity.findViewById(R.id.use_current_location).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(searchActivity).getLastRequestedPermission();
        // Both permissions the search asked for are refused.
        searchActivity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{-1, -1});
        // Waits until the settings record dialog state 2 after that refusal; run blocks inside the
        // condition on every poll.
        await(() -> Integer.valueOf(2).equals(run((s, c) -> settings.getLocationSystemDialogState((Continuation) c))));
        // A second main activity started after that state is stored; refusing its prompt as well
        // must lead to the no-permission page.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerPrompt(again, false);
        await(() -> screen(again).contains(again.getString(R.string.error_title_no_permission)));
        again.findViewById(R.id.error_info_cl).performClick();
        // Tapping the error info area must start the system's app-details settings screen.
        assertNotNull(started(again, Settings.ACTION_APPLICATION_DETAILS_SETTINGS));

        // A city picked in the search is shown on the main screen.
        ((EditText) searchActivity.findViewById(R.id.search_edit)).setText("Ber");
        // The search activity built earlier still serves the typed query, and its first result is
        // tapped.
        RecyclerView results = searchActivity.findViewById(R.id.location_list);
        await(() -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        // The picked city's result intent is delivered to the first main activity as the answer to
        // its original search request.
        shadowOf(main).receiveResult(search[0], Activity.RESULT_OK, shadowOf(searchActivity).getResultIntent());
        await(() -> screen(main).contains("Berlin"));
    }

    @Test
    public void aPullOnACityOpenedFromAWidgetReloadsThatCityNotTheLocatedOne() throws InterruptedException {
        SharedWeatherServer.goOnline();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The device is placed at London while the widget opens Berlin (1002), so reloading the
        // wrong city would show London.
        locateAt(51.507, -0.128);
        // As on a device, where nothing takes the focus (and scrolls the content to it) while the user touches the screen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Intent tap = new Intent(Intent.ACTION_MAIN).putExtra("from", "self_specific_widget").putExtra("LOCATION_KEY_GOTO_MAIN_PAGE", "1002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        await(() -> screen(main).contains("Berlin"));
        // Lets the first load and its follow-up work finish before the pull, so the Success
        // awaited later belongs to the pull.
        settle();

        // The view model of the primary fragment in the nav host; its load-result LiveData reports
        // how a pull ends.
        MainFragmentViewModel screenModel = ((MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment()).getFragmentViewModel();
        // Reset first, so the awaited Success cannot be an earlier value.
        screenModel.getLoadResultLive().setValue(null);
        pull(find(main.getWindow().getDecorView(), PullDownLoadingLayout.class));
        await(() -> screenModel.getLoadResultLive().getValue() == PullDownLoadingLayout.LoadResult.Success.INSTANCE);
        // More time after Success, so any late update has run before the texts are checked for
        // Berlin and the absence of London.
        settle();
        assertTrue(screen(main).contains("Berlin"));
        assertFalse(screen(main).contains("London"));
    }

    @Test
    public void atTheFirstStartNothingOpensBehindTheLocationPromptAndAllowingShowsTheLocatedCity() throws InterruptedException {
        SharedWeatherServer.goOnline();
        // Location mode 1 with a London fix ready before start; after settling, no city search may
        // have been started while the prompt is open.
        run((s, c) -> settings.setLocationMode(1, (Continuation) c));
        locateAt(51.507, -0.128);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertNull(started(main, LocationSearchActivity.class.getName()));

        // Allowing grants every permission asked for, and the waiting GPS fix then produces
        // London.
        answerPrompt(main, true);
        await(() -> screen(main).contains("London"));
        // The earlier started call drained the queue, so this only looks at activities started
        // after the grant.
        assertNull(started(main, LocationSearchActivity.class.getName()));
    }

    @Test
    public void afterBackingOutOfTheFirstCitySearchTheRetryOpensItAgain() throws InterruptedException {
        SharedWeatherServer.goOnline();
        run((s, c) -> settings.setLocationMode(1, (Continuation) c));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        answerPrompt(main, false);
        Intent[] search = new Intent[1];
        await(() -> (search[0] = started(main, LocationSearchActivity.class.getName())) != null);
        // A cancelled search result followed by a pause and resume, as when the user backs out of
        // the search.
        shadowOf(main).receiveResult(search[0], Activity.RESULT_CANCELED, null);
        controller.pause().resume();

        View retry = main.findViewById(R.id.error_retry);
        await(retry::isShown);
        // With the server online, the retry must open the search again instead of showing the
        // no-network error.
        retry.performClick();
        await(() -> started(main, LocationSearchActivity.class.getName()) != null);
        settle();
        assertFalse(screen(main).contains(main.getString(R.string.error_title_no_network)));
    }
}
