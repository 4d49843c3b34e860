/*
 * Adapts a FunctionReferenceAdapter into a preference click listener. Each click passes the
 * clicked preference to the function and returns the function's result, cast to Boolean, as the
 * handled flag. All three kind branches run identical checks and the same call, so kind does not
 * change behavior.
 */
package app.widget3;

import androidx.preference.Preference;

import cardwidget.client.FunctionReferenceAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.taltato.weather.ui.widget.config.WidgetConfigFragment;

public final class WidgetPreferenceClickHandler implements Preference.OnPreferenceClickListener {
    public final FunctionReferenceAdapter callback;
    public final int kind;

    public WidgetPreferenceClickHandler(FunctionReferenceAdapter functionReferenceAdapter, int i) {
        this.kind = i;
        this.callback = functionReferenceAdapter;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The adapter is fixed at construction; one handler instance can be attached to several
        // preferences.
        FunctionReferenceAdapter function = this.callback;
        switch (this.kind) {
            case 0:
                int i = WidgetConfigFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(preference, "p0");
                // The function must return a non-null Boolean; anything else fails the cast or the
                // unboxing.
                return ((Boolean) function.invoke(preference)).booleanValue();
            case 1:
                int i2 = WidgetConfigFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(preference, "p0");
                return ((Boolean) function.invoke(preference)).booleanValue();
            default:
                int i3 = WidgetConfigFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                Intrinsics.checkNotNullParameter(preference, "p0");
                return ((Boolean) function.invoke(preference)).booleanValue();
        }
    }
}
