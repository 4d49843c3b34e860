/*
 * Checks SettingsRepository under Robolectric by saving units and switches through its suspend
 * setters, then reading back the first value of each flow. Each suspend call runs to completion in
 * runBlocking before the next starts, so every read sees the earlier writes. The default locale is
 * set in each test because it decides the temperature unit: a locale that carries a Fahrenheit
 * unit preference overrides the saved unit.
 */
package app.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.icu.util.MeasureUnit;

import app.database.Injector;
import app.units.NotificationSettingsStore;
import app.units.PressureUnitReader;
import app.units.SpeedUnitReader;
import app.units.TemperatureUnitRepository;
import app.units.WarningSettingsStore;
import init.AppInitializer;
import java.util.Locale;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsRepositoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built by hand rather than through injection. Each store gets its own fresh AppInitializer
     * and the application context.
     */
    private final SettingsRepository repository = new SettingsRepository(new AppInitializer(),
            new TemperatureUnitRepository(new AppInitializer(), context), new SpeedUnitReader(new AppInitializer(), context),
            new PressureUnitReader(new AppInitializer(), context), new NotificationSettingsStore(new AppInitializer(), context),
            new WarningSettingsStore(new AppInitializer(), context), context);

    /**
     * Runs a suspend lambda to completion. The lambda passes its continuation on as the last
     * argument of the suspend call.
     */
    private static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * Takes only the first value the flow emits, which is the setting as currently stored.
     */
    private static Object first(Flow<?> flow) throws InterruptedException {
        return run((scope, c) -> FlowKt.first(flow, (kotlin.coroutines.Continuation) c));
    }

    @Test
    public void unitsAndSwitchesSetAreReadBack() throws InterruptedException {
        // en-GB carries no unit preference, so the saved temperature unit is read back unchanged.
        Locale.setDefault(Locale.forLanguageTag("en-GB"));
        run((s, c) -> repository.saveWindUnit(MeasureUnit.MILE_PER_HOUR, (kotlin.coroutines.Continuation) c));
        run((s, c) -> repository.savePressureUnit(MeasureUnit.HECTOPASCAL, (kotlin.coroutines.Continuation) c));
        run((s, c) -> repository.saveTemperatureUnit(MeasureUnit.FAHRENHEIT, (kotlin.coroutines.Continuation) c));
        // Turns the alert switch off; the read below checks that false was stored.
        run((s, c) -> repository.saveAlertSwitch(false, (kotlin.coroutines.Continuation) c));
        assertEquals(MeasureUnit.MILE_PER_HOUR, first(repository.speedUnitFlow()));
        assertEquals(MeasureUnit.HECTOPASCAL, first(repository.pressureUnitFlow()));
        assertEquals(MeasureUnit.FAHRENHEIT, first(repository.tempUnitFlow()));
        assertEquals(false, first(repository.alertSwitchFlow()));
        // Unset, the notice switch falls back to the legacy key, which counts as on.
        assertEquals(true, first(repository.forecastSwitchFlow()));
    }

    @Test
    public void theLocaleTemperatureUnitWinsAndIsStored() throws InterruptedException {
        // The u-mu-fahrenhe extension is the Unicode locale key for a Fahrenheit measurement-unit
        // preference.
        Locale.setDefault(Locale.forLanguageTag("en-GB-u-mu-fahrenhe"));
        run((s, c) -> repository.saveTemperatureUnit(MeasureUnit.CELSIUS, (kotlin.coroutines.Continuation) c));
        // The saved Celsius is overridden by the locale's Fahrenheit.
        assertEquals(MeasureUnit.FAHRENHEIT, first(repository.tempUnitFlow()));
        // Once the locale has decided the unit, Injector.dimUnavailable reads true.
        assertEquals(true, Injector.dimUnavailable);
        Locale.setDefault(Locale.forLanguageTag("en-GB"));
        // With the locale preference removed, Fahrenheit still comes back, which shows that the
        // locale's unit was written to the store.
        assertEquals(MeasureUnit.FAHRENHEIT, first(repository.tempUnitFlow()));
    }
}
