/*
 * Binds the main scrolling screen of weather cards to MainFragmentViewModel. Current conditions,
 * the next-day forecast, air quality, the high feels-like flag and the pressure and speed units
 * each come from an observable in the view model and feed one or more cards. Three included
 * layouts (warning header, hourly list and ten-day list) are child bindings that receive the same
 * view model, lifecycle owner and invalidations, and they are executed at the end of every pass.
 * Each source change, view model swap or full invalidation sets its own bit in mDirtyFlags.
 * executeBindings snapshots those bits, recomputes only the values whose masks they hit, and
 * pushes each value into the views guarded by the same mask. Card clicks come back through
 * onViewClick to onCardClick.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.icu.util.MeasureUnit;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import app.cards.CardBindingUtils;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import app.listener.OnViewClickListener;
import app.weather.display.WeatherViewBindingsKt;

import app.listener.ViewClickCallback;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.CurrentAirQuality;
import com.taltato.weather.repositories.bean.CurrentConditions;
import com.taltato.weather.repositories.bean.Forecasts1Day;
import com.taltato.weather.repositories.bean.Pressure;
import com.taltato.weather.repositories.bean.Visibility;
import com.taltato.weather.ui.main.MainFragmentViewModel;
import com.taltato.weather.ui.view.MyNestedScrollView;
import com.taltato.weather.ui.view.scrollcontent.AirQualityCard;
import com.taltato.weather.ui.view.scrollcontent.HumidityRatioCard;
import com.taltato.weather.ui.view.scrollcontent.PressureCard;
import com.taltato.weather.ui.view.scrollcontent.SunStatusCard;
import com.taltato.weather.ui.view.scrollcontent.UltravioletIndexCard;
import com.taltato.weather.ui.view.scrollcontent.VisibilityCard;
import com.taltato.weather.ui.view.scrollcontent.WindSpeedCard;

public final class MainFragmentBindingImpl extends ScrollCardsBinding implements OnViewClickListener {
    /**
     * Maps layout ids of views that take no bound values to binding slots 21 to 26, so mapBindings
     * still collects them.
     */
    public static final SparseIntArray viewsWithIds;
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Bits 1, 128 and 256 are the warning header, ten-day and hourly child bindings. Bits 2, 4, 8,
     * 16, 32 and 64 are the conditions, next-day forecast, feels-like flag, pressure unit, air
     * quality and speed unit sources. 512 means a new view model and 1024 a full invalidation. The
     * masks in executeBindings are sums of these, for example 1554 = 1024 + 512 + 16 + 2 for the
     * pressure card. Guarded by the object's lock.
     */
    public long mDirtyFlags;
    /**
     * Id 2 ends up on the action icon and id 1 on the air quality card; onViewClick treats both
     * the same way.
     */
    public final ViewClickCallback dayClickListener;
    public final ViewClickCallback hourClickListener;

    static {
        // 27 slots in total. The three included layouts hang under slot 1, the content layout, and
        // take slots 18, 19 and 20, with their layout resources listed in the same order.
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(27);
        includedLayouts = layouts;
        layouts.setIncludes(1, new String[]{"fl_warning_layout", "hourly_weather_layout", "ten_day_weather_layout"}, new int[]{18, 19, 20}, new int[]{R.layout.fl_warning_layout, R.layout.hourly_weather_layout, R.layout.ten_day_weather_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.feel_guide_line, 21);
        sparseIntArray.put(R.id.sun_guide_top, 22);
        sparseIntArray.put(R.id.sun_guide_bottom, 23);
        sparseIntArray.put(R.id.sun_text_guide_top, 24);
        sparseIntArray.put(R.id.sun_set_view, 25);
        sparseIntArray.put(R.id.weather_dat, 26);
    }

    public MainFragmentBindingImpl(View view) {
        this(view, mapBindings(null, view, 27, includedLayouts, viewsWithIds));
    }

    private MainFragmentBindingImpl(View view, Object[] bindings) {
        super(null, view, (ImageView) bindings[17], (AirQualityCard) bindings[7], (ConstraintLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (MainFragmentBinding4) bindings[19], (HumidityRatioCard) bindings[10], (ConstraintLayout) bindings[1], (PressureCard) bindings[11], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[15], (TextView) bindings[16], (SunStatusCard) bindings[14], (ImageView) bindings[5], (ForecastListBinding) bindings[20], (UltravioletIndexCard) bindings[6], (VisibilityCard) bindings[8], (MainHeaderBinding) bindings[18], (WindSpeedCard) bindings[9]);
        // All bits are set until invalidateAll below narrows them to 1024.
        this.mDirtyFlags = -1L;
        this.actionIcon.setTag((Object) null);
        this.airQualityCard.setTag((Object) null);
        this.temperatureLayout.setTag((Object) null);
        this.feelsLikeText.setTag((Object) null);
        this.temperatureText.setTag((Object) null);
        // Registering the included binding as contained makes this binding its parent, so rebind
        // requests from the child are handled through this one.
        setContainedBinding(this.hourlyWeatherLayout);
        this.humidityRatioCard.setTag((Object) null);
        View root = (MyNestedScrollView) bindings[0];
        // The root MyNestedScrollView is tagged with a string resource value instead of null.
        root.setTag(root.getResources().getString(com.taltato.weather.R.string.pull_down_scroll_content_tag));
        this.contentLayout.setTag((Object) null);
        this.pressureCard.setTag((Object) null);
        this.conditionText.setTag((Object) null);
        this.headlineText.setTag((Object) null);
        this.captionText.setTag((Object) null);
        this.secondCaptionText.setTag((Object) null);
        this.sunStatusCard.setTag((Object) null);
        this.weatherIcon.setTag((Object) null);
        setContainedBinding(this.tenDayWeatherLayout);
        this.ultravioletIndexCard.setTag((Object) null);
        this.visibilityCard.setTag((Object) null);
        setContainedBinding(this.warningLayout);
        this.windSpeedCard.setTag((Object) null);
        // Storing the binding under R.id.dataBinding lets the data binding library find it from
        // the root view.
        view.setTag(R.id.dataBinding, this);
        this.dayClickListener = new ViewClickCallback(this, 2);
        this.hourClickListener = new ViewClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Each case matches one registration id and sets the matching bit. A fieldId other than 0,
        // or an unknown local id, is ignored and reports that no rebind is needed.
        switch (localFieldId) {
            case 0:
                MainHeaderBinding headerBinding = (MainHeaderBinding) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 1:
                LiveData conditionsData = (LiveData) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            case 2:
                LiveData forecastData = (LiveData) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case 3:
                ObservableBoolean alertState = (ObservableBoolean) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            case 4:
                LiveData pressureUnitData = (LiveData) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            case 5:
                LiveData airQualityData = (LiveData) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            case 6:
                LiveData speedUnitData = (LiveData) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            case 7:
                ForecastListBinding forecastBinding = (ForecastListBinding) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return true;
            case 8:
                MainFragmentBinding4 hourlyBinding = (MainFragmentBinding4) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 256;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear happen in one locked step, so changes arriving mid-pass set fresh
            // bits for another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MainFragmentViewModel mainFragmentViewModel = this.viewModel;
        MeasureUnit speedUnit = null;
        Pressure pressure;
        Integer humidity;
        Drawable drawable;
        MeasureUnit pressureUnit;
        CurrentAirQuality currentAirQuality;
        Visibility visibility;
        Forecasts1Day forecasts1Day;
        CurrentConditions currentConditions;
        // 1662 covers the view model, full invalidation and every source read below (bits 2 to
        // 64). When none of these is set, every value stays null and the guarded setters below are
        // skipped.
        if ((dirtyFlags & 1662) != 0) {
            // 1618 adds the two unit bits to the conditions bit because the pressure, visibility
            // and wind cards need the conditions too; a unit change therefore re-reads the
            // conditions as well.
            if ((dirtyFlags & 1618) != 0) {
                LiveData conditionsData = mainFragmentViewModel != null ? mainFragmentViewModel.getCurrentConditionsLiveView() : null;
                updateLiveDataRegistration(1, conditionsData);
                currentConditions = conditionsData != null ? (CurrentConditions) conditionsData.getValue() : null;
                // Example: if only the speed unit changes (bit 64), 1618 passes but 1554 fails, so
                // pressure stays null. The pressure card is not touched either, because its setter
                // uses the same 1554 mask.
                if ((dirtyFlags & 1554) == 0 || currentConditions == null) {
                    pressure = null;
                } else {
                    pressure = currentConditions.getPressure();
                }
                if ((dirtyFlags & 1602) == 0 || currentConditions == null) {
                    visibility = null;
                } else {
                    visibility = currentConditions.getVisibility();
                }
                if ((dirtyFlags & 1538) == 0 || currentConditions == null) {
                    // Humidity is only extracted for the conditions bit, a new view model or a
                    // full invalidation, the same mask that guards the humidity card.
                    humidity = null;
                } else {
                    humidity = currentConditions.getRelativeHumidity();
                }
            } else {
                currentConditions = null;
                pressure = null;
                visibility = null;
                humidity = null;
            }
            if ((dirtyFlags & 1540) != 0) {
                // Registration id 2 is the next-day forecast, which feeds only the sun status
                // card.
                LiveData forecastData = mainFragmentViewModel != null ? mainFragmentViewModel.getNext1DayLiveView() : null;
                updateLiveDataRegistration(2, forecastData);
                if (forecastData != null) {
                    forecasts1Day = (Forecasts1Day) forecastData.getValue();
                } else {
                    forecasts1Day = null;
                }
            } else {
                forecasts1Day = null;
            }
            if ((dirtyFlags & 1544) != 0) {
                // Registration 3 uses updateRegistration because the flag is an ObservableBoolean
                // rather than a LiveData. A missing view model counts as not alerted.
                ObservableBoolean alertState = mainFragmentViewModel != null ? mainFragmentViewModel.isFeelTempHighLiveData() : null;
                updateRegistration(3, alertState);
                boolean isAlert = false;
                if (alertState != null) {
                    isAlert = alertState.get();
                }
                if ((dirtyFlags & 1544) != 0) {
                    if (isAlert) {
                        // Bits 4096 and 2048 only record the branch in the local copy; they are
                        // never written back.
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
                // True selects the red oval background, false the default temperature oval; the
                // drawable is resolved against the temperature layout's context.
                int backgroundRes = isAlert ? com.taltato.weather.R.drawable.main_red_oval : com.taltato.weather.R.drawable.main_temprature_bg_shape_oval;
                drawable = AppCompatResources.getDrawable(this.temperatureLayout.getContext(), backgroundRes);
            } else {
                drawable = null;
            }
            if ((dirtyFlags & 1554) != 0) {
                // The unit is read from a field rather than a getter. A null view model or
                // LiveData gives a null unit.
                LiveData pressureUnitData = mainFragmentViewModel != null ? mainFragmentViewModel.pressureUnitLiveData : null;
                updateLiveDataRegistration(4, pressureUnitData);
                if (pressureUnitData != null) {
                    pressureUnit = (MeasureUnit) pressureUnitData.getValue();
                } else {
                    pressureUnit = null;
                }
            } else {
                pressureUnit = null;
            }
            if ((dirtyFlags & 1568) != 0) {
                LiveData airQualityData = mainFragmentViewModel != null ? mainFragmentViewModel.getAirQualityLiveView() : null;
                updateLiveDataRegistration(5, airQualityData);
                if (airQualityData != null) {
                    currentAirQuality = (CurrentAirQuality) airQualityData.getValue();
                } else {
                    currentAirQuality = null;
                }
            } else {
                currentAirQuality = null;
            }
            if ((dirtyFlags & 1602) != 0) {
                // When 1602 is not hit, speedUnit keeps its initial null; the visibility and wind
                // setters share that mask, so the null is never pushed.
                LiveData speedUnitData = mainFragmentViewModel != null ? mainFragmentViewModel.speedUnitLiveData : null;
                updateLiveDataRegistration(6, speedUnitData);
                if (speedUnitData != null) {
                    speedUnit = (MeasureUnit) speedUnitData.getValue();
                }
            }
        } else {
            speedUnit = null;
            currentConditions = null;
            drawable = null;
            pressure = null;
            forecasts1Day = null;
            humidity = null;
            pressureUnit = null;
            currentAirQuality = null;
            visibility = null;
        }
        // Static setup, only done after a full invalidation
        if ((dirtyFlags & 1024) != 0) {
            // Both listeners end in the same onCardClick call; only the callback id differs.
            this.actionIcon.setOnClickListener(this.dayClickListener);
            this.airQualityCard.setOnClickListener(this.hourClickListener);
            TextView textView = this.feelsLikeText;
            // The feels-like label takes a string plus a dimension resource, read as pixels,
            // whereas the other texts get their sizes from integer resources.
            WeatherViewBindingsKt.setFeelsLikeText(textView, textView.getResources().getString(com.taltato.weather.R.string.main_feelslike), this.feelsLikeText.getResources().getDimension(com.taltato.weather.R.dimen.main_weather_des_text_size));
            WeatherViewBindingsKt.setTextSizeDp(this.temperatureText, this.temperatureText.getResources().getInteger(com.taltato.weather.R.integer.integer_size_60));
            WeatherViewBindingsKt.setTextSizeDp(this.conditionText, this.conditionText.getResources().getInteger(com.taltato.weather.R.integer.integer_size_12));
            WeatherViewBindingsKt.setTextSizeDp(this.headlineText, this.headlineText.getResources().getInteger(com.taltato.weather.R.integer.integer_size_28));
            WeatherViewBindingsKt.setTextSizeDp(this.captionText, this.captionText.getResources().getInteger(com.taltato.weather.R.integer.integer_size_9));
            WeatherViewBindingsKt.setTextSizeDp(this.secondCaptionText, this.secondCaptionText.getResources().getInteger(com.taltato.weather.R.integer.integer_size_9));
            ImageView imageView = this.weatherIcon;
            WeatherViewBindingsKt.setIconSize(imageView, imageView.getResources().getInteger(com.taltato.weather.R.integer.integer_size_22));
        }
        if ((dirtyFlags & 1568) != 0) {
            this.airQualityCard.setAirQualityData(currentAirQuality);
        }
        if ((dirtyFlags & 1544) != 0) {
            this.temperatureLayout.setBackground(drawable);
        }
        if ((dirtyFlags & 1538) != 0) {
            // The whole CurrentConditions object, possibly null, goes to these helpers and cards;
            // only humidity is pulled out, for the humidity card.
            WeatherViewBindingsKt.setFeelsLikeDescription(this.temperatureLayout, currentConditions);
            WeatherViewBindingsKt.setRealFeelText(this.temperatureText, currentConditions);
            this.humidityRatioCard.setRealHumidityData(humidity);
            this.ultravioletIndexCard.setUltravioletData(currentConditions);
        }
        if ((dirtyFlags & 1536) != 0) {
            // Children receive the view model on a new model or a full invalidation, and each
            // child then rebinds through its own flags.
            this.hourlyWeatherLayout.setViewModel(mainFragmentViewModel);
            this.tenDayWeatherLayout.setViewModel(mainFragmentViewModel);
            this.warningLayout.setViewModel(mainFragmentViewModel);
        }
        if ((dirtyFlags & 1554) != 0) {
            // The card needs both the reading and the unit, so this runs when either changes (bits
            // 2 and 16), or on bit 512 or 1024.
            CardBindingUtils.setPressureData(this.pressureCard, pressure, 2, pressureUnit);
        }
        if ((dirtyFlags & 1540) != 0) {
            this.sunStatusCard.setSunStatusData(forecasts1Day);
        }
        if ((dirtyFlags & 1602) != 0) {
            // Both cards take the speed unit; the wind card receives the full conditions object
            // instead of a single field.
            this.visibilityCard.bind(visibility, speedUnit);
            this.windSpeedCard.bind(currentConditions, speedUnit);
        }
        // Children run on every pass, so any pending changes of theirs are applied in the same
        // pass as this binding.
        executeBindingsOn(this.warningLayout);
        executeBindingsOn(this.hourlyWeatherLayout);
        executeBindingsOn(this.tenDayWeatherLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked outside the lock; a pending child makes the whole binding count as
        // pending.
        if (this.warningLayout.hasPendingBindings() || this.hourlyWeatherLayout.hasPendingBindings() || this.tenDayWeatherLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment discards other pending bits. 1024 sits in every mask above, so all values
            // are recomputed anyway, and the children are invalidated too because they keep their
            // own flags.
            this.mDirtyFlags = 1024;
        }
        this.warningLayout.invalidateAll();
        this.hourlyWeatherLayout.invalidateAll();
        this.tenDayWeatherLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final void onViewClick(View view, int callbackId) {
        MainFragmentViewModel mainFragmentViewModel;
        // Ids 1 and 2 both call onCardClick with the clicked view; other ids or a null view model
        // do nothing.
        if (callbackId != 1) {
            if (callbackId != 2) {
                return;
            }
            mainFragmentViewModel = this.viewModel;
            if (mainFragmentViewModel == null) {
                return;
            }
        } else {
            mainFragmentViewModel = this.viewModel;
            if (mainFragmentViewModel == null) {
                return;
            }
        }
        mainFragmentViewModel.onCardClick(view);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The children get the same owner, so the LiveData they bind is observed under the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.warningLayout.setLifecycleOwner(lifecycleOwner);
        this.hourlyWeatherLayout.setLifecycleOwner(lifecycleOwner);
        this.tenDayWeatherLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setViewModel(MainFragmentViewModel mainFragmentViewModel) {
        // Bit 512 is in every mask, so a new view model re-reads all sources and re-registers
        // observers on the new model's observables. The children are handed the model during
        // executeBindings.
        this.viewModel = mainFragmentViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
