/*
 * Shows a custom view as a Material transient bottom bar. The bar's own background is made
 * transparent and its padding removed, so only the content shows, and ViewAlphaAnimator supplies
 * the fades.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.taltato.weather.R;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class TransparentSnackbarHolder extends BaseTransientBottomBar<TransparentSnackbarHolder> {

    /**
     * 35 dp in pixels at the system density, e.g. 35 × 2.75 = 96.25, which the cast truncates to
     * 96.
     */
    public static final int ICON_SIZE = (int) (35.0f * Resources.getSystem().getDisplayMetrics().density);

    public TransparentSnackbarHolder(ViewGroup parent, View view, ViewAlphaAnimator animator) {
        super(parent, view, animator);

        view = this.getView();
        Context context = view.getContext();
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        this.getView().setPadding(0, 0, 0, 0);

    }

}
