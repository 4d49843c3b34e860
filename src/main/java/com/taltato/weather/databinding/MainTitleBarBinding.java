package com.taltato.weather.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of main_title_bar (generated code, written by hand; named `v_2` in the tree): the
 * main screen's title bar with the favourites icon, the city name, the located-city mark and the
 * settings icon.
 */
public final class MainTitleBarBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView leftIconIb;
    public final ImageView locationIcon;
    public final ImageView rightIconIb;
    public final TextView titleTxt;
    public final ConstraintLayout toolbar;

    public MainTitleBarBinding(ConstraintLayout rootView, ImageView leftIconIb, ImageView locationIcon,
            ImageView rightIconIb, TextView titleTxt, ConstraintLayout toolbar) {
        this.rootView = rootView;
        this.leftIconIb = leftIconIb;
        this.locationIcon = locationIcon;
        this.rightIconIb = rightIconIb;
        this.titleTxt = titleTxt;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
