/*
 * Preference category drawn with the setting_category_text_layout layout; the one-argument
 * constructor passes null attributes, so both constructors set the same layout.
 */
package com.taltato.weather.ui.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

import com.taltato.weather.R;

public class WeatherPreferenceCategory extends PreferenceCategory {
    public WeatherPreferenceCategory(Context context) {
        this(context, null);
    }

    public WeatherPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.setting_category_text_layout);
    }
}
