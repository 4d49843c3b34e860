package app.widget3;

import androidx.preference.Preference;

import cardwidget.client.FunctionReferenceAdapter;

import com.taltato.weather.ui.widget.config.WidgetConfigFragment;

/**
 * Forwards preference clicks to the wrapped function; every kind behaves the same and returns the
 * function's Boolean as the click result.
 */
public final class WidgetPreferenceClickHandler implements f1.k_2 {
    public final k8.c_2 callback;
    public final int kind;

    public WidgetPreferenceClickHandler(FunctionReferenceAdapter functionReferenceAdapter, int i) {
        this.kind = i;
        this.callback = functionReferenceAdapter;
    }

    @Override
    public final boolean b(Preference preference) {
        k8.c_2 function = this.callback;
        switch (this.kind) {
            case 0:
                int i = WidgetConfigFragment.DEFAULT_INT;
                c8.a_2.u(function, "$tmp0");
                c8.a_2.u(preference, "p0");
                return ((Boolean) ((e8.l_2) function).i(preference)).booleanValue();
            case 1:
                int i2 = WidgetConfigFragment.DEFAULT_INT;
                c8.a_2.u(function, "$tmp0");
                c8.a_2.u(preference, "p0");
                return ((Boolean) ((e8.l_2) function).i(preference)).booleanValue();
            default:
                int i3 = WidgetConfigFragment.DEFAULT_INT;
                c8.a_2.u(function, "$tmp0");
                c8.a_2.u(preference, "p0");
                return ((Boolean) ((e8.l_2) function).i(preference)).booleanValue();
        }
    }
}
