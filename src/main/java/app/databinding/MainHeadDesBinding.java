/*
 * A binding driven by dirty flags. setViewModel, invalidateAll and LiveData changes set bits in
 * mDirtyFlags and request a rebind. executeBindings then clears the bits, re-registers the view
 * model's three LiveData in slots 0–2 and rewrites all three texts from their current values. Bits
 * 1, 2 and 4 mark the LiveData slots, 8 marks the view model and 16 a full invalidation. The flags
 * are only touched under the instance lock.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.weather.display.WeatherUtils;
import app.weather.display.WeatherViewBindingsKt;

import android.icu.util.MeasureUnit;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.CurrentConditions;
import com.taltato.weather.repositories.bean.Forecasts1Day;
import com.taltato.weather.ui.main.MainFragmentViewModel;

/**
 * Binding of main_head_des (generated code, written by hand): the head of the main screen above
 * the pull-down layout, with the current temperature in the chosen unit, the weather text and
 * today's high and low.
 */
public final class MainHeadDesBinding extends ViewDataBinding {
    public final TextView temperatureText;
    public final TextView weatherText;
    public final TextView highLowText;
    public MainFragmentViewModel mViewModel;
    /**
     * Starts at -1 (all bits set) so hasPendingBindings is true before the first executeBindings.
     * The constructor's invalidateAll then sets it to 16.
     */
    private long mDirtyFlags = -1L;

    public MainHeadDesBinding(View root) {
        // mapBindings fills a 4-slot array from the tagged views under root, and the fields below
        // read slots 1–3.
        this(root, mapBindings(null, root, 4, null, null));
    }

    private MainHeadDesBinding(View root, Object[] bindings) {
        // Three local fields, one for each LiveData slot registered in executeBindings.
        super(null, root, 3);
        this.temperatureText = (TextView) bindings[1];
        this.weatherText = (TextView) bindings[2];
        this.highLowText = (TextView) bindings[3];
        root.setTag(null);
        temperatureText.setTag(null);
        weatherText.setTag(null);
        highLowText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public void setViewModel(MainFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 marks a new view model. notifyPropertyChanged(2) uses the same variable id
            // that setVariable accepts.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2, the view model, is accepted. It returns false for any other id so
        // the caller knows the variable was not set.
        if (variableId == 2) {
            setViewModel((MainFragmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (fieldId 0) in slots 0–2 count. For example, a change to the
        // unit LiveData in slot 1 sets flag 2 (1L << 1), and returning true makes the framework
        // schedule a rebind.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags before reading means a change that arrives during this pass sets
            // a bit again and leads to another rebind.
            mDirtyFlags = 0;
        }
        MainFragmentViewModel viewModel = mViewModel;
        LiveData conditionsLive = viewModel != null ? viewModel.getCurrentConditionsLiveView() : null;
        LiveData unitLive = viewModel != null ? (LiveData) viewModel.getTempUnitLiveData() : null;
        LiveData todayLive = viewModel != null ? viewModel.getNext1DayLiveView() : null;
        // Passing null unregisters a slot. Re-registering on each pass moves the observers to the
        // current view model's LiveData when the view model is swapped.
        updateLiveDataRegistration(0, conditionsLive);
        updateLiveDataRegistration(1, unitLive);
        updateLiveDataRegistration(2, todayLive);
        CurrentConditions conditions = conditionsLive != null ? (CurrentConditions) conditionsLive.getValue() : null;
        // A missing view model or an unset LiveData value leaves the value null, and the setters
        // below receive that null as it is.
        MeasureUnit unit = unitLive != null ? (MeasureUnit) unitLive.getValue() : null;
        Forecasts1Day today = todayLive != null ? (Forecasts1Day) todayLive.getValue() : null;
        WeatherViewBindingsKt.setTemperatureWithUnit(temperatureText, conditions, unit);
        weatherText.setText(conditions != null ? conditions.getWeatherText() : null);
        // Produces "max / min", each formatted by WeatherUtils.formatTemperature. With no forecast
        // the text is cleared.
        highLowText.setText(today != null
                ? WeatherUtils.formatTemperature(today.getTemperatureMaxValue()) + " / "
                        + WeatherUtils.formatTemperature(today.getTemperatureMinValue())
                : null);
    }
}
