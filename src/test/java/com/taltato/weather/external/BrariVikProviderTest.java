/*
 * Calls the app's content provider at authority com.taltato.weather.external through
 * ContentResolver.call, as another app would. One test stores Celsius through the settings
 * repository and expects the unit query's temp_unit flag to be true. The other clears the located
 * place and starts the shared weather server. Its first weather query, made while location
 * permission is missing, answers status 3. It then grants permission, sends a Tokyo GPS fix from a
 * second thread, and compares the second answer with the server's own current conditions for that
 * place.
 */
package com.taltato.weather.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.icu.util.MeasureUnit;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import app.weather.cache.LocatedPlace;
import app.di.AppComponent;
import app.settings.SettingsRepository;

import com.taltato.weather.net.HttpsUtils;

import dagger.hilt.android.EntryPointAccessors;
import di.SettingsEntryPoint;

import java.net.URL;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import weatherserver.SharedWeatherServer;

/** Another app asks the provider for the current weather or the temperature unit through ContentResolver.call. */
@RunWith(RobolectricTestRunner.class)
public class BrariVikProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fetched through the application's Hilt entry point and cast to SettingsRepository; its save
     * method is a suspend function, hence the runBlocking below.
     */
    private final SettingsRepository settings = (SettingsRepository) ((AppComponent) EntryPointAccessors.fromApplication(app, SettingsEntryPoint.class)).unitsProvider.get();

    @Test
    public void theStoredUnitIsAnswered() throws InterruptedException {
        // Robolectric's locale (en-US) reads Fahrenheit until Celsius is stored.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> settings.saveTemperatureUnit(MeasureUnit.CELSIUS, (Continuation) c));
        Bundle answer = app.getContentResolver().call("com.taltato.weather.external", "query_weather_temp_unit", null, null);
        // A true flag goes with Celsius here, the unit stored just before the call.
        assertTrue(answer.getBoolean("temp_unit"));
    }

    /** The first weather query, the place unknown and due to be located: no permission, then the located city's weather. */
    @Test
    public void theFirstWeatherQueryAnswersTheLocatedCity() throws Exception {
        SharedWeatherServer.start();
        SharedWeatherServer.goOnline();
        // Clears the remembered place, so the provider has to locate the device to answer.
        LocatedPlace.forget();
        Bundle answer = app.getContentResolver().call("com.taltato.weather.external", "query_weather_info", null, null);
        // No location permission has been granted yet, and that first answer carries status 3.
        assertEquals(3, answer.getInt("response_status"));

        // Granted only after the first answer, so the status 3 above was given without permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ShadowLocationManager gps = shadowOf(app.getSystemService(LocationManager.class));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location tokyo = new Location(LocationManager.GPS_PROVIDER);
        tokyo.setLatitude(35.69);
        tokyo.setLongitude(139.69);
        tokyo.setTime(System.currentTimeMillis());
        // The query blocks the calling thread until the fix, which this thread delivers once asked.
        new Thread(() -> {
            // Polls every 20 ms, up to 500 times (about 10 s), until the provider has registered a
            // GPS request, and only then gives the single Tokyo fix, so the fix arrives after the
            // request exists.
            for (int i = 0; i < 500 && gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(); i++) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // If interrupted, the thread gives up without sending a fix.
                    return;
                }
            }
            gps.simulateLocation(tokyo);
        }).start();
        answer = app.getContentResolver().call("com.taltato.weather.external", "query_weather_info", null, null);
        // The expected values come straight from the server's currentconditions endpoint for key
        // 1005, the Tokyo place, at the base URL held in the system property
        // HttpsUtils.SERVER_URL_SETTING.
        JSONObject now = new JSONArray(new String(new URL(System.getProperty(HttpsUtils.SERVER_URL_SETTING)
                + "currentconditions/v1/1005").openStream().readAllBytes())).getJSONObject(0);
        // Status 1 comes with the weather fields; only the presence of the temperature is checked,
        // not its number.
        assertEquals(1, answer.getInt("response_status"));
        assertEquals(now.getString("WeatherText"), answer.getString("current_weather_description"));
        assertEquals(now.getInt("WeatherIcon"), answer.getInt("current_weather_icon"));
        assertTrue(answer.containsKey("current_temp"));
    }
}
