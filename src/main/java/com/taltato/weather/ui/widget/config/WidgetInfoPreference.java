/*
 * Preference row that cannot be clicked or used. The four-argument constructor passes straight to
 * Preference, the mask constructor fills in defaults, and binding turns off the row view.
 */
package com.taltato.weather.ui.widget.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.preference.PreferenceViewHolder;

public final class WidgetInfoPreference extends Preference {
    public WidgetInfoPreference(Context context) {
        // Mask 14 is 2 | 4 | 8, so attrs, defStyleAttr and defStyleRes all take their defaults.
        // Masks 12 and 8 keep progressively more of the given arguments.
        this(context, null, 0, 0, 14, null);
    }

    public WidgetInfoPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, 12, null);
    }

    public WidgetInfoPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0, 8, null);
    }

    public WidgetInfoPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(
                context,
                attrs,
                defStyleAttr,
                defStyleRes);
    }

    // Bits in mask select the default for attrs (2), defStyleAttr (4) and defStyleRes (8).
    public WidgetInfoPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask,
            DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr,
                (mask & 8) != 0 ? 0 : defStyleRes);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        View itemView = holder.itemView;
        // Done after super, which sets a click listener and the enabled state on the row. Setting
        // them here overrides both for this row view.
        itemView.setClickable(false);
        itemView.setEnabled(false);
    }
}
