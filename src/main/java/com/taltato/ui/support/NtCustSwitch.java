/*
 * Framework switch that reports two events to the shared SwitchOverlayHelper: a toggle and removal
 * from the window. Each report looks the helper up again through the application context.
 */
package com.taltato.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import app.vibrate.SwitchOverlayHelper;

public class NtCustSwitch extends Switch {
    public NtCustSwitch(Context context) {
        super(context);
    }

    public NtCustSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NtCustSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The application context is passed instead of the view's own context, so the helper gets
        // a context that outlives this view.
        SwitchOverlayHelper.getInstance(getContext().getApplicationContext()).onDetach();
    }

    @Override
    public void toggle() {
        // The helper is told only after super.toggle has flipped the checked state. A direct
        // setChecked call does not go through toggle and is not reported.
        super.toggle();
        SwitchOverlayHelper.getInstance(getContext().getApplicationContext()).onToggle();
    }
}
