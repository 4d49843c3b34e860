package com.taltato.weather.ui.settings.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.icu.util.MeasureUnit;
import android.os.Looper;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen, opened with its fragment and view model from the component, stores a chosen unit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void aTappedWindUnitIsCheckedAndStored() throws InterruptedException {
        // setup creates, starts and resumes the activity, so its settings fragment exists.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        WeatherSettingFragment fragment = (WeatherSettingFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.taltato.weather.R.id.settings_container);
        CheckBoxPreference mph = fragment.findPreference("pref_wind_mph");
        mph.performClick();
        // The check mark changes at once; storing happens later in the view model's scope.
        assertTrue(mph.isChecked());
        Object stored = null;
        // The view model saves in its own scope: wait (up to 5 s) for the store to give the unit.
        for (int i = 0; i < 250 && !MeasureUnit.MILE_PER_HOUR.equals(stored); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (s, c) -> FlowKt.first(fragment.getViewModel().getUnitFlow(), (Continuation) c));
        }
        assertEquals(MeasureUnit.MILE_PER_HOUR, stored);
    }

    @Test
    public void reportIssueWithNoFeedbackAppKeepsTheScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // As on a device: an intent that no activity handles throws.
        shadowOf(activity.getApplication()).checkActivities(true);
        WeatherSettingFragment fragment = (WeatherSettingFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.taltato.weather.R.id.settings_container);
        Preference reportIssue = fragment.findPreference("pref_report_issue");
        // With no feedback app, this click starts an intent no activity resolves. The screen must
        // catch that and stay open.
        reportIssue.performClick();
        assertFalse(activity.isFinishing());
    }
}
