/*
 * Checks the location path under Robolectric, where the system LocationManager is shadowed. One
 * test steps LocationFetchTask through its results as permissions and providers change. The other
 * serves LocationProvider a simulated GPS fix, then checks that a second request soon after
 * returns that fix quickly. Java calls the Kotlin suspend functions by passing the coroutine's
 * continuation through runBlocking or async.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/** Without Play services (as under Robolectric) the check and the fix come from LocationManager. */
@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's LocationManager. The tests use it to switch providers on and off, to
     * feed fixes and to inspect registered requests.
     */
    private final ShadowLocationManager locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    /**
     * Runs a suspend lambda to completion on the test thread. The lambda receives the scope and
     * the continuation, and it passes the continuation to the suspend call as that call's last
     * argument.
     */
    private static Object run(kotlin.jvm.functions.Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void settingsCheckFollowsPermissionAndProviders() throws InterruptedException {
        LocationCheck check = new LocationCheck(app);
        // No location permission has been granted yet, and in that state the task reports Timeout.
        assertSame(Timeout.INSTANCE, run((s, c) -> new LocationFetchTask(false, check, null).run((Continuation) c)));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Once coarse permission is granted, a task created with true returns Pending.
        assertSame(Pending.INSTANCE, run((s, c) -> new LocationFetchTask(true, check, null).run((Continuation) c)));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With both the GPS and the network providers off, the result is Unavailable.
        assertSame(Unavailable.INSTANCE, run((s, c) -> new LocationFetchTask(false, check, null).run((Continuation) c)));
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Turning only the network provider back on is enough to get LocationAvailable.
        assertSame(LocationAvailable.INSTANCE, run((s, c) -> new LocationFetchTask(false, check, null).run((Continuation) c)));
    }

    @Test
    public void aFreshFixIsTakenAndThenReused() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationProvider provider = new LocationProvider(app);
        // Starts the request on a separate coroutine, so the test thread stays free to deliver the
        // fix while the request waits.
        Deferred<?> pending = BuildersKt.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (s, c) -> provider.getLocation(true, (Continuation) c));
        // Wait until the request is registered, then deliver one fix.
        for (int i = 0; i < 200 && locationManager.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(); i++) {
            // Polls for up to about two seconds (200 × 10 ms) until the GPS request is registered.
            // Otherwise the simulated fix could arrive before any listener exists.
            Thread.sleep(10);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        // The fix is stamped with the current time, so it is fresh for the reuse check below.
        fix.setTime(System.currentTimeMillis());
        locationManager.simulateLocation(fix);
        // Drains the main looper, so callbacks posted there by the simulated fix run before the
        // await.
        shadowOf(Looper.getMainLooper()).idle();
        Location located = (Location) run((s, c) -> pending.await((Continuation) c));
        assertEquals(51.5, located.getLatitude(), 1e-9);
        // A request within a minute of that fix reuses it without waiting (up to 15 s) for a new one.
        long start = System.currentTimeMillis();
        // A new LocationProvider instance still gets the earlier fix, so the reuse does not depend
        // on the first instance.
        Location again = (Location) run((s, c) -> new LocationProvider(app).getLocation(false, (Continuation) c));
        assertEquals(51.5, again.getLatitude(), 1e-9);
        // Five seconds is far below the 15 s wait, so passing shows that no new fix was awaited.
        assertTrue(System.currentTimeMillis() - start < 5000);
    }
}
