/*
 * Binds the daily forecast views to MainFragmentViewModel. Three LiveData sources are observed as
 * local fields 0, 1 and 2: the expanded state, the ten-day forecasts and the UI mode. Each change
 * sets its own dirty bit. executeBindings snapshots those bits and uses masks to redo only the
 * affected work: the expand arrow, the visibility of the container and divider, and submitting the
 * daily list to the RecyclerView's adapter. Clicks on the forecast layout and on the forecast
 * container both go through onViewClick to the view model's onCardClick.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnViewClickListener;
import app.weather.display.DailyForecastAdapter;
import app.weather.display.ScrollToTopRunnable;
import app.weather.display.WeatherViewBindingsKt;

import app.listener.ViewClickCallback;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Forecasts10Day;
import com.taltato.weather.repositories.bean.Forecasts10DayItem;
import com.taltato.weather.ui.main.MainFragmentViewModel;
import com.taltato.weather.ui.view.PullDownLoadingLayout;

import androidx.appcompat.content.res.AppCompatResources;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;


public final class DailyForecastBinding extends ForecastListBinding implements OnViewClickListener {

    public final ImageView iconImage;

    public final TextView lowTempText;

    public final TextView highTempText;

    /**
     * Click handler for forecastLayout; its id 1 matches the first sourceId case in onViewClick.
     */
    public final ViewClickCallback mCallback3;

    /**
     * Click handler for forecastContainer; its id 2 matches the second sourceId case in
     * onViewClick.
     */
    public final ViewClickCallback mCallback4;
    /**
     * Bits: 1 expanded state, 2 forecasts, 4 UI mode, 8 view model set, 16 full rebind from
     * invalidateAll.
     */
    public long mDirtyFlags;

    public DailyForecastBinding(View root) {
        this(root, mapBindings(null, root, 9, null, null));
    }

    private DailyForecastBinding(View root, Object[] bindings) {
        // Slots from mapBindings: 1 forecast layout, 8 expand arrow, 6 container, 5 divider, 4
        // list; slots 2, 3 and 7 are the text and icon views assigned below.
        super(null, root, (ConstraintLayout) bindings[1], (ImageView) bindings[8], (ConstraintLayout) bindings[6], (View) bindings[5], (RecyclerView) bindings[4]);
        this.mDirtyFlags = -1L;
        this.forecastLayout.setTag(null);
        this.forecastIcon.setTag(null);
        this.forecastContainer.setTag(null);
        this.forecastDivider.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.highTempText = (TextView) bindings[2];
        this.highTempText.setTag(null);
        this.iconImage = (ImageView) bindings[3];
        this.iconImage.setTag(null);
        this.lowTempText = (TextView) bindings[7];
        this.lowTempText.setTag(null);
        this.forecastList.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.mCallback3 = new ViewClickCallback(this, 1);
        this.mCallback4 = new ViewClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set; because 16 lies inside every mask in
            // executeBindings, the next pass recomputes everything and reapplies the static setup.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setViewModel(MainFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 8 falls in masks 25, 26 and 30, so a new view model redoes every observed value
            // but not the click listeners and sizes, which need bit 16.
            this.mDirtyFlags |= 8L;
        }
        // Id 2 is the same view model variable id that MainFragmentBinding3.setVariable accepts.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observed LiveData to its bit: field 0 to 1, field 1 to 2, field 2 to 4. Only
        // fieldId 0 sets a bit, and true is returned only when one was set.
        boolean z = false;
        if (localFieldId == 0) {
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags = 1 | this.mDirtyFlags;
                    z = true;
                }
            }
            return z;
        } else if (localFieldId != 1) {
            if (localFieldId != 2) {
                return false;
            }
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags = 4 | this.mDirtyFlags;
                    z = true;
                }
            }
            return z;
        } else {
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags = 2 | this.mDirtyFlags;
                    z = true;
                }
            }
            return z;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock means a change that arrives while bindings run
            // sets a new bit for a later pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MainFragmentViewModel viewModel = this.viewModel;
        int androidViewViewVISIBLEAndroidViewViewINVISIBLE = 0;
        Drawable forecastIconAndroidDrawableDrawableArray;
        PullDownLoadingLayout.UiMode uiMode;
        List<Forecasts10DayItem> data;
        // Mask 31 covers all five bits. Mask 25 is the expanded state plus view model and full
        // rebind; 26 is the forecasts plus those two; 30 is forecasts and UI mode plus those two.
        // Example: a UI mode change alone sets 4, so only the list is resubmitted, and the arrow
        // and visibility are left as they are.
        if ((31 & dirtyFlags) != 0) {
            if ((25 & dirtyFlags) != 0) {
                LiveData isExpandedLiveData = viewModel != null ? viewModel.isDayForecastExpandedView() : null;
                // Re-registering on every pass keeps field 0 tied to the current view model's
                // LiveData, so its later changes come back through onFieldChange.
                updateLiveDataRegistration(0, isExpandedLiveData);
                Boolean isExpandedBoxed = isExpandedLiveData != null ? (Boolean) isExpandedLiveData.getValue() : null;
                // A missing view model or unset value counts as collapsed, which picks the down
                // arrow.
                boolean isExpanded = isExpandedBoxed == null ? false : isExpandedBoxed;
                if ((25 & dirtyFlags) != 0) {
                    if (isExpanded) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                forecastIconAndroidDrawableDrawableArray = AppCompatResources.getDrawable(this.forecastIcon.getContext(), isExpanded ? R.drawable.ic_up_arrow : R.drawable.ic_down_arrow);
            } else {
                forecastIconAndroidDrawableDrawableArray = null;
            }
            if ((30 & dirtyFlags) != 0) {
                LiveData forecastsLiveData = viewModel != null ? viewModel.getNext10DaysLiveView() : null;
                LiveData uiModeLiveData = viewModel != null ? viewModel.getUiModeLive() : null;
                updateLiveDataRegistration(1, forecastsLiveData);
                updateLiveDataRegistration(2, uiModeLiveData);
                Forecasts10Day forecasts = forecastsLiveData != null ? (Forecasts10Day) forecastsLiveData.getValue() : null;
                uiMode = uiModeLiveData != null ? (PullDownLoadingLayout.UiMode) uiModeLiveData.getValue() : null;
                data = forecasts != null ? forecasts.getDailyForecasts() : null;
                if ((26 & dirtyFlags) != 0) {
                    int isEmpty;
                    // A null or empty list hides the container and divider as INVISIBLE, keeping
                    // their space; otherwise the value stays 0, which is View.VISIBLE.
                    if ((data != null ? data.size() : 0) == 0) {
                        isEmpty = 1;
                    } else {
                        isEmpty = 0;
                    }
                    if ((26 & dirtyFlags) != 0) {
                        if (isEmpty != 0) {
                            dirtyFlags |= 256;
                        } else {
                            dirtyFlags |= 128;
                        }
                    }
                    if (isEmpty != 0) {
                        androidViewViewVISIBLEAndroidViewViewINVISIBLE = View.INVISIBLE;
                    }
                }
            } else {
                uiMode = null;
                data = null;
            }
        } else {
            forecastIconAndroidDrawableDrawableArray = null;
            uiMode = null;
            data = null;
        }
        // The listeners and the sizes read from integer resources depend on nothing observed, so
        // they are set only on a full rebind.
        if ((16 & dirtyFlags) != 0) {
            this.forecastLayout.setOnClickListener(this.mCallback3);
            WeatherViewBindingsKt.setIconSize(this.forecastIcon, this.forecastIcon.getResources().getInteger(R.integer.integer_size_12));
            this.forecastContainer.setOnClickListener(this.mCallback4);
            WeatherViewBindingsKt.setTextSizeDp(this.highTempText, this.highTempText.getResources().getInteger(R.integer.integer_size_16));
            WeatherViewBindingsKt.setIconSize(this.iconImage, this.iconImage.getResources().getInteger(R.integer.integer_size_16));
            WeatherViewBindingsKt.setTextSizeDp(this.lowTempText, this.lowTempText.getResources().getInteger(R.integer.integer_size_14));
        }
        if ((25 & dirtyFlags) != 0) {
            this.forecastIcon.setImageDrawable(forecastIconAndroidDrawableDrawableArray);
        }
        if ((26 & dirtyFlags) != 0) {
            this.forecastContainer.setVisibility(androidViewViewVISIBLEAndroidViewViewINVISIBLE);
            this.forecastDivider.setVisibility(androidViewViewVISIBLEAndroidViewViewINVISIBLE);
        }
        if ((30 & dirtyFlags) != 0) {
            RecyclerView recyclerView = this.forecastList;
            // Kotlin's non-null check on the list view, which throws if it is null.
            Intrinsics.checkNotNullParameter(recyclerView, "<this>");
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Only a DailyForecastAdapter receives the list; with no adapter or another adapter
            // type, the data is not delivered on this pass.
            ListAdapter forecastAdapter = adapter instanceof DailyForecastAdapter ? (DailyForecastAdapter) adapter : null;
            if (forecastAdapter != null) {
                // ListAdapter runs the runnable after the new list is committed; it is built from
                // the current UI mode and the list view.
                forecastAdapter.submitList(data, new ScrollToTopRunnable(uiMode, recyclerView, 0));
            }
        }
    }

    @Override
    public final void onViewClick(View callbackArg_0, int sourceId) {
        // Both click sources end in onCardClick with the clicked view; a null view model makes a
        // click do nothing.
        if (sourceId == 1) {
            MainFragmentViewModel ViewModel = this.viewModel;
            if ((ViewModel != null ? true : false)) {
                ViewModel.onCardClick(callbackArg_0);
            }
        } else if (sourceId == 2) {
            MainFragmentViewModel vm = this.viewModel;
            if (vm != null) {
                vm.onCardClick(callbackArg_0);
            }
        }
    }
}
