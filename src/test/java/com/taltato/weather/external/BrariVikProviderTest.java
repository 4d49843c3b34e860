package com.taltato.weather.external;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.icu.util.MeasureUnit;
import android.os.Bundle;

import app.di.AppComponent;
import app.settings.SettingsRepository;

import dagger.hilt.android.EntryPointAccessors;
import di.SettingsEntryPoint;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app asks the provider for the temperature unit through ContentResolver.call. */
@RunWith(RobolectricTestRunner.class)
public class BrariVikProviderTest {
    @Test
    public void theStoredUnitIsAnswered() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SettingsRepository settings = (SettingsRepository) ((AppComponent) EntryPointAccessors.fromApplication(app, SettingsEntryPoint.class)).unitsProvider.get();
        // Robolectric's locale (en-US) reads Fahrenheit until Celsius is stored.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> settings.saveTemperatureUnit(MeasureUnit.CELSIUS, (Continuation) c));
        Bundle answer = app.getContentResolver().call("com.taltato.weather.external", "query_weather_temp_unit", null, null);
        assertTrue(answer.getBoolean("temp_unit"));
    }
}
