package app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.LocationManager;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.weather.cache.LocationCache;

import com.taltato.weather.WeatherApplication;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.workmanager.trigger.TriggerWorker;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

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
        // Started once for the class, before any test.
        SharedWeatherServer.start();
    }

    @Test
    public void triggerWorkerPostsTheAlertOfTheLocatedCity() throws Exception {
        WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
        // Both grants are set before the worker runs, since it posts a notice for the located city
        // from the background.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // Singapore's days reach 30 °C the year round, so the server always has its heat advisory.
        LocationCache.putLocations("GEO_LOCATION_KEY", new Locations("Singapore", "Singapore", "1006", "Central Singapore", 1.29, 103.85));

        Configuration config = app.getWorkManagerConfiguration();
        // Run attempt 1, generation 0. With null progress and foreground updaters, the run cannot
        // report progress or go foreground.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, config.getExecutor(), new WorkManagerTaskExecutor(config.getExecutor()),
                config.getWorkerFactory(), null, null);
        // The configuration's own factory, so the worker is built as in the app, with its tasks.
        ListenableWorker worker = config.getWorkerFactory().createWorkerWithDefaultFallback(app, TriggerWorker.class.getName(), params);
        // Waits up to 30 s for the result, and a timeout fails the test.
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get(30, TimeUnit.SECONDS));

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Matched by title only, since other notifications may also be posted.
        assertTrue(posted.stream().anyMatch(n -> "Heat Advisory".equals(n.extras.getString(Notification.EXTRA_TITLE))));
    }
}
