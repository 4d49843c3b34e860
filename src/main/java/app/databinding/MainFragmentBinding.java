/*
 * Binds the main weather screen's views to a MainFragmentViewModel and keeps them current. Each
 * observed input has a registration id, and a change to it sets one bit in dirtyFlags: five
 * LiveData values, one ObservableBoolean and the three included bindings. setViewModel sets bit
 * 512 and invalidateAll sets bit 1024. executeBindings takes a snapshot of the flags and clears
 * them, reads only the inputs whose masks meet that snapshot, and pushes the values into cards and
 * text views. It then runs the included bindings. Both click callbacks lead to the view model's
 * onCardClick.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.icu.util.MeasureUnit;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.k1_2;
import androidx.lifecycle.LiveData;

import app.database.Injector;
import app.listener.OnViewClickListener;
import app.weather.display.WeatherViewBindingsKt;

import common.PressureBindingsKt;

import com.google.android.material.datepicker.u_2;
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
import com.taltato.weather.ui.view.scrollcontent.SunSetView;
import com.taltato.weather.ui.view.scrollcontent.SunStatusCard;
import com.taltato.weather.ui.view.scrollcontent.UltravioletIndexCard;
import com.taltato.weather.ui.view.scrollcontent.VisibilityCard;
import com.taltato.weather.ui.view.scrollcontent.WindSpeedCard;

import dimension.DimensionHelper;

import layoutinfo.IncludedLayoutInfo;

public final class MainFragmentBinding extends ScrollCardsBinding implements OnViewClickListener {
    /**
     * Slot layout for the three included layouts, which all sit under slot 1: header at 18, hourly
     * at 19 and ten-day at 20.
     */
    public static final IncludedLayoutInfo sIncludes;
    /**
     * Maps plain view ids to slots 21–26, which the private constructor reads and casts but does
     * not store.
     */
    public static final SparseIntArray sViewsWithIds;
    public final u_2 mCallback1;
    public final u_2 mCallback2;
    /**
     * Bit set of pending work. Bits 1–256 are observed inputs, 512 is a new view model and 1024 is
     * a full rebind. It is only read or written under the binding's own lock.
     */
    public long dirtyFlags;

    static {
        IncludedLayoutInfo includedLayouts = new IncludedLayoutInfo(27);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1,
                new int[] {18, 19, 20},
                new int[] {R.layout.fl_warning_layout, R.layout.hourly_weather_layout, R.layout.ten_day_weather_layout},
                new String[] {"fl_warning_layout", "hourly_weather_layout", "ten_day_weather_layout"});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.feel_guide_line, 21);
        sparseIntArray.put(R.id.sun_guide_top, 22);
        sparseIntArray.put(R.id.sun_guide_bottom, 23);
        sparseIntArray.put(R.id.sun_text_guide_top, 24);
        sparseIntArray.put(R.id.sun_set_view, 25);
        sparseIntArray.put(R.id.weather_dat, 26);
    }

    public MainFragmentBinding(View root) {
        // The private constructor casts a 27-slot array, using the same slot numbers as the two
        // static tables. It casts slot 18 as MainHeaderBinding, 19 as HourlyWeatherLayoutBinding
        // and 20 as ForecastListBinding.
        this(root, ViewDataBinding.j(root, 27, sIncludes, sViewsWithIds));
    }

    private MainFragmentBinding(View root, Object[] objArr) {
        super(null, root, (ImageView) objArr[17], (AirQualityCard) objArr[7], (ConstraintLayout) objArr[2],
                (TextView) objArr[3], (TextView) objArr[4], (HourlyWeatherLayoutBinding) objArr[19], (HumidityRatioCard) objArr[10],
                (ConstraintLayout) objArr[1], (PressureCard) objArr[11], (TextView) objArr[13], (TextView) objArr[12],
                (TextView) objArr[15], (TextView) objArr[16], (SunStatusCard) objArr[14], (ImageView) objArr[5],
                (ForecastListBinding) objArr[20], (UltravioletIndexCard) objArr[6], (VisibilityCard) objArr[8],
                (MainHeaderBinding) objArr[18], (WindSpeedCard) objArr[9]);
        // All bits stay set while the fields are wired, so a pending-binding check during
        // construction reports true. invalidateAll at the end narrows this to 1024.
        this.dirtyFlags = -1L;

        Guideline feelGuideLine = (Guideline) objArr[21];
        Guideline sunGuideBottom = (Guideline) objArr[23];
        Guideline sunGuideTop = (Guideline) objArr[22];
        SunSetView sunSetView = (SunSetView) objArr[25];
        Guideline sunTextGuideTop = (Guideline) objArr[24];
        TextView weatherDate = (TextView) objArr[26];
        this.actionIcon.setTag(null);
        this.airQualityCard.setTag(null);
        this.feelsLikeLayout.setTag(null);
        this.feelsLikeLabel.setTag(null);
        this.realFeelText.setTag(null);
        // Each included binding, when present, is pointed back at this binding. The null checks
        // leave a missing include unlinked instead of failing.
        ViewDataBinding viewDataBinding = this.hourlyWeatherLayout;
        if (viewDataBinding != null) {
            viewDataBinding.mContainingBinding = this;
        }
        this.humidityCard.setTag(null);
        // Bound views have their tags cleared to null. Only the root scroll view gets a tag, taken
        // from a string resource.
        View view = (MyNestedScrollView) objArr[0];
        view.setTag(view.getResources().getString(R.string.pull_down_scroll_content_tag));
        this.mainContentLayout.setTag(null);
        this.pressureCard.setTag(null);
        this.captionText.setTag(null);
        this.largeText.setTag(null);
        this.firstSmallText.setTag(null);
        this.secondSmallText.setTag(null);
        this.sunStatusCard.setTag(null);
        this.iconView.setTag(null);
        ViewDataBinding viewDataBinding2 = this.tenDayWeatherLayout;
        if (viewDataBinding2 != null) {
            viewDataBinding2.mContainingBinding = this;
        }
        this.ultravioletCard.setTag(null);
        this.visibilityCard.setTag(null);
        ViewDataBinding viewDataBinding3 = this.warningLayout;
        if (viewDataBinding3 != null) {
            viewDataBinding3.mContainingBinding = this;
        }
        this.windSpeedCard.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so it can be looked up from
        // the view.
        root.setTag(R.id.dataBinding, this);
        this.mCallback1 = new u_2(2, 1, this);
        this.mCallback2 = new u_2(1, 1, this);
        // Runs last so the first bind happens only after every field and callback exists.
        invalidateAll();
    }

    /**
     * Every onChange handler follows the same rule: only field id 0 counts. Any other id returns
     * false and leaves the flags alone. Otherwise one bit is OR-ed in under the lock, here 32 for
     * air quality.
     */
    private boolean onChangeAirQualityLiveView(LiveData<CurrentAirQuality> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeCurrentConditionsLiveView(LiveData<CurrentConditions> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeTenDayWeatherLayout(ForecastListBinding forecastListBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeHourlyWeatherLayout(HourlyWeatherLayoutBinding hourlyWeatherLayoutBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeWarningLayout(MainHeaderBinding mainHeaderBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangePressureUnitLiveData(LiveData<MeasureUnit> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeSpeedUnitLiveData(LiveData<MeasureUnit> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeTodayForecastLiveView(LiveData<Forecasts1Day> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelIsRealFeelHot(ObservableBoolean observableBoolean, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public final void _internalCallbackOnClick(View view, int i) {
        MainFragmentViewModel mainFragmentViewModel;
        // Ids 1 and 2 both end in onCardClick with the clicked view. When there is no view model,
        // or the id is any other value, the click does nothing.
        if (i == 1) {
            mainFragmentViewModel = this.viewModel;
            if (!(mainFragmentViewModel != null)) {
                return;
            }
        } else if (i == 2) {
            mainFragmentViewModel = this.viewModel;
            if (!(mainFragmentViewModel != null)) {
                return;
            }
        } else {
            return;
        }
        mainFragmentViewModel.onCardClick(view);
    }

    @Override
    public final void executeBindings() {
        long j;
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // updated sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MainFragmentViewModel mainFragmentViewModel = this.viewModel;

        MeasureUnit speedUnit = null;
        MeasureUnit pressureUnit = null;
        Pressure pressure = null;
        Drawable drawable = null;
        Integer humidity_ratio = null;
        Visibility visibility = null;
        CurrentConditions current_conditions = null;
        CurrentAirQuality air_quality = null;
        Forecasts1Day sun_status = null;
        // Colour ints for the feels-like label and text. They stay 0 unless the real-feel branch
        // (mask 1544) runs, and only that same mask uses them.
        int i2 = 0;
        int i3 = 0;


        // 1662 is the union of every input bit plus 512 and 1024. Every mask below includes 1536,
        // so a new view model or invalidateAll recomputes all values.
        if ((j & 1662) != 0) {
            // 1618 covers conditions (2), pressure unit (16) and speed unit (64). Conditions are
            // read again when either unit changes because the pressure, visibility and wind cards
            // need both together.
            if ((j & 1618) != 0) {
                LiveData c=mainFragmentViewModel!=null  ?mainFragmentViewModel.currentConditionsLiveView  :null;
                updateLiveDataRegistration(1, c);
                current_conditions = c != null ? (CurrentConditions) c.getValue() : null;
                // With only speedUnit changed, j is 64: 64&1554 is 0, so pressure stays null;
                // 64&1602 is 64, so visibility is read; 64&1538 is 0, so humidity stays null. The
                // later blocks follow the same masks, so a null here is never pushed into a card.
                if ((j & 1554) == 0||current_conditions==null) {
                    pressure=null;
                }else{
                    pressure= current_conditions.getPressure();
                }
                if ((j & 1602) == 0||current_conditions==null) {
                    visibility=null;
                }else{
                    visibility= current_conditions.getVisibility();
                }
                if ((j & 1538) == 0||current_conditions==null) {
                    humidity_ratio=null;
                }else{
                    humidity_ratio= current_conditions.getRelativeHumidity();
                }

            }
            if ((j & 1540) != 0) {
                LiveData tf=mainFragmentViewModel!=null  ?mainFragmentViewModel.todayForecastLiveView  :null;
                // Registration slot 2 matches case 2 in k, which sets bit 4. The 1540 mask
                // therefore rebinds the sun card when this value changes.
                updateLiveDataRegistration(2, tf);
                if(tf != null){
                    sun_status =  (Forecasts1Day) tf.getValue();
                }

            }
            long j2 = j & 1544;
            if (j2 != 0) {
                ObservableBoolean data=mainFragmentViewModel!=null  ?mainFragmentViewModel.isRealFeelHot  :null;
                // Unlike the LiveData inputs, this observable field is registered with the
                // property-listener creator. A change comes back through case 3 and sets bit 8.
                updateRegistration(3, data, ViewDataBinding.CREATE_PROPERTY_LISTENER);
                // Reads false when there is no view model or field, so the cooler background and
                // widget_bg_color are used.
                boolean z = data != null && data.get();
                if(j2!=0){
                    j |= z ? 4096L | 16384L : 2048L | 8192L;
                    j |= z ? 65536L : 32768L;
                }
                // True picks the red rectangle and main_shape_bg_color for both texts. False picks
                // the default temperature background and widget_bg_color.
                drawable= Injector.getDrawable(this.feelsLikeLayout.getContext(),
                        z ? R.drawable.main_red_rectangle : R.drawable.main_temprature_bg_shape_rectangle);
                i3=  z ? this.realFeelText.getContext().getColor(R.color.main_shape_bg_color) : this.realFeelText.getContext().getColor(R.color.widget_bg_color);
                i2=  z ? this.feelsLikeLabel.getContext().getColor(R.color.main_shape_bg_color) : this.feelsLikeLabel.getContext().getColor(R.color.widget_bg_color);
            }

            if ((1554 & j)!= 0) {
                LiveData pu = mainFragmentViewModel!=null  ? mainFragmentViewModel.pressureUnitLiveData  :null;
                updateLiveDataRegistration(4, pu);
                // If there is no LiveData the unit stays null. The pressure card below is still
                // called with that null.
                pressureUnit = pu != null ? (MeasureUnit) pu.getValue() : pressureUnit;
            }
            if ((1568 & j) != 0) {
                LiveData av=mainFragmentViewModel!=null  ?mainFragmentViewModel.airQualityLiveView  :null;
                updateLiveDataRegistration(5, av);
                air_quality = av != null ? (CurrentAirQuality) av.getValue() : air_quality;
            }
            if ((j & 1602) != 0) {
                LiveData su=mainFragmentViewModel!=null  ?mainFragmentViewModel.speedUnitLiveData  :null;
                updateLiveDataRegistration(6, su);
                speedUnit = su != null ? (MeasureUnit) su.getValue() : speedUnit;
            }
        }
        // Bit 1024 is set only by invalidateAll. Click listeners, the feels-like label text and
        // the fixed text and icon sizes are applied once per full rebind and not on data changes.
        if ((j & 1024) != 0) {
            this.actionIcon.setOnClickListener(this.mCallback1);
            this.airQualityCard.setOnClickListener(this.mCallback2);
            TextView view = this.feelsLikeLabel;
            WeatherViewBindingsKt.setFeelsLikeText(view, view.getResources().getString(R.string.main_feelslike), this.feelsLikeLabel.getResources().getDimension(R.dimen.widget_size_16));
            DimensionHelper.setTextSizeRes(this.realFeelText, R.integer.integer_size_60,this.realFeelText);
            DimensionHelper.setTextSizeRes(this.captionText, R.integer.integer_size_12,this.captionText);
            DimensionHelper.setTextSizeRes(this.largeText, R.integer.integer_size_28,this.largeText);
            DimensionHelper.setTextSizeRes(this.firstSmallText, R.integer.integer_size_9,this.firstSmallText);
            DimensionHelper.setTextSizeRes(this.secondSmallText, R.integer.integer_size_9,this.secondSmallText);
            WeatherViewBindingsKt.setIconSize(this.iconView, this.iconView.getResources().getInteger(R.integer.integer_size_22));
        }
        if ((j & 1568) != 0) {
            // The air-quality card gets a new value, possibly null, only when bit 32 or a
            // full/view-model rebind is in the snapshot.
            this.airQualityCard.setAirQualityData(air_quality);
        }

        if ((j & 1544) != 0) {
            this.feelsLikeLayout.setBackground(drawable);
            this.feelsLikeLabel.setTextColor(i2);
            this.realFeelText.setTextColor(i3);
        }
        // 1538 is conditions (2) plus a full/view-model rebind, so the feels-like, humidity and UV
        // views follow conditions only.
        if ((j&1538)!=0) {
            WeatherViewBindingsKt.setFeelsLikeDescription(this.feelsLikeLayout, current_conditions);
            WeatherViewBindingsKt.setRealFeelText(this.realFeelText, current_conditions);
            this.humidityCard.setRealHumidityData(humidity_ratio);
            this.ultravioletCard.setUltravioletData(current_conditions);
        }
        // Included bindings receive the view model only when it was replaced (512) or on a full
        // rebind (1024).
        if((1536L & j)!=0){
            this.hourlyWeatherLayout.setViewModel(mainFragmentViewModel);
            this.tenDayWeatherLayout.setViewModel(mainFragmentViewModel);
            this.warningLayout.setViewModel(mainFragmentViewModel);
        }
        if ((j & 1554) != 0) {
            // Pressure is drawn only with both the conditions value and the pressure unit,
            // matching mask 1554 (2 plus 16).
            PressureBindingsKt.bindPressure(this.pressureCard, pressure, 1, pressureUnit);
        }
        if ((1540 & j) != 0) {
            this.sunStatusCard.setSunStatusData(sun_status);
        }
        if((j & 1602)!=0){
            VisibilityCard visibilityCard = this.visibilityCard;
            PressureBindingsKt.checkNotNullParameter(visibilityCard, "<this>");
            // Visibility and wind share mask 1602 (conditions 2 plus speed unit 64), so a unit
            // change redraws both cards with the current unit.
            visibilityCard.bind(visibility, speedUnit);
            WindSpeedCard windSpeedCard = this.windSpeedCard;
            PressureBindingsKt.checkNotNullParameter(windSpeedCard, "<this>");
            PressureBindingsKt.checkNotNullParameter(speedUnit, "speedUnit");
            windSpeedCard.bind(current_conditions, speedUnit);
        }
        // Runs on every pass, so work pending in an included binding is carried out even when none
        // of this binding's masks matched.
        ViewDataBinding.executeBindingsOn(this.warningLayout);
        ViewDataBinding.executeBindingsOn(this.hourlyWeatherLayout);
        ViewDataBinding.executeBindingsOn(this.tenDayWeatherLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Checks this binding's own flags first, then each included binding in turn, and returns
        // true at the first one with work pending.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.warningLayout.hasPendingBindings()) {
            return true;
        }
        if (this.hourlyWeatherLayout.hasPendingBindings()) {
            return true;
        }
        if (this.tenDayWeatherLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces rather than OR-s the flags. 1024 alone matches every mask above, so the
            // next pass rebinds everything. The included bindings are invalidated too before a
            // rebind is requested.
            this.dirtyFlags = 1024L;
        }
        this.warningLayout.invalidateAll();
        this.hourlyWeatherLayout.invalidateAll();
        this.tenDayWeatherLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean k(int i, int i2, Object obj) {
        // The case number is the registration id used in executeBindings, and each case calls the
        // handler that sets that input's bit. Unknown ids return false.
        switch (i) {
            case 0:
                return onChangeWarningLayout((MainHeaderBinding) obj, i2);
            case 1:
                return onChangeCurrentConditionsLiveView((LiveData) obj, i2);
            case 2:
                return onChangeTodayForecastLiveView((LiveData) obj, i2);
            case 3:
                return onChangeViewModelIsRealFeelHot((ObservableBoolean) obj, i2);
            case 4:
                return onChangePressureUnitLiveData((LiveData) obj, i2);
            case 5:
                return onChangeAirQualityLiveView((LiveData) obj, i2);
            case 6:
                return onChangeSpeedUnitLiveData((LiveData) obj, i2);
            case 7:
                return onChangeTenDayWeatherLayout((ForecastListBinding) obj, i2);
            case 8:
                return onChangeHourlyWeatherLayout((HourlyWeatherLayoutBinding) obj, i2);
            default:
                return false;
        }
    }

    @Override
    public final void n(k1_2 lifecycleOwner) {
        // The superclass handles the argument first, and then the same object is passed on to all
        // three included bindings.
        super.n(lifecycleOwner);
        this.warningLayout.n(lifecycleOwner);
        this.hourlyWeatherLayout.n(lifecycleOwner);
        this.tenDayWeatherLayout.n(lifecycleOwner);
    }

    @Override
    public final void setViewModel(MainFragmentViewModel mainFragmentViewModel) {
        this.viewModel = mainFragmentViewModel;
        synchronized (this) {
            // Bit 512 is part of every mask, so the next executeBindings re-reads every input from
            // the new view model and hands it to the included bindings.
            this.dirtyFlags |= 512;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
