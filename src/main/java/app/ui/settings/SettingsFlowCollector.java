package app.ui.settings;

import android.icu.util.MeasureUnit;

import androidx.preference.TwoStatePreference;

import com.taltato.weather.ui.settings.main.WeatherSettingFragment;

import app.async.ResumeHandle;
import app.result.NoValue;
import app.runtime.RuntimeHelpers;

/**
 * Flow collector for settings: kinds 0 to 2 receive MeasureUnit values and kinds 3 and up receive
 * booleans.
 */
public final class SettingsFlowCollector implements kotlinx.coroutines.flow.e_2 {

    public final int kind;
    public final WeatherSettingFragment fragment;

    public SettingsFlowCollector(WeatherSettingFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object e(Object value, ResumeHandle continuation) {

        switch(this.kind) {
            case 0:
                MeasureUnit unit = (MeasureUnit)value;
                this.onUnitChanged(unit);
                return NoValue.INSTANCE;
            case 1:
                MeasureUnit unit2 = (MeasureUnit)value;
                this.onUnitChanged(unit2);
                return NoValue.INSTANCE;
            case 2:
                MeasureUnit unit3 = (MeasureUnit)value;
                this.onUnitChanged(unit3);
                return NoValue.INSTANCE;
            case 3:
                // Unboxing fails if a kind of 3 or more is fed a value that is not a Boolean.
                boolean z = (boolean)value;
                this.onToggleChanged(z);
                return NoValue.INSTANCE;
            default:
                boolean z2 = (boolean)value;
                this.onToggleChanged(z2);
                return NoValue.INSTANCE;
        }
    }

    public final NoValue onUnitChanged(MeasureUnit unit) {

        WeatherSettingFragment fragment = this.fragment;
        NoValue ret = NoValue.INSTANCE;

        int i = this.kind;

        switch(i) {
            case 0:
                // The temperature switch is on only when the unit equals Celsius; null counts as
                // not Celsius.
                fragment.setTempPreference(RuntimeHelpers.areEqual(unit, MeasureUnit.CELSIUS));
                return ret;
            case 1:
                // A null wind unit is ignored and leaves the preference as it was.
                if(unit != null) {
                    fragment.setWindPreference(unit);
                    return ret;
                }
                return ret;
            default:
                // Any kind other than 0 and 1 sets pressure, and null is passed on unchecked.
                fragment.setPressurePreference(unit);
                return ret;
        }
    }

    public final NoValue onToggleChanged(boolean enabled) {

        TwoStatePreference statePreference = null;
        WeatherSettingFragment fragment = this.fragment;
        NoValue ret = NoValue.INSTANCE;

        int i = this.kind;

        switch(i) {
            case 3:
                // Without notification and location permission the switch is forced off, whatever
                // value arrived.
                if(!fragment.hasNotificationAndLocationPermission()) {
                    enabled = false;
                }
                statePreference = fragment.warningPreference;
                if(statePreference != null) {
                    statePreference.y(enabled);
                    return ret;
                }
                // A null preference means the fragment has not bound it yet, and this throws.
                RuntimeHelpers.throwUninitialized("warningPreference");
                throw null;

            default:
                if(!fragment.hasNotificationAndLocationPermission()) {
                    enabled = false;
                }
                statePreference = fragment.weatherNotificationPreference;
                if(statePreference != null) {
                    statePreference.y(enabled);
                    return ret;
                }
                RuntimeHelpers.throwUninitialized("weatherNotificationPreference");
                throw null;
        }
    }
}
