/*
 * Binds the alert header layout to MainFragmentViewModel: a warning-visible flag shows or hides
 * the header, and the current AlertData fills its two texts. Change reports from those two sources
 * and setViewModel each set a bit in mDirtyFlags. executeBindings takes and clears the bits,
 * re-reads only the sources whose bits are set, and writes only the views that depend on them.
 * Icon sizes, text sizes and the click listener are applied on the full-reset bit that
 * invalidateAll sets, and header clicks go to the view model's onCardClick.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.listener.ViewClickCallback;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.AlertData;
import com.taltato.weather.ui.main.MainFragmentViewModel;

import app.weather.display.WeatherViewBindingsKt;
import app.listener.OnViewClickListener;

public final class AlertBinding extends MainHeaderBinding implements OnViewClickListener {

    /**
     * Built with this binding and id 1, and attached to the header layout during the full-reset
     * pass.
     */
    public final ViewClickCallback mCallback1;
    /**
     * Bit set: 1 means the visibility flag changed, 2 the alert data changed, 4 the view model was
     * replaced, and 8 is a full reset. It starts as -1 (all bits), and the constructor's
     * invalidateAll replaces it with 8. Every read and write happens under this object's lock.
     */
    public long mDirtyFlags = -1L;

    public AlertBinding(View rootView) {
        // Five views are mapped from the layout, with no include table and no id-only views;
        // indices 0 to 4 feed the private constructor.
        this(rootView, mapBindings(null, rootView, 5, null, null));
    }

    // Takes the views of the layout, mapped once.
    private AlertBinding(View rootView, Object[] bindings) {
        // Index order: 4 weather icon, 3 temperature text, 1 condition icon, 2 condition text, 0
        // header layout.
        super(null, rootView, (ImageView) bindings[4], (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2], (ConstraintLayout) bindings[0]);
        this.weatherIcon.setTag((Object) null);
        this.temperatureText.setTag((Object) null);
        this.conditionIcon.setTag((Object) null);
        this.conditionText.setTag((Object) null);
        this.headerLayout.setTag((Object) null);
        // Stores this binding on the root view under R.id.dataBinding, so the binding can be found
        // again from that view.
        rootView.setTag(R.id.dataBinding, this);
        this.mCallback1 = new ViewClickCallback(this, 1);
        // Runs last so the first executeBindings sees the full-reset bit and applies every static
        // value and data source.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: bit 8 alone is enough, because each mask in
            // executeBindings (13, 14, 15) contains 8.
            this.mDirtyFlags = 8L;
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
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot used at registration in executeBindings: 0 for the
        // warning-visible ObservableBoolean, 1 for the alert LiveData. Only fieldId 0 marks the
        // binding dirty, and any other id is reported as no change.
        switch (localFieldId) {
            case 0:
                ObservableBoolean bool = (ObservableBoolean) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            case 1:
                LiveData live = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setViewModel(MainFragmentViewModel viewModel) {
        // Bit 4 makes both the visibility branch (mask 13) and the text branch (mask 14) re-read
        // their sources from the new model, re-registering slots 0 and 1.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change reported during the rest of
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MainFragmentViewModel mainFragmentViewModel = this.viewModel;
        String summary = null;
        String descriptionLocalized;
        // 0 is View.VISIBLE; it becomes 8 (View.GONE) when the flag is false or cannot be read.
        int i = 0;
        // Example: if only the alert LiveData changed, the flags are 2. Since 2 & 13 is 0,
        // visibility is neither re-read nor written; since 2 & 14 is 2, only the two texts are
        // refreshed.
        if ((15L & dirtyFlags) != 0L) {
            if ((13L & dirtyFlags) != 0L) {
                // A null view model gives a null observable, which counts as false, so the header
                // is hidden.
                ObservableBoolean isVisible = mainFragmentViewModel != null ? mainFragmentViewModel.isWarningVisibleData() : null;
                updateRegistration(0, isVisible);
                boolean visible = isVisible != null ? isVisible.get() : false;
                if ((dirtyFlags & 13L) != 0L) {
                    if (visible) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }
                if (!visible) {
                    i = 8;
                }
            }
            if ((dirtyFlags & 14L) != 0L) {
                LiveData liveViewData = mainFragmentViewModel != null ? mainFragmentViewModel.getWeatherAlertLiveView() : null;
                updateLiveDataRegistration(1, liveViewData);
                // With no view model, no LiveData or no current value, both texts are bound to
                // null.
                AlertData value = liveViewData != null ? (AlertData) liveViewData.getValue() : null;
                if (value != null) {
                    descriptionLocalized = value.getDescriptionLocalized();
                    summary = value.getSummary();
                } else {
                    descriptionLocalized = null;
                }
            } else {
                descriptionLocalized = null;
            }
        } else {
            descriptionLocalized = null;
        }
        // Static setup, run only on full reset: sizes come from integer resources and the click
        // listener is attached.
        if ((8L & dirtyFlags) != 0L) {
            ImageView icon = this.weatherIcon;
            WeatherViewBindingsKt.setIconSize(icon, icon.getResources().getInteger(R.integer.integer_size_16));
            WeatherViewBindingsKt.setTextSizeDp(this.temperatureText, this.temperatureText.getResources().getInteger(R.integer.integer_size_12));
            ImageView view = this.conditionIcon;
            WeatherViewBindingsKt.setIconSize(view, view.getResources().getInteger(R.integer.integer_size_64));
            WeatherViewBindingsKt.setTextSizeDp(this.conditionText, this.conditionText.getResources().getInteger(R.integer.integer_size_16));
            this.headerLayout.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 14L) != 0L) {
            TextViewBindingAdapter.setText(this.temperatureText, summary);
            TextViewBindingAdapter.setText(this.conditionText, descriptionLocalized);
        }
        if ((13L & dirtyFlags) != 0L) {
            this.headerLayout.setVisibility(i);
        }
    }

    @Override
    public final void onViewClick(View view, int sourceId) {
        MainFragmentViewModel mainFragmentViewModel = this.viewModel;
        if (mainFragmentViewModel != null) {
            mainFragmentViewModel.onCardClick(view);
        }
    }
}
