/*
 * Tests the widget's location pick screen against the shared server. In the first test, a typed
 * search replaces the saved list with SelectedLocation rows, and tapping the first must finish
 * with RESULT_OK, type 1 and the chosen Locations. In the second, with no search, the first row is
 * the current-location title. Its tap opens a permission dialog, which must close on its positive
 * button while the screen stays open.
 */
package com.taltato.weather.ui.widget.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.ui.dialog.PermissionDialogFragment;

import java.io.IOException;

import locationlist.CurrentLocationTitle;
import locationlist.LocationListAdapter;
import locationlist.SelectedLocation;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import weatherserver.SharedWeatherServer;

/** The widget's location pick: a city found by search goes back as type 1 with its Locations. */
@RunWith(RobolectricTestRunner.class)
public class WidgetLocationPickActivityTest {
    @BeforeClass
    public static void startServer() throws IOException {
        SharedWeatherServer.start();
    }

    @Test
    public void aSearchedCityIsReturned() throws InterruptedException {
        WidgetLocationPickActivity activity = Robolectric.buildActivity(WidgetLocationPickActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("Tok");
        RecyclerView list = activity.findViewById(R.id.location_list);
        LocationListAdapter adapter = (LocationListAdapter) list.getAdapter();
        // The saved list (the current location first) shows until the search's rows arrive.
        for (int i = 0; i < 100 && !(adapter.items != null && adapter.items.get(0) instanceof SelectedLocation && list.getChildCount() > 0); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(adapter.items.get(0) instanceof SelectedLocation);
        // Tapping the first laid-out row picks the first search result.
        list.getChildAt(0).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // Using -1 as the default tells a missing extra apart from the expected type 1.
        assertEquals(1, result.getIntExtra("specific_location_type", -1));
        // "1005" is the key the server gives Tokyo, the same key the widget config test expects.
        assertEquals("1005", ((Locations) result.getParcelableExtra("specific_location_pick")).getLocationKey());
    }

    @Test
    public void theBackgroundLocationPromptOfTheCurrentLocationClosesOnItsButton() throws InterruptedException {
        WidgetLocationPickActivity activity = Robolectric.buildActivity(WidgetLocationPickActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.location_list);
        LocationListAdapter adapter = (LocationListAdapter) list.getAdapter();
        // With no search typed, the wait is only for any laid-out row of the saved list.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // The current-location title comes first in the saved list.
        assertTrue(adapter.items.get(0) instanceof CurrentLocationTitle);
        // Without background location the tap asks first; this screen is no dialog listener.
        list.getChildAt(0).performClick();
        // Idling lets the dialog's fragment transaction commit before getPermissionDialog reads
        // it.
        ShadowLooper.idleMainLooper();
        PermissionDialogFragment dialog = activity.getPermissionDialog();
        dialog.binding.positiveButton.performClick();
        ShadowLooper.idleMainLooper();
        // The dialog must be removed while the activity keeps running.
        assertFalse(dialog.isAdded());
        assertFalse(activity.isFinishing());
    }
}
