/*
 * Preference category whose title text is drawn at half opacity while Injector.dimUnavailable is
 * set at bind time, and at full opacity otherwise.
 */
package com.taltato.weather.ui.settings.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;

import androidx.preference.PreferenceViewHolder;

import app.database.Injector;

import kotlin.jvm.internal.Intrinsics;

public final class TempUnitPreferenceCategory extends PreferenceCategory {
    public TempUnitPreferenceCategory(Context context, AttributeSet attribute) {
        super(context, attribute);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        View viewFindViewById = preferenceViewHolder.findViewById(android.R.id.title);

        // If the row has no android.R.id.title view, or that view is not a TextView, the alpha is
        // left unchanged.
        TextView textView = viewFindViewById instanceof TextView ? (TextView) viewFindViewById : null;
        if (textView != null) {
            // Both values are set, so a rebound header returns to full opacity once the flag is
            // clear.
            textView.setAlpha(Injector.dimUnavailable ? 0.5f : 1.0f);
        }
    }
}
