/*
 * AppCompat switch that reports to SwitchOverlayHelper in the same way as the framework-based
 * switch: after a toggle and after the view leaves its window. It always passes the application
 * context.
 */
package com.taltato.ui.support;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import app.vibrate.SwitchOverlayHelper;

public class NtCustSwitchCompat extends SwitchCompat {
    public NtCustSwitchCompat(Context context) {
        super(context);
    }

    public NtCustSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NtCustSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Called only after the base detach work has finished. The application context is used so
        // the helper is never handed the view's own context.
        SwitchOverlayHelper.getInstance(getContext().getApplicationContext()).onDetach();
    }

    @Override
    public void toggle() {
        super.toggle();
        // Runs after the base toggle, so the new checked state is already set. setChecked on its
        // own skips toggle and sends no report.
        SwitchOverlayHelper.getInstance(getContext().getApplicationContext()).onToggle();
    }
}
