/*
 * Drives the location search screen against the shared local weather server. Typing a partial city
 * name fills the result list, and the test polls until the rows are laid out. Tapping the first
 * row must finish the screen with RESULT_OK and the chosen Locations in the
 * "specific_location_pick" extra.
 */
package com.taltato.weather.ui.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Locations;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import weatherserver.SharedWeatherServer;

/** Typing a city name shows the server's places; tapping one returns it. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchActivityTest {
    /**
     * The shared server is started once for the class, before any activity is built, so the search
     * request has something to answer it.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        SharedWeatherServer.start();
    }

    @Test
    public void aTypedNameShowsTheServersPlacesAndATapReturnsOne() throws InterruptedException {
        ActivityController<LocationSearchActivity> controller = Robolectric.buildActivity(LocationSearchActivity.class).setup();
        LocationSearchActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("Lond");
        RecyclerView list = activity.findViewById(R.id.location_list);
        // The loop runs at most 100 rounds, and each round advances the main looper clock by 100
        // ms and sleeps 50 ms so the background request can finish. It needs both adapter items
        // and a laid-out child, because getChildAt(0) below reads a row view and not just adapter
        // data.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Each row carries its Locations as the view tag, so the city can be checked before the
        // tap.
        Locations first = (Locations) list.getChildAt(0).getTag();
        assertEquals("London", first.getCity());
        list.getChildAt(0).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Locations picked = shadow.getResultIntent().getParcelableExtra("specific_location_pick");
        assertEquals("1001", picked.getLocationKey());
    }
}
