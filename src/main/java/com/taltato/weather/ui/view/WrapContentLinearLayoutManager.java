/*
 * LinearLayoutManager whose child layout catches an IndexOutOfBoundsException from the standard
 * layout, logs it and ends the pass without rethrowing.
 */
package com.taltato.weather.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger2;

public final class WrapContentLinearLayoutManager extends LinearLayoutManager {
    /**
     * RecyclerView calls this four-argument constructor by reflection when the manager is named in
     * a layoutManager XML attribute.
     */
    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Layout inconsistency in RecyclerView is logged instead of crashing
            boolean debugEnabled = Logger2.debugEnabled;
            Log.e("NTWeather-", "IndexOutOfBoundsException in RecyclerView happens");
        }
    }
}
