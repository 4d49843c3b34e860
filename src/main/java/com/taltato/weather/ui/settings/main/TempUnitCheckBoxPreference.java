/*
 * Checkbox preference that dims its row to half opacity and puts a click listener on it whenever
 * Injector.dimUnavailable is set at bind time, and shows the row at full opacity otherwise.
 */
package com.taltato.weather.ui.settings.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taltato.weather.ui.settings.preference.WeatherCheckBoxPreference;

import androidx.preference.PreferenceViewHolder;

import app.database.Injector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import listeners.SettingsClickListener;

public final class TempUnitCheckBoxPreference extends WeatherCheckBoxPreference {
    public Function0 tempUnitStore;

    public TempUnitCheckBoxPreference(Context context) {
        this(context, null, 2, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public TempUnitCheckBoxPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public TempUnitCheckBoxPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // With i = 2, as the one-argument constructor passes, (2 & 2) != 0, so attributeSet
        // becomes null before the two-argument constructor runs.
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        // Read on every bind, so a change to the flag shows only once the row is bound again.
        boolean dimUnavailable = Injector.dimUnavailable;
        View view = preferenceViewHolder.itemView;
        // Alpha is set in both branches because a row view can be reused for a later bind and
        // would otherwise keep its old value.
        if (dimUnavailable) {
            view.setAlpha(0.5f);
            view.setOnClickListener(new SettingsClickListener(8, this));
        } else {
            view.setAlpha(1.0f);
        }
    }
}
