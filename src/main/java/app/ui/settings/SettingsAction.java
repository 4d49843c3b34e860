/*
 * Kotlin no-argument function object bound to a settings fragment and an index. Indices 0 and 2
 * open the system regional-preferences settings screen. Index 1 and any other index show the
 * fragment's snackbar, whose action is a new SettingsAction with index 0 or 2. invoke runs
 * runAction for every index and returns Unit, so the index alone decides the behaviour.
 */
package app.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.taltato.weather.ui.settings.main.WeatherSettingFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui.snackbar.SnackBarUtils;

public final class SettingsAction extends Lambda implements Function0 {

    public final int index;
    public final WeatherSettingFragment fragment;

    public SettingsAction(WeatherSettingFragment fragment, int index) {
        super(0);
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {

        // All four branches do the same thing, because runAction reads the index again.
        switch(this.index) {
            case 0:
                runAction();
                return Unit.INSTANCE;
            case 1:
                runAction();
                return Unit.INSTANCE;
            case 2:
                runAction();
                return Unit.INSTANCE;
            default:
                runAction();
                return Unit.INSTANCE;
        }
    }

    public final void runAction() {

        switch(this.index) {
            case 0:
                int i = WeatherSettingFragment.DEFAULT_INDEX;
                WeatherSettingFragment fragment2 = this.fragment;

                Intent intent = new Intent();
                intent.addFlags(0x10000000);
                intent.setAction("android.settings.REGIONAL_PREFERENCES_SETTINGS");
                // startActivity throws when no activity handles this action, for example on a
                // platform that lacks the screen. The exception is printed and the click otherwise
                // does nothing.
                try {
                    fragment2.startActivity(intent);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                SnackBarUtils snackBarUtils = this.fragment.snackBarUtils;

                if(snackBarUtils != null) {
                    Activity ac = this.fragment.getActivity();

                    // With no attached activity, the snackbar gets a null parent view. For
                    // example, SettingsAction(fragment, 1) shows a snackbar whose action, a
                    // SettingsAction with index 0, opens regional settings when run.
                    snackBarUtils.show(ac != null ? (ViewGroup)ac.findViewById(android.R.id.content) : null, new SettingsAction(this.fragment, 0));
                    return;
                }
                else {
                    // snackBarUtils is unset here, so this call throws
                    // UninitializedPropertyAccessException naming it, and the throw below is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("snackBarUtils");
                    throw null;
                }
            case 2:
                int i2 = WeatherSettingFragment.DEFAULT_INDEX;
                WeatherSettingFragment fragment = this.fragment;

                Intent intent2 = new Intent();
                intent2.addFlags(0x10000000);
                intent2.setAction("android.settings.REGIONAL_PREFERENCES_SETTINGS");
                try {
                    fragment.startActivity(intent2);
                } catch(Exception e2) {
                    e2.printStackTrace();
                }
                return;
            default:
                SnackBarUtils snackBarUtils2 = this.fragment.snackBarUtils;

                if(snackBarUtils2 != null) {
                    Activity activity = this.fragment.getActivity();

                    snackBarUtils2.show(activity != null ? (ViewGroup)activity.findViewById(android.R.id.content) : null, new SettingsAction(this.fragment, 2));
                    return;
                }

                Intrinsics.throwUninitializedPropertyAccessException("snackBarUtils");
                throw null;
        }
    }
}
