/*
 * Clicks an NtCustSwitchPreference and then detaches it. SwitchOverlayHelper's static accessors
 * show that the click vibrates with the click effect on the helper's own HandlerThread, and that
 * detaching drops both that thread and the haptic helper.
 */
package com.taltato.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.HandlerThread;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.robolectric.RuntimeEnvironment;

import app.vibrate.SwitchOverlayHelper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NtCustSwitchPreferenceTest {
    @Test
    public void clickPlaysTheSwitchHapticAndDetachReleasesIt() {
        Context context = RuntimeEnvironment.getApplication();
        NtCustSwitchPreference preference = new NtCustSwitchPreference(context);
        preference.onClick();
        SwitchOverlayHelper helper = preference.overlayHelper;
        // The thread is fetched after the click, since the assertions need the thread the click
        // used.
        HandlerThread thread = SwitchOverlayHelper.getVibrateThread(helper);
        // The vibration is posted to that thread's looper, so the looper must be drained before
        // the shadow Vibrator records an effect.
        shadowOf(thread.getLooper()).idle();
        assertEquals(VibrationEffect.EFFECT_CLICK, shadowOf(context.getSystemService(Vibrator.class)).getEffectId());

        preference.onDetached();
        // The main looper is moved on 200 ms before the check, so any release work posted by
        // onDetached has run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(SwitchOverlayHelper.getVibrateThread(helper));
        assertNull(SwitchOverlayHelper.getAacHapticUtils(helper));
    }
}
