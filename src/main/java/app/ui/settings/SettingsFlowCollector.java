/*
 * Collects settings flows into a settings fragment, with kind choosing both the value type and the
 * target. Kinds 0 to 2 take a MeasureUnit and update the temperature, wind or pressure preference.
 * Kind 3 and any higher kind take a boolean and set the warning switch or the weather-notification
 * switch. emit handles each value at once and returns Unit without suspending.
 */
package app.ui.settings;

import android.icu.util.MeasureUnit;

import androidx.preference.TwoStatePreference;

import com.taltato.weather.ui.settings.main.WeatherSettingFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsFlowCollector implements FlowCollector<Object> {

    public final int kind;
    public final WeatherSettingFragment fragment;

    public SettingsFlowCollector(WeatherSettingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {

        switch(this.kind) {
            case 0:
                MeasureUnit unit = (MeasureUnit)value;
                this.onUnitChanged(unit);
                return Unit.INSTANCE;
            case 1:
                MeasureUnit unit2 = (MeasureUnit)value;
                this.onUnitChanged(unit2);
                return Unit.INSTANCE;
            case 2:
                MeasureUnit unit3 = (MeasureUnit)value;
                this.onUnitChanged(unit3);
                return Unit.INSTANCE;
            case 3:
                // Unboxing fails with NullPointerException on a null value and with
                // ClassCastException on a value that is not a Boolean.
                boolean z = (boolean)value;
                this.onToggleChanged(z);
                return Unit.INSTANCE;
            default:
                boolean z2 = (boolean)value;
                this.onToggleChanged(z2);
                return Unit.INSTANCE;
        }
    }

    public final Unit onUnitChanged(MeasureUnit unit) {

        WeatherSettingFragment fragment = this.fragment;
        Unit ret = Unit.INSTANCE;

        int i = this.kind;

        switch(i) {
            case 0:
                // areEqual is null-safe, so a null unit counts as not Celsius: emitting
                // MeasureUnit.FAHRENHEIT or null calls setTempPreference(false).
                fragment.setTempPreference(Intrinsics.areEqual(unit, MeasureUnit.CELSIUS));
                return ret;
            case 1:
                // A null wind unit is not passed on to the fragment.
                if(unit != null) {
                    fragment.setWindPreference(unit);
                    return ret;
                }
                return ret;
            default:
                // Only kind 2 reaches this branch, since emit sends only kinds 0 to 2 here; the
                // unit is passed on even when it is null.
                fragment.setPressurePreference(unit);
                return ret;
        }
    }

    public final Unit onToggleChanged(boolean enabled) {

        TwoStatePreference statePreference = null;
        WeatherSettingFragment fragment = this.fragment;
        Unit ret = Unit.INSTANCE;

        int i = this.kind;

        switch(i) {
            case 3:
                // Without notification and location permission the switch shows as off whatever
                // value arrives. For example, a true emission with permission missing sets the
                // switch to unchecked.
                if(!fragment.hasNotificationAndLocationPermission()) {
                    enabled = false;
                }
                statePreference = fragment.warningPreference;
                if(statePreference != null) {
                    statePreference.setChecked(enabled);
                    return ret;
                }
                Intrinsics.throwUninitializedPropertyAccessException("warningPreference");
                throw null;

            default:
                if(!fragment.hasNotificationAndLocationPermission()) {
                    enabled = false;
                }
                // Kind 4 and every higher kind land here.
                statePreference = fragment.weatherNotificationPreference;
                if(statePreference != null) {
                    statePreference.setChecked(enabled);
                    return ret;
                }
                Intrinsics.throwUninitializedPropertyAccessException("weatherNotificationPreference");
                throw null;
        }
    }
}
