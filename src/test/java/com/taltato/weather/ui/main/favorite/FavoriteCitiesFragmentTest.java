package com.taltato.weather.ui.main.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.weather.R;
import com.taltato.weather.ui.main.MainActivity;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import model.FavoriteCityItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import weatherserver.SharedWeatherServer;

/** The favourites, opened from the main screen: a city found by search is saved with its temperature, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteCitiesFragmentTest {
    @BeforeClass
    public static void startServer() throws IOException {
        SharedWeatherServer.start();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static long cities(FavoriteCitiesFragment fragment) {
        List<FavoriteCityItem> list = fragment.getViewModel().cities.getValue();
        return list == null ? 0 : list.stream().filter(it -> !it.isLocationItem).count();
    }

    private static FavoriteCityItem city(FavoriteCitiesFragment fragment) {
        return fragment.getViewModel().cities.getValue().stream().filter(it -> !it.isLocationItem).findFirst().get();
    }

    @Test
    public void aCityFoundBySearchIsSavedWithItsTemperatureAndDeleted() throws InterruptedException {
        // The nav graph's destination, opened in MainActivity in place of the main screen (whose own
        // view is not part of this job).
        SharedWeatherServer.goOnline();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        host.getNavController().navigate(R.id.favoriteCitiesFragment, null, new NavOptions.Builder().setPopUpTo(R.id.mainFragment, true).build());
        ShadowLooper.idleMainLooper();
        controller.start().resume().visible();
        ShadowLooper.idleMainLooper();
        Fragment current = host.getChildFragmentManager().getPrimaryNavigationFragment();
        FavoriteCitiesFragment fragment = (FavoriteCitiesFragment) current;

        fragment.showSearch(true);
        ((EditText) fragment.binding.searchBinding.searchInput).setText("Tok");
        RecyclerView results = fragment.binding.searchBinding.locationList;
        await(() -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        await(() -> cities(fragment) == 1);
        assertEquals("1005", city(fragment).locationKey);
        await(() -> city(fragment).temperature != null);

        RecyclerView list = fragment.binding.cityLayout.cityList;
        await(() -> list.getChildCount() > 0);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.delete_ll).performClick();
        await(() -> cities(fragment) == 0);
    }
}
