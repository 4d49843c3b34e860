/*
 * Switch preference that, after each click's normal toggle, shows a SwitchOverlayHelper kept in a
 * public field. On detach it schedules a VibrateStopTask for that helper 200 ms later and then
 * drops it. The helper is created on the first click and reused until detach, so a click after
 * that builds a fresh one.
 */
package com.taltato.ui.support;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreference;

import app.vibrate.SwitchOverlayHelper;
import app.vibrate.VibrateStopTask;

public class NtCustSwitchPreference extends SwitchPreference {

    public SwitchOverlayHelper overlayHelper;

    public NtCustSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NtCustSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing 0 as defStyleRes means no default style resource is used beyond defStyleAttr.
        super(context, attrs, defStyleAttr, 0);
    }

    public NtCustSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NtCustSwitchPreference(Context context) {
        super(context, null);
    }

    @Override
    public void onClick() {
        super.onClick();
        if (overlayHelper == null) {
            // Built from the application context, not from the preference's own context.
            overlayHelper = new SwitchOverlayHelper(getContext().getApplicationContext());
        }
        overlayHelper.show();
    }

    @Override
    public void onDetached() {
        super.onDetached();
        if (overlayHelper != null) {
            // The task is posted on the helper's own handler before the field is cleared, so the
            // task still holds the helper after this preference lets go of it.
            overlayHelper.handler.postDelayed(new VibrateStopTask(overlayHelper), 200L);
            overlayHelper = null;
        }
    }
}
