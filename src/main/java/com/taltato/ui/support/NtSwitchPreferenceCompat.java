/*
 * Same click and detach handling as the other switch preference, on SwitchPreferenceCompat: each
 * click toggles, then shows a lazily created SwitchOverlayHelper; detaching schedules a
 * VibrateStopTask 200 ms later and clears the helper.
 */
package com.taltato.ui.support;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

import app.vibrate.SwitchOverlayHelper;
import app.vibrate.VibrateStopTask;

public class NtSwitchPreferenceCompat extends SwitchPreferenceCompat {

    public SwitchOverlayHelper overlayHelper;


    public NtSwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick() {
        // super.onClick toggles the checked state before the helper is shown.
        super.onClick();
        if (overlayHelper == null) {
            overlayHelper = new SwitchOverlayHelper(getContext().getApplicationContext());
        }
        overlayHelper.show();
    }

    @Override
    public void onDetached() {
        super.onDetached();
        if (overlayHelper != null) {
            overlayHelper.handler.postDelayed(new VibrateStopTask(overlayHelper), 200L);
            overlayHelper = null;
        }
    }
}
