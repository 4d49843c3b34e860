package app.compat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.di.ActivityCImpl;
import app.ui.settings.ComponentActivityBase;
import app.weather.display.HiltBaseActivity;

import com.taltato.weather.ui.main.MainActivity;

/**
 * The listener a Hilt activity base registers in its constructor: once the activity has its
 * context, the activity's component is built and injects it, once. Kind 1 is the main screen's
 * base, 3 the base of the settings and search screens (no injected fields).
 */
public final class ActivityListener implements OnContextAvailableListener {
    public final Object activity;
    public final int kind;

    public ActivityListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        // Kind 1 is the main screen; the default branch serves kind 3 and any other value.
        switch (kind) {
            case 1: {
                HiltBaseActivity base = (HiltBaseActivity) activity;
                // The flag is set before injecting, so the activity instance is injected only once
                // even if the callback runs again.
                if (!base.injected) {
                    base.injected = true;
                    ((ActivityCImpl) base.generatedComponent()).injectMainActivity((MainActivity) base);
                }
                break;
            }
            default: {
                ComponentActivityBase base = (ComponentActivityBase) activity;
                if (!base.injected) {
                    base.injected = true;
                    // This only builds the component; these screens have no fields to inject.
                    base.generatedComponent();
                }
                break;
            }
        }
    }
}
