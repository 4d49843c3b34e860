/*
 * Holds a pressure reading's display state. The value and unit TextViews are looked up once
 * inflation finishes, and the unit starts as millibar with an empty unit text. No drawing or
 * formatting happens in this class.
 */
package com.taltato.weather.ui.view.scrollcontent;

import android.content.Context;
import android.icu.util.MeasureUnit;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Pressure;

public final class PressureCard extends ConstraintLayout {
    public TextView valueView;
    public TextView unitView;
    public Pressure pressure;
    public MeasureUnit unit;
    public String unitText;

    public PressureCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        unit = MeasureUnit.MILLIBAR;
        unitText = "";
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        valueView = (TextView) findViewById(R.id.pressure_value);
        unitView = (TextView) findViewById(R.id.pressure_unit);
    }
}
