/*
 * Keeps the current temperature, speed and pressure units in LiveData and converts temperatures
 * into the selected unit. Each unit LiveData is created lazily with a default (Celsius, kilometres
 * per hour, millibar) and forced during construction, so the public fields and the holders share
 * one object. The constructor then starts coroutines in the view model scope, and
 * TempUnitChangedCollector, SpeedUnitChangedCollector and PressureUnitChangedCollector update
 * these LiveData and call the on*Changed hooks with the previous unit.
 */
package app.weather.display;

import android.icu.util.MeasureUnit;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.settings.SettingsRepository;
import app.settings.unit.SpeedUnitHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class BaseFragmentViewModel extends ViewModel {
    public final SettingsRepository settingsRepository;
    public final Lazy<MutableLiveData<MeasureUnit>> tempUnitHolder = LazyKt.lazy(() -> new MutableLiveData<>(MeasureUnit.CELSIUS));
    /**
     * Holds the same instance as tempUnitHolder's value, because a Kotlin lazy yields one object,
     * so a value set through either reference is seen by both.
     */
    public final MutableLiveData<MeasureUnit> tempUnitLiveData;


    public final Lazy<MutableLiveData<MeasureUnit>> speedUnitHolder = LazyKt.lazy(() -> new MutableLiveData<>(MeasureUnit.KILOMETER_PER_HOUR));
    public final MutableLiveData<MeasureUnit> speedUnitLiveData;

    public final Lazy<MutableLiveData<MeasureUnit>> pressureUnitHolder = LazyKt.lazy(() -> new MutableLiveData<>(MeasureUnit.MILLIBAR));
    public final MutableLiveData<MeasureUnit> pressureUnitLiveData;

    public BaseFragmentViewModel(SettingsRepository settingsRepository) {
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        this.settingsRepository = settingsRepository;

        // Field initializers run before this body, so the holders already exist here; calling
        // getValue creates each LiveData eagerly with its default unit.
        tempUnitLiveData = getTempUnitLiveData();
        speedUnitLiveData = this.speedUnitHolder.getValue();
        pressureUnitLiveData = this.pressureUnitHolder.getValue();

        collectSettings();

        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new CollectWeatherFlowJob(settingsRepository, this).invoke(cont));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new CollectRepositoryFlowJob(settingsRepository, this).invoke(cont));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new CollectLocationsFlowJob(settingsRepository, this).invoke(cont));
    }

    /**
     * Subclasses must implement this hook. TempUnitChangedCollector calls it with the previous
     * unit and falls back to Celsius when none was set, while the speed and pressure hooks below
     * do nothing unless overridden.
     */
    public abstract void onTempUnitChanged(MeasureUnit measureUnit);

    public void onSpeedUnitChanged(MeasureUnit measureUnit) {
    }

    public void onPressureUnitChanged(MeasureUnit measureUnit) {
    }

    public final MutableLiveData<MeasureUnit> getTempUnitLiveData() {
        return this.tempUnitHolder.getValue();
    }

    public final void collectSettings() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new InitializeWeatherStateJob(this, this.settingsRepository).invoke(cont));
    }

    /**
     * Converts only between Celsius and Fahrenheit; any other pair, including equal units, returns
     * the value unchanged, and a null num returns null. The target unit is the current temperature
     * LiveData value, or Celsius if that holds null.
     */
    public final Double convertTemperature(Double num, MeasureUnit fromUnit) {
        Intrinsics.checkNotNullParameter(fromUnit, "fromUnit");
        if (num == null) {
            return null;
        }
        double doubleValue = num.doubleValue();
        MeasureUnit unit = getTempUnitLiveData().getValue();
        if (unit == null) {
            unit = MeasureUnit.CELSIUS;
        }
        Intrinsics.checkNotNullExpressionValue(unit, "_currentTempUnit.value?:MeasureUnit.CELSIUS");
        SpeedUnitHelper.logConversion(SpeedUnitHelper.TEMP_KEY, fromUnit, unit);
        // Example: 20 from Celsius with Fahrenheit selected gives 1.8*20+32 = 68, and 68 from
        // Fahrenheit with Celsius selected gives (68-32)/1.8 = 20.
        return Double.valueOf(Intrinsics.areEqual(fromUnit, MeasureUnit.CELSIUS) && Intrinsics.areEqual(unit, MeasureUnit.FAHRENHEIT) ? (1.8d * doubleValue) + 32.0d : Intrinsics.areEqual(fromUnit, MeasureUnit.FAHRENHEIT) && Intrinsics.areEqual(unit, MeasureUnit.CELSIUS) ? (doubleValue - 32.0d) / 1.8d : doubleValue);
    }
}
