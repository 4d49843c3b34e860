package app.ui.snackbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.taltato.weather.R;

import app.ui.dialog.TransparentSnackbarHolder;
import app.ui.dialog.ViewAlphaAnimator;

import kotlin.jvm.functions.Function0;

/**
 * Shows the "the temperature unit follows the regional settings" bar at the bottom of a screen; its
 * button runs the given action (open the regional settings).
 */
public final class SnackBarUtils {

    public final void show(ViewGroup parent, Function0 action) {
        // Without a screen to attach to there is nothing to show.
        if (parent == null) {
            return;
        }
        // Inflated against parent for its layout params, without being attached to it.
        View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.snackbar_regional_unit, parent, false);
        TransparentSnackbarHolder bar = new TransparentSnackbarHolder(parent, content, new ViewAlphaAnimator(content));
        // The action runs before dismiss; if the action throws, the bar stays shown.
        content.findViewById(R.id.snackbar_action).setOnClickListener(view -> {
            action.invoke();
            bar.dismiss();
        });
        // The bar hides by itself if the button is not tapped.
        bar.setDuration(BaseTransientBottomBar.LENGTH_LONG);
        bar.show();
    }
}
