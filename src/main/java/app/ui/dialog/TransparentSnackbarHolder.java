package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taltato.weather.R;

import snackbar.SnackbarRecordHolder;

import app.weather.display.WeatherUtils;

import contentsupport.AppResourceHolder;
import contentsupport.ContextHelper;

public final class TransparentSnackbarHolder extends SnackbarRecordHolder {

    /**
     * Pixel size for 35dp, computed once at class load.
     */
    public static final int ICON_SIZE = (int) WeatherUtils.dpToPx(35.0f);

    public TransparentSnackbarHolder(ViewGroup parent, View view, ViewAlphaAnimator animator) {
        super(parent, view, animator);

        view = this.view;
        Context context = view.getContext();
        Object object = AppResourceHolder.resources;
        // Replaces the default snackbar background and removes padding so only the content shows.
        view.setBackgroundColor(ContextHelper.getColor(context, R.color.transparent));
        this.view.setPadding(0, 0, 0, 0);

    }

}
