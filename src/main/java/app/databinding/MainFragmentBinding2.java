/*
 * Binds the main screen's scroll content to MainFragmentViewModel: current conditions, today's
 * forecast, air quality, pressure and speed units and a hot flag drive the cards and texts. Each
 * observed source reports through k(), which sets one bit in mDirtyFlags; setViewModel adds bit
 * 512, and h() sets bit 1024 for a full reset. c() takes and clears the bits, reads only the
 * sources whose masks match, and writes only the views whose masks match. Three included bindings
 * share this lifecycle: they are reset with h(), checked for pending work in f(), given the same
 * argument in n(), handed the view model, and called at the end of c().
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.icu.util.MeasureUnit;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.k1_2;
import androidx.lifecycle.j0_2;

import dimension.DimensionHelper;
import app.weather.display.WeatherViewBindingsKt;
import f2.w_2;
import helpers.ViewHelpers;
import app.listener.OnViewClickListener;
import util.BindingHelpers;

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
import com.taltato.weather.ui.view.scrollcontent.SunStatusCard;
import com.taltato.weather.ui.view.scrollcontent.UltravioletIndexCard;
import com.taltato.weather.ui.view.scrollcontent.VisibilityCard;
import com.taltato.weather.ui.view.scrollcontent.WindSpeedCard;

public final class MainFragmentBinding2 extends ScrollCardsBinding implements OnViewClickListener {

    /**
     * Lists the three included layouts with their layout ids and the array indices 18, 19 and 20
     * that the constructor reads them from.
     */
    public static final w_2 sIncludes;
    /**
     * Views with an id but no expression, stored at indices 21 to 26; the constructor does not
     * read these indices.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new w_2(27);
        String[] includes = {"fl_warning_layout", "hourly_weather_layout", "ten_day_weather_layout"};
        sIncludes.k(1, new int[]{18, 19, 20}, new int[]{R.layout.fl_warning_layout, R.layout.hourly_weather_layout, R.layout.ten_day_weather_layout}, includes);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feel_guide_line, 21);
        sViewsWithIds.put(R.id.sun_guide_top, 22);
        sViewsWithIds.put(R.id.sun_guide_bottom, 23);
        sViewsWithIds.put(R.id.sun_text_guide_top, 24);
        sViewsWithIds.put(R.id.sun_set_view, 25);
        sViewsWithIds.put(R.id.weather_dat, 26);
    }

    /**
     * Click callbacks for the air quality card (mCallback1) and the icon button (mCallback2); both
     * are attached during the full-reset pass.
     */
    public final u_2 mCallback1;
    public final u_2 mCallback2;
    /**
     * Bits 1 to 256 mirror the nine slots 0 to 8 in k(), 512 means the view model was replaced,
     * and 1024 is a full reset. It starts as -1, and h() in the constructor sets it to 1024.
     */
    public long mDirtyFlags = -1L;

    public MainFragmentBinding2(View rootView) {
        // 27 entries are mapped; indices 18 to 20 hold the included bindings.
        this(rootView, ViewDataBinding.j(rootView, 27, sIncludes, sViewsWithIds));
    }

    // Takes the views of the layout, mapped once.
    private MainFragmentBinding2(View rootView, Object[] bindings) {
        // Index 0, the scroll view, is not passed to the superclass and is tagged separately
        // below.
        super(null, rootView, (ImageView) bindings[17], (AirQualityCard) bindings[7], (ConstraintLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (MainFragmentBinding4) bindings[19], (HumidityRatioCard) bindings[10], (ConstraintLayout) bindings[1], (PressureCard) bindings[11], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[15], (TextView) bindings[16], (SunStatusCard) bindings[14], (ImageView) bindings[5], (ForecastListBinding) bindings[20], (UltravioletIndexCard) bindings[6], (VisibilityCard) bindings[8], (MainHeaderBinding) bindings[18], (WindSpeedCard) bindings[9]);
        this.iconButton.setTag((Object) null);
        this.airQualityCard.setTag((Object) null);
        this.temperatureLayout.setTag((Object) null);
        this.feelsLikeText.setTag((Object) null);
        this.temperatureText.setTag((Object) null);
        if (this.hourlyWeatherLayout != null) {
            this.hourlyWeatherLayout.r = this;
        }
        this.humidityCard.setTag((Object) null);
        View scrollView = (MyNestedScrollView) bindings[0];
        // Unlike the other views, the scroll view gets a string tag from resources instead of
        // null.
        scrollView.setTag(scrollView.getResources().getString(R.string.pull_down_scroll_content_tag));
        this.contentLayout.setTag((Object) null);
        this.pressureCard.setTag((Object) null);
        this.labelText.setTag((Object) null);
        this.valueText.setTag((Object) null);
        this.captionText.setTag((Object) null);
        this.secondCaptionText.setTag((Object) null);
        this.sunStatusCard.setTag((Object) null);
        this.iconView.setTag((Object) null);
        if (this.tenDayWeatherLayout != null) {
            this.tenDayWeatherLayout.r = this;
        }
        this.ultravioletCard.setTag((Object) null);
        this.visibilityCard.setTag((Object) null);
        if (this.warningLayout != null) {
            this.warningLayout.r = this;
        }
        this.windSpeedCard.setTag((Object) null);
        rootView.setTag(R.id.dataBinding, this);
        this.mCallback1 = new u_2(1, 1, this);
        this.mCallback2 = new u_2(2, 1, this);
        // Runs last so the first pass covers every static value and data source.
        h();
    }

    @Override
    public final void h() {
        synchronized (this) {
            // Overwrites rather than ORs: bit 1024 is part of every mask tested in c() (0x67e,
            // 0x652, 0x600, 0x400 and the rest), so it alone forces a complete pass.
            this.mDirtyFlags = 1024L;
        }
        // The reset cascades to each of the three included bindings.
        this.warningLayout.h();
        this.hourlyWeatherLayout.h();
        this.tenDayWeatherLayout.h();
        m();
    }

    @Override
    public final boolean f() {
        // Pending if this binding has any bit set, or if any included binding's f() is true; the
        // includes are checked outside the lock.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.warningLayout.f() || this.hourlyWeatherLayout.f() || this.tenDayWeatherLayout.f()) {
            return true;
        }
        return false;
    }

    @Override
    public final void n(k1_2 lifecycleOwner) {
        // The same argument goes to the superclass and to each included binding, so all four share
        // it.
        super.n(lifecycleOwner);
        this.warningLayout.n(lifecycleOwner);
        this.hourlyWeatherLayout.n(lifecycleOwner);
        this.tenDayWeatherLayout.n(lifecycleOwner);
    }

    @Override
    public final boolean k(int localFieldId, int fieldId, Object object) {
        // Slot-to-bit map: 0 header include 1, 1 current conditions 2, 2 today's forecast 4, 3 hot
        // flag 8, 4 pressure unit 16, 5 air quality 32, 6 speed unit 64, 7 forecast-list include
        // 128, 8 the remaining include 256. Only fieldId 0 sets the bit and returns true.
        boolean changed = true;
        switch (localFieldId) {
            case 0:
                MainHeaderBinding header = (MainHeaderBinding) object;
                if (fieldId != 0) {
                    changed = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }
                }
                return changed;
            case 1:
                j0_2 live = (j0_2) object;
                if (fieldId != 0) {
                    changed = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                    }
                }
                return changed;
            case 2:
                j0_2 live1 = (j0_2) object;
                if (fieldId != 0) {
                    changed = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                    }
                }
                return changed;
            case 3:
                ObservableBoolean bool = (ObservableBoolean) object;
                if (fieldId != 0) {
                    changed = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 8L;
                    }
                }
                return changed;
            case 4:
                j0_2 live2 = (j0_2) object;
                if (fieldId != 0) {
                    changed = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 16L;
                    }
                }
                return changed;
            case 5:
                j0_2 live3 = (j0_2) object;
                if (fieldId != 0) {
                    changed = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 32L;
                    }
                }
                return changed;
            case 6:
                j0_2 live4 = (j0_2) object;
                if (fieldId != 0) {
                    changed = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 64L;
                    }
                }
                return changed;
            case 7:
                ForecastListBinding binding = (ForecastListBinding) object;
                if (fieldId != 0) {
                    changed = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 128L;
                    }
                }
                return changed;
            case 8:
                MainFragmentBinding4 binding2 = (MainFragmentBinding4) object;
                if (fieldId != 0) {
                    changed = false;
                } else {
                    synchronized (this) {
                        this.mDirtyFlags |= 256L;
                    }
                }
                return changed;
            default:
                return false;
        }
    }

    @Override
    public final void setViewModel(MainFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 512 is in every data mask in c(), so a new view model re-reads all sources and
            // is handed to the three includes through mask 0x600.
            this.mDirtyFlags |= 512L;
        }
        b(2);
        m();
    }

    @Override
    public final void c() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are copied and cleared under the lock, so changes reported during this pass
            // stay set for the next one.
            this.mDirtyFlags = 0L;
        }
        MainFragmentViewModel mainFragmentViewModel = this.viewModel;
        MeasureUnit speedUnit = null;
        Pressure pressure;
        Integer relativeHumidity;
        Drawable bg;
        MeasureUnit pressureUnit;
        CurrentAirQuality airQuality;
        Visibility visibility;
        Forecasts1Day today;
        CurrentConditions conditions;
        // 0x67e covers bits 2 to 64 plus 512 and 1024. The include bits 1, 128 and 256 fall under
        // none of this method's masks, so an include change alone reaches only the calls at the
        // end.
        if ((dirtyFlags & 0x67eL) != 0L) {
            // Conditions are re-read for their own bit 2 and also for the pressure-unit bit 16 and
            // the speed-unit bit 64, because the pressure, visibility and wind cards use both the
            // conditions value and a unit.
            if ((dirtyFlags & 0x652L) != 0L) {
                j0_2 liveViewData = mainFragmentViewModel != null ? mainFragmentViewModel.currentConditions : null;
                o(1, liveViewData);
                if (liveViewData != null) {
                    conditions = (CurrentConditions) liveViewData.d();
                } else {
                    conditions = null;
                }
                // Each derived value is read only when its card's mask matches; otherwise it stays
                // null, and the matching write below is skipped too. Example: with only bit 64
                // set, pressure stays null, but 64 & 0x612 is 0, so the pressure card is left
                // alone.
                pressure = (dirtyFlags & 0x612L) != 0L && conditions != null ? conditions.getPressure() : null;
                visibility = (dirtyFlags & 0x642L) != 0L && conditions != null ? conditions.getVisibility() : null;
                relativeHumidity = (dirtyFlags & 0x602L) != 0L && conditions != null ? conditions.getRelativeHumidity() : null;
            } else {
                conditions = null;
                pressure = null;
                visibility = null;
                relativeHumidity = null;
            }
            if ((dirtyFlags & 0x604L) != 0L) {
                j0_2 liveViewData2 = mainFragmentViewModel != null ? mainFragmentViewModel.todayForecast : null;
                o(2, liveViewData2);
                if (liveViewData2 != null) {
                    today = (Forecasts1Day) liveViewData2.d();
                } else {
                    today = null;
                }
            } else {
                today = null;
            }
            // The hot flag from slot 3 picks the temperature background: the red oval when true,
            // the regular oval shape otherwise. A missing view model or flag counts as not hot.
            long backgroundFlags = dirtyFlags & 0x608L;
            if (backgroundFlags != 0L) {
                ObservableBoolean observableBoolean;
                if (mainFragmentViewModel != null) {
                    observableBoolean = mainFragmentViewModel.isRealFeelHot;
                } else {
                    observableBoolean = null;
                }
                p(3, observableBoolean, ViewDataBinding.x);
                boolean hot = observableBoolean != null ? observableBoolean.j : false;
                if (backgroundFlags != 0L) {
                    dirtyFlags |= hot ? 4096L : 2048L;
                }
                Context context;
                int drawableId;
                if (hot) {
                    context = this.temperatureLayout.getContext();
                    drawableId = R.drawable.main_red_oval;
                } else {
                    context = this.temperatureLayout.getContext();
                    drawableId = R.drawable.main_temprature_bg_shape_oval;
                }
                bg = ViewHelpers.getDrawable(context, drawableId);
            } else {
                bg = null;
            }
            if ((dirtyFlags & 0x612L) != 0L) {
                j0_2 liveViewData3 = mainFragmentViewModel != null ? mainFragmentViewModel.pressureUnit : null;
                o(4, liveViewData3);
                if (liveViewData3 != null) {
                    pressureUnit = (MeasureUnit) liveViewData3.d();
                } else {
                    pressureUnit = null;
                }
            } else {
                pressureUnit = null;
            }
            if ((dirtyFlags & 0x620L) != 0L) {
                j0_2 liveViewData4 = mainFragmentViewModel != null ? mainFragmentViewModel.airQuality : null;
                o(5, liveViewData4);
                if (liveViewData4 != null) {
                    airQuality = (CurrentAirQuality) liveViewData4.d();
                } else {
                    airQuality = null;
                }
            } else {
                airQuality = null;
            }
            if ((dirtyFlags & 0x642L) != 0L) {
                // speedUnit keeps its null start value whenever this mask does not match.
                j0_2 liveViewData5 = mainFragmentViewModel != null ? mainFragmentViewModel.speedUnit : null;
                o(6, liveViewData5);
                if (liveViewData5 != null) {
                    speedUnit = (MeasureUnit) liveViewData5.d();
                }
            }
        } else {
            speedUnit = null;
            conditions = null;
            bg = null;
            pressure = null;
            today = null;
            relativeHumidity = null;
            pressureUnit = null;
            airQuality = null;
            visibility = null;
        }
        // Static setup, run only on full reset: click listeners, plus fixed text and icon sizes
        // taken from resources.
        if ((dirtyFlags & 0x400L) != 0L) {
            this.iconButton.setOnClickListener(this.mCallback2);
            this.airQualityCard.setOnClickListener(this.mCallback1);
            WeatherViewBindingsKt.setFeelsLikeText(this.feelsLikeText, this.feelsLikeText.getResources().getString(R.string.main_feelslike), this.feelsLikeText.getResources().getDimension(R.dimen.main_weather_des_text_size));
            DimensionHelper.setTextSize(this.temperatureText, R.integer.integer_size_60, this.temperatureText);
            DimensionHelper.setTextSize(this.labelText, R.integer.integer_size_12, this.labelText);
            DimensionHelper.setTextSize(this.valueText, R.integer.integer_size_28, this.valueText);
            DimensionHelper.setTextSize(this.captionText, R.integer.integer_size_9, this.captionText);
            DimensionHelper.setTextSize(this.secondCaptionText, R.integer.integer_size_9, this.secondCaptionText);
            ImageView iconView2 = this.iconView;
            WeatherViewBindingsKt.setIconSize(iconView2, iconView2.getResources().getInteger(R.integer.integer_size_22));
        }
        if ((dirtyFlags & 0x620L) != 0L) {
            this.airQualityCard.setAirQualityData(airQuality);
        }
        if ((dirtyFlags & 0x608L) != 0L) {
            this.temperatureLayout.setBackground(bg);
        }
        // Bit 2 alone drives the feels-like texts and the humidity and ultraviolet cards, all from
        // the same conditions object.
        if ((dirtyFlags & 0x602L) != 0L) {
            WeatherViewBindingsKt.setFeelsLikeDescription(this.temperatureLayout, conditions);
            WeatherViewBindingsKt.setRealFeelText(this.temperatureText, conditions);
            this.humidityCard.setRealHumidityData(relativeHumidity);
            this.ultravioletCard.setUltravioletData(conditions);
        }
        // Passed down on view model change or full reset, so the includes follow the same model.
        if ((dirtyFlags & 0x600L) != 0L) {
            this.hourlyWeatherLayout.setViewModel(mainFragmentViewModel);
            this.tenDayWeatherLayout.setViewModel(mainFragmentViewModel);
            this.warningLayout.setViewModel(mainFragmentViewModel);
        }
        if ((dirtyFlags & 0x612L) != 0L) {
            // Pressure needs both the conditions value and the unit, so a change in either (bit 2
            // or 16) rewrites the card.
            BindingHelpers.setPressureData(this.pressureCard, pressure, 2, pressureUnit);
        }
        if ((dirtyFlags & 0x604L) != 0L) {
            this.sunStatusCard.setSunStatusData(today);
        }
        if ((dirtyFlags & 0x642L) != 0L) {
            VisibilityCard visibilityCard = this.visibilityCard;
            BindingHelpers.checkNotNullParameter(visibilityCard, "<this>");
            visibilityCard.setVisibilityData(visibility, speedUnit);
            WindSpeedCard windSpeedCard = this.windSpeedCard;
            BindingHelpers.checkNotNullParameter(windSpeedCard, "<this>");
            // With no speed unit, the wind card is not updated and keeps its previous data, while
            // the visibility card still receives the null unit.
            if (speedUnit != null) {
                BindingHelpers.checkNotNullParameter(speedUnit, "speedUnit");
                windSpeedCard.setWindSpeedData(conditions, speedUnit);
            }
        }
        // Called on every pass, whatever flags were set, for each included binding.
        this.warningLayout.d();
        this.hourlyWeatherLayout.d();
        this.tenDayWeatherLayout.d();
    }

    @Override
    public final void onViewClick(View view, int sourceId) {
        // Both ids call onCardClick with the clicked view, so only the view tells the air quality
        // card and the icon button apart; nothing happens without a view model.
        switch (sourceId) {
            case 1:
                MainFragmentViewModel mainFragmentViewModel = this.viewModel;
                if (mainFragmentViewModel != null) {
                    mainFragmentViewModel.onCardClick(view);
                }
                return;
            case 2:
                MainFragmentViewModel mainFragmentViewModel2 = this.viewModel;
                if (mainFragmentViewModel2 != null) {
                    mainFragmentViewModel2.onCardClick(view);
                }
                return;
            default:
                return;
        }
    }
}
