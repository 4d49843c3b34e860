package com.taltato.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltato.weather.ui.main.MainActivity;
import com.taltato.weather.ui.settings.main.SettingsActivity;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;

import weatherserver.SharedWeatherServer;

/**
 * The app start (build/start.sh runs it): the stand-in weather server in-process, WeatherApplication
 * with its component, and MainActivity at London (a place the server holds); it leaves what the
 * screen shows as text and as a PNG in target/app-start (or the directory -Dappstart.out names).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStartTest {
    @Before
    public void startServer() throws Exception {
        SharedWeatherServer.start();
    }

    @Test
    public void mainScreenShowsTheWeatherOfTheCurrentPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WeatherApplication);
        // Granted before the activity is built, so it finds the location permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // Until goOnline, requests fail as they would with no network.
        SharedWeatherServer.goOnline();
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.507);
        london.setLongitude(-0.128);
        // A current timestamp keeps the fix from looking old when the app reads it.
        london.setTime(System.currentTimeMillis());
        locations.simulateLocation(london);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        String text = "";
        // The GPS keeps giving fixes; the weather arrives from the server on background threads
        // (20 s at most).
        for (int i = 0; i < 200 && !text.contains("London"); i++) {
            // Each round sends the fix again with a fresh time, then idles the main looper so
            // results posted from background threads are applied.
            london.setTime(System.currentTimeMillis());
            locations.simulateLocation(london);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            text = screenText(screen, new StringBuilder()).toString();
        }
        // The text and picture are written before the asserts, so a failing run still leaves them
        // behind.
        Path out = Paths.get(System.getProperty("appstart.out", "target/app-start"));
        Files.createDirectories(out);
        Files.writeString(out.resolve("main-screen.txt"), text);
        // The decor view has its laid-out size from the w411dp-h891dp qualifier.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream png = Files.newOutputStream(out.resolve("main-screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        assertTrue(text, text.contains("London"));
        // (?s) lets the dot match the newlines between views. The pattern asks for a number
        // followed by a degree sign anywhere on the screen.
        assertTrue(text, text.matches("(?s).*\\d+°.*"));
        // The title bar's right icon goes to the settings screen (the nav graph's activity).
        activity.findViewById(R.id.right_icon_ib).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The text of the shown TextViews, one a line, in layout order. */
    private static StringBuilder screenText(View view, StringBuilder text) {
        // A view that is not visible hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return text;
        }
        // Empty TextViews are skipped so they add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                screenText(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return text;
    }
}
