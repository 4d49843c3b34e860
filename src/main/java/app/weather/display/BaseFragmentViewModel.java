package app.weather.display;

import android.icu.util.MeasureUnit;
import androidx.lifecycle.a1_2;
import androidx.lifecycle.j0_2;
import app.weather.settings.SettingsRepository;
import app.weather.settings.SpeedUnitHelper;
import cardwidget.client.LazyValueFactory;
import r7.h_2;

public abstract class BaseFragmentViewModel extends a1_2 {
    public final SettingsRepository settingsRepository;
    public final h_2 tempUnitHolder = new h_2(LazyValueFactory.TEMPERATURE_UNIT);
    public final j0_2 tempUnitLiveData;


    public final h_2 speedUnitHolder = new h_2(LazyValueFactory.SPEED_UNIT);
    public final j0_2 speedUnitLiveData;

    public final h_2 pressureUnitHolder = new h_2(LazyValueFactory.MILLIBAR_UNIT);
    public final j0_2 pressureUnitLiveData;

    public BaseFragmentViewModel(SettingsRepository settingsRepository) {
        c8.a_2.u(settingsRepository, "settingsRepository");
        this.settingsRepository = settingsRepository;

        // The fields cache the lazily created live data, so their holders are created at
        // construction, not on first use.
        tempUnitLiveData = getTempUnitLiveData();
        speedUnitLiveData = (j0_2) this.speedUnitHolder.getValue();
        pressureUnitLiveData = (j0_2) this.pressureUnitHolder.getValue();

        // The live data fields must be assigned before the collectors start, since they read them.
        collectSettings();

        // Each unit flow is collected in the view model's own scope, so collection stops when the
        // model is cleared.
        n8.y_2.n0(c8.a_2.i0(this), null, 0, new TempUnitSettingCollector(this, settingsRepository, null), 3);
        n8.y_2.n0(c8.a_2.i0(this), null, 0, new SpeedUnitSettingCollector(this, settingsRepository, null), 3);
        n8.y_2.n0(c8.a_2.i0(this), null, 0, new PressureUnitSettingCollector(this, settingsRepository, null), 3);
    }

    /**
     * Called with the previous unit, which is Celsius when none was set, after the live data holds
     * the new one.
     */
    public abstract void onTempUnitChanged(MeasureUnit measureUnit);

    public void onSpeedUnitChanged(MeasureUnit measureUnit) {
    }

    public void onPressureUnitChanged(MeasureUnit measureUnit) {
    }

    public final j0_2 getTempUnitLiveData() {
        return (j0_2) this.tempUnitHolder.getValue();
    }

    public final void collectSettings() {
        n8.y_2.n0(c8.a_2.i0(this), null, 0, new SettingsCollector(this, this.settingsRepository, null), 3);
    }

    /**
     * Only Celsius and Fahrenheit are converted, either way; any other pair returns the value
     * unchanged. Null input gives null.
     */
    public final Double convertTemperature(Double num, MeasureUnit fromUnit) {
        c8.a_2.u(fromUnit, "fromUnit");
        if (num == null) {
            return null;
        }
        double doubleValue = num.doubleValue();
        MeasureUnit unit = (MeasureUnit) getTempUnitLiveData().d();
        if (unit == null) {
            unit = MeasureUnit.CELSIUS;
        }
        c8.a_2.t(unit, "_currentTempUnit.value?:MeasureUnit.CELSIUS");
        SpeedUnitHelper.logConversion(SpeedUnitHelper.TEMP_KEY, fromUnit, unit);
        // For example, 20 Celsius to Fahrenheit gives 1.8*20+32 = 68, and 68 Fahrenheit back gives
        // (68-32)/1.8 = 20.
        return Double.valueOf(c8.a_2.e(fromUnit, MeasureUnit.CELSIUS) && c8.a_2.e(unit, MeasureUnit.FAHRENHEIT) ? (1.8d * doubleValue) + 32.0d : c8.a_2.e(fromUnit, MeasureUnit.FAHRENHEIT) && c8.a_2.e(unit, MeasureUnit.CELSIUS) ? (doubleValue - 32.0d) / 1.8d : doubleValue);
    }
}
