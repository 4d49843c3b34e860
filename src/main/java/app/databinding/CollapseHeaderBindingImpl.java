/*
 * Keeps a collapsing weather header in step with a view model: the header's content description
 * and a dot animation follow the current conditions, and the dot view hides while loading. Two
 * LiveData sources and the view model setter each set a bit in dirtyFlags and request a rebind.
 * executeBindings then snapshots and clears the bits and rebinds only the parts those bits touch.
 * Until setViewModel supplies a view model, both LiveData registrations are null, no conditions
 * are bound and the dot view is simply made visible.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.CurrentConditions;
import com.taltato.weather.ui.main.MainFragmentViewModel;
import com.taltato.weather.ui.view.MyDotAnimationView;
import com.taltato.weather.ui.view.PullDownLoadingLayout;
import com.taltato.weather.ui.view.collapseheader.CollapseHeaderLayout;

import app.weather.display.PlayOneShotListener;
import icons.WeatherIconCodes;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class CollapseHeaderBindingImpl extends CollapseHeaderBinding {

    /**
     * Bit 1 marks a current-conditions change, bit 2 a loading-state change, bit 4 a new view
     * model and bit 8 a full invalidation.
     */
    public long dirtyFlags;

    public CollapseHeaderBindingImpl(View view) {
        // mapBindings collects three views from the inflated tree, which the next constructor
        // reads by position: index 0 the AppBarLayout root, 1 the CollapseHeaderLayout and 2 the
        // MyDotAnimationView.
        this(view, mapBindings(null, view, 3, null, null));
    }

    private CollapseHeaderBindingImpl(View view, Object[] bindings) {
        super(null, view, (CollapseHeaderLayout) bindings[1], (MyDotAnimationView) bindings[2]);
        // Starts with every bit set, so any pending check reports work until invalidateAll narrows
        // the flags to the single full-rebind bit 8.
        this.dirtyFlags = -1L;

        // Configure the main layout
        collapseHeaderLayout.setTag(null);

        AppBarLayout view2 = (AppBarLayout) bindings[0];
        // Unlike the other views, the root gets a tag taken from a string resource instead of
        // having its tag cleared.
        view2.setTag(view2.getResources().getString(R.string.pull_down_collapse_header_tag));

        dotAnimationView.setTag(null);
        // Stores this binding on the root view under the data binding id, so the binding can later
        // be looked up from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under the lock means a change that arrives while binding
        // runs sets fresh bits and is handled by the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String weatherText = null;
        Number weatherIcon = null;
        boolean isLoading = false;
        int uiMode = 0;
        MainFragmentViewModel viewModel = mViewModel;
        CurrentConditions currentConditions = null;

        // 15 covers all four bits; 13 (1|4|8) selects passes that need current conditions and 14
        // (2|4|8) those that need the loading state. A conditions change alone gives 1, so 1 & 14
        // is 0 and visibility is left untouched, while setViewModel gives 4 and runs both
        // branches.
        if ((dirtyFlags & 15L) != 0) {
            if ((dirtyFlags & 13L) != 0) {
                LiveData currentLiveData = null;
                if (viewModel != null) {
                    currentLiveData = viewModel.getCurrentConditionsLiveView();
                }
                // Registers the LiveData as observed field 0, so its changes come back through
                // onFieldChange.
                updateLiveDataRegistration(0, currentLiveData);

                if (currentLiveData != null) {
                    currentConditions = (CurrentConditions) currentLiveData.getValue();
                }

                if (currentConditions != null) {
                    weatherText = currentConditions.getWeatherText();
                    weatherIcon = currentConditions.getWeatherIcon();
                }
            }
            if ((dirtyFlags & 14L) != 0) {
                LiveData networkConnectionLiveData = null;
                if (viewModel != null) {
                    networkConnectionLiveData = viewModel.getUiModeLive();
                }
                // Registers this LiveData as field 1; any value other than the Loading mode,
                // including null, leaves isLoading false and the dot view visible.
                updateLiveDataRegistration(1, networkConnectionLiveData);
                Object uiModeState = networkConnectionLiveData != null ? networkConnectionLiveData.getValue() : null;
                isLoading = uiModeState instanceof PullDownLoadingLayout.UiMode.Loading;

                if ((dirtyFlags & 14L) != 0) {
                    dirtyFlags |= isLoading ? 32L : 16L;
                }

                uiMode = isLoading ? 4 : 0; // View.INVISIBLE : View.VISIBLE
            }
        }
        // Bind the header description and the dot view
        if ((dirtyFlags & 13L) != 0) {
            View header = collapseHeaderLayout;
            if (currentConditions != null) {
                // With no conditions the header keeps whatever description it had before; the
                // weather text fills the string resource's format argument.
                header.setContentDescription(header.getResources().getString(R.string.weather_incon_phrase, currentConditions.getWeatherText()));
            }
            MyDotAnimationView view = dotAnimationView;
            if (weatherIcon != null) {
                int iconCode = weatherIcon.intValue();
                // Only restart the animation when the icon code changed
                if (iconCode != 0 && (!(view.getTag() instanceof Integer) || !Intrinsics.areEqual(view.getTag(), weatherIcon))) {
                    view.setTag(weatherIcon);
                    view.setTintColor(view.getResources().getColor(R.color.ui_mode_revert_color));
                    view.setDragDotColor(view.getResources().getColor(R.color.ui_mode_revert_color));
                    view.setDragDelta(1);
                    view.setDragEffect(false);
                    view.setMinBgFadingDotRadius(5.0F);
                    int animationRes;
                    // The lists are checked in order, so a code found in two lists takes the first
                    // match; a code found in none falls back to the clear day animation, as does a
                    // CLEAR_DAY code.
                    if (!ArraysKt.contains(WeatherIconCodes.CLEAR_DAY, iconCode)) {
                        if (ArraysKt.contains(WeatherIconCodes.CLOUDY, iconCode)) {
                            animationRes = R.raw.widget_cloudy_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.HAZY_SUNSHINE, iconCode)) {
                            animationRes = R.raw.widget_hazysunshine_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.PARTLY_CLOUDY, iconCode)) {
                            animationRes = R.raw.widget_partlycloudy_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.OVERCAST, iconCode)) {
                            animationRes = R.raw.widget_overcast_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.FOG, iconCode)) {
                            animationRes = R.raw.widget_fog_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.RAINY, iconCode)) {
                            animationRes = R.raw.widget_rainy_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.THUNDERSTORM, iconCode)) {
                            animationRes = R.raw.widget_thunderstorm_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.SNOW, iconCode)) {
                            animationRes = R.raw.widget_snow_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.SLEET, iconCode)) {
                            animationRes = R.raw.widget_sleet_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.WINDY, iconCode)) {
                            animationRes = R.raw.widget_windy_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.CLEAR_NIGHT, iconCode)) {
                            animationRes = R.raw.widget_clearnight_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.CLOUDY_NIGHT, iconCode)) {
                            animationRes = R.raw.widget_cloudynight_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.HAZY_NIGHT, iconCode)) {
                            animationRes = R.raw.widget_hazynight_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.EXTREME_HEAT, iconCode)) {
                            animationRes = R.raw.weather_extremeheat_initial;
                        } else if (ArraysKt.contains(WeatherIconCodes.EXTREME_COLD, iconCode)) {
                            animationRes = R.raw.weather_extremecold_initial;
                        } else {
                            animationRes = R.raw.widget_clearday_initial;
                        }
                    } else {
                        animationRes = R.raw.widget_clearday_initial;
                    }
                    // The animation is loaded on a new coroutine scope that uses the default
                    // dispatcher.
                    view.setAnimationFromRes(animationRes, CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), new PlayOneShotListener());
                }
            }
            if (getBuildSdkInt() >= 4) {
                // weatherText is null when no conditions are available, so the description is
                // cleared in that case.
                dotAnimationView.setContentDescription(weatherText);
            }
        }

        // Set the visibility of the dot view based on loading state
        if ((dirtyFlags & 14L) != 0) {
            // uiMode was computed only when one of the 14 bits was set, which is exactly when this
            // line runs.
            dotAnimationView.setVisibility(uiMode);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with bit 8, which both masks 13 and 14 include, so the
            // next pass rebinds everything.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int fieldIndex, Object localFieldObject, int changeType) {
        switch (fieldIndex) {
            case 0:
                // Field index 0 is the current conditions LiveData registered in executeBindings,
                // and index 1 is the UI mode LiveData.
                return onChangeViewModelCurrentConditions((LiveData) localFieldObject, changeType);
            case 1:
                return onChangeViewModelWeatherLoadingState((LiveData) localFieldObject, changeType);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelCurrentConditions(LiveData liveData, int changeType) {
        // Only change type 0 sets the flag; returning true tells the base class that a rebind is
        // needed.
        if (changeType == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelWeatherLoadingState(LiveData liveData, int changeType) {
        if (changeType == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(MainFragmentViewModel viewModel) {
        // The field is assigned before the flag is set, so the pass triggered here reads the new
        // view model.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        // Id 2 is the same id that setVariable accepts for the view model.
        notifyPropertyChanged(2);
        requestRebind();
    }

    public final boolean setVariable(int variableId, Object variable) {
        if (variableId == 2) {
            // The cast throws ClassCastException for a value of another type; null passes through
            // and clears the view model.
            setViewModel((MainFragmentViewModel) variable);
            return true;
        }
        return false;
    }
}
