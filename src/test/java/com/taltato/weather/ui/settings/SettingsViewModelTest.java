/*
 * Checks that the settings view model stores the chosen temperature, wind and pressure units and
 * the warning switch, through a SettingsRepository built over real stores on the Robolectric
 * application. Values are written through the view model. Each is then read back by polling the
 * matching flow until it gives the expected value, because the saves finish asynchronously.
 */
package com.taltato.weather.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.icu.util.MeasureUnit;
import android.os.Looper;

import app.settings.SettingsRepository;
import app.units.NotificationSettingsStore;
import app.units.PressureUnitReader;
import app.units.SpeedUnitReader;
import app.units.TemperatureUnitRepository;
import app.units.WarningSettingsStore;
import init.AppInitializer;
import java.util.Locale;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsViewModelTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh repository, with its own
     * AppInitializer passed to every store and the same application context.
     */
    private final SettingsRepository repository = new SettingsRepository(new AppInitializer(),
            new TemperatureUnitRepository(new AppInitializer(), context), new SpeedUnitReader(new AppInitializer(), context),
            new PressureUnitReader(new AppInitializer(), context), new NotificationSettingsStore(new AppInitializer(), context),
            new WarningSettingsStore(new AppInitializer(), context), context);

    /** The view model saves in its own scope: waits (up to 5 s) until the flow gives the value. */
    private static Object await(Object expected, Flow<?> flow) throws InterruptedException {
        Object value = null;
        // The loop runs up to 250 rounds of 20 ms, about 5 s in all. Each round drains the main
        // looper so work posted there runs, then reads only the flow's first emission. It stops
        // once that equals the expected value. On timeout the last value read is returned, and the
        // caller's assertEquals reports it.
        for (int i = 0; i < 250 && !expected.equals(value); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // Casting the lambda's raw Continuation is how the Kotlin suspend function first is
            // called from Java; runBlocking holds this thread until it returns.
            value = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> FlowKt.first(flow, (Continuation) c));
        }
        return value;
    }

    @Test
    public void chosenUnitsAndSwitchesAreStored() throws InterruptedException {
        // The default locale is pinned so the outcome does not vary with the machine running the
        // test.
        Locale.setDefault(Locale.forLanguageTag("en-GB"));
        SettingsViewModel viewModel = new SettingsViewModel(repository);
        viewModel.setTemperatureUnit(MeasureUnit.FAHRENHEIT);
        viewModel.setWindUnit(MeasureUnit.METER_PER_SECOND);
        viewModel.setPressureUnit(MeasureUnit.INCH_HG);
        // saveWarningSwitch is a suspend function, so it is awaited here directly instead of
        // polled.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> viewModel.saveWarningSwitch(false, (Continuation) c));
        assertEquals(MeasureUnit.FAHRENHEIT, await(MeasureUnit.FAHRENHEIT, viewModel.getUiState()));
        assertEquals(MeasureUnit.METER_PER_SECOND, await(MeasureUnit.METER_PER_SECOND, viewModel.getUnitFlow()));
        assertEquals(MeasureUnit.INCH_HG, await(MeasureUnit.INCH_HG, viewModel.getPressureFlow()));
        // The warning switch saved as false is read back through getWindFlow.
        assertEquals(false, await(false, viewModel.getWindFlow()));
        // The flag the notice scheduling reads follows the switch at once.
        assertEquals(false, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> viewModel.readTemperatureFlag((Continuation) c)));
    }
}
