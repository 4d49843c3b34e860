/*
 * Runs the app's TriggerWorker end to end under Robolectric against the shared weather server. The
 * helper grants notification and background location permissions, turns location on, puts the
 * given city in the location cache and clears the stored notice-request key. It then builds
 * WorkerParameters from the app's WorkManager configuration and asks that configuration's factory
 * for the worker. One test checks that a heat advisory notification is posted. The other checks
 * that a city the server rejects still ends in success.
 */
package app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.LocationManager;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKt;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.units.DataStoreProvider;
import app.weather.cache.LocationCache;

import com.taltato.weather.WeatherApplication;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.workmanager.trigger.TriggerWorker;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.SharedWeatherServer;

/** The background notice: TriggerWorker from the app's worker factory posts the located city's alert. */
@RunWith(RobolectricTestRunner.class)
public class WeatherNoticeWorkerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before any test of the class, so both tests share one server.
        SharedWeatherServer.start();
    }

    /** Runs TriggerWorker from the app's worker factory, at the located city given, as the first run in a while. */
    private static ListenableWorker.Result runWorker(WeatherApplication app, Locations located) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // The city goes straight into the in-memory location cache under the geo key, so the test
        // fixes which city this run uses.
        LocationCache.putLocations("GEO_LOCATION_KEY", located);
        // Removes the notice-request key through a DataStore edit and blocks until the edit
        // completes. This way a value left by an earlier run cannot affect this run.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> PreferencesKt.edit(DataStoreProvider.getDataStore(app),
                (Function2) (prefs, c2) -> ((MutablePreferences) prefs).remove(DataStoreProvider.weatherNoticeRequestKey), (Continuation) c));

        Configuration config = app.getWorkManagerConfiguration();
        // Uses run attempt 1 and generation 0, with the background executor and task executor
        // taken from the app configuration. The configuration's own worker factory is passed as
        // well. The trailing nulls leave out the progress and foreground updaters.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, config.getExecutor(), new WorkManagerTaskExecutor(config.getExecutor()),
                config.getWorkerFactory(), null, null);
        // createWorkerWithDefaultFallback first asks the app's factory, which builds TriggerWorker
        // with its notice task. It falls back to reflection only when that factory returns null.
        ListenableWorker worker = config.getWorkerFactory().createWorkerWithDefaultFallback(app, TriggerWorker.class.getName(), params);
        // startWork returns a future. The 30 s limit makes the test fail, rather than hang, if the
        // worker never finishes.
        return worker.startWork().get(30, TimeUnit.SECONDS);
    }

    @Test
    public void triggerWorkerPostsTheAlertOfTheLocatedCity() throws Exception {
        WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
        // Singapore's days reach 30 °C the year round, so the server always has its heat advisory.
        assertEquals(ListenableWorker.Result.success(),
                runWorker(app, new Locations("Singapore", "Singapore", "1006", "Central Singapore", 1.29, 103.85)));

        // The shadow NotificationManager keeps every posted notification, so the advisory is
        // searched for by title among all of them.
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertTrue(posted.stream().anyMatch(n -> "Heat Advisory".equals(n.extras.getString(Notification.EXTRA_TITLE))));
    }

    /** A failed request ends the run as the worker's other early ends do, without an error. */
    @Test
    public void aLocatedCityTheServerRefusesEndsTheRunWithoutAnError() throws Exception {
        WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
        // The server refuses key 0, yet the worker still returns success rather than failure or
        // retry.
        assertEquals(ListenableWorker.Result.success(), runWorker(app, new Locations("Nowhere", "Nowhere", "0", "Nowhere", 0.0, 0.0)));
    }
}
