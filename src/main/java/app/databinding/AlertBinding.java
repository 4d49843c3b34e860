package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.j0_2;

import com.google.android.material.datepicker.u_2;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.AlertData;
import com.taltato.weather.ui.main.MainFragmentViewModel;

import dimension.DimensionHelper;
import app.weather.display.WeatherViewBindingsKt;
import helpers.ViewHelpers;
import app.listener.OnViewClickListener;

/**
 * Binds an alert header. Bit 1 is alert visibility, 2 is the alert LiveData, 4 is the view model,
 * and 8 is the first bind.
 */
public final class AlertBinding extends MainHeaderBinding implements OnViewClickListener {

    public final u_2 mCallback1;
    public long mDirtyFlags = -1L;

    public AlertBinding(View rootView) {
        // Five slots with no includes or id-only views: 0 is the header layout, and 1..4 are the
        // icon and text views, in the order cast below.
        this(rootView, ViewDataBinding.j(rootView, 5, null, null));
    }

    // Takes the views of the layout, mapped once.
    private AlertBinding(View rootView, Object[] bindings) {
        super(null, rootView, (ImageView) bindings[4], (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2], (ConstraintLayout) bindings[0]);
        this.weatherIcon.setTag((Object) null);
        this.temperatureText.setTag((Object) null);
        this.conditionIcon.setTag((Object) null);
        this.conditionText.setTag((Object) null);
        this.headerLayout.setTag((Object) null);
        rootView.setTag(R.id.dataBinding, this);
        this.mCallback1 = new u_2(1, 1, this);
        h();
    }

    @Override
    public final void h() {
        synchronized (this) {
            // Only bit 8 is set. Because 8 is in every mask in c (13, 14, 15), this forces every
            // branch once.
            this.mDirtyFlags = 8L;
        }
        m();
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean k(int localFieldId, int fieldId, Object object) {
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
                j0_2 live = (j0_2) object;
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
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        b(2);
        m();
    }

    @Override
    public final void c() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MainFragmentViewModel mainFragmentViewModel = this.viewModel;
        String summary = null;
        String descriptionLocalized;
        int i = 0;
        if ((15L & dirtyFlags) != 0L) {
            // Mask 13 is visibility, the view model and the first bind. The alert text uses mask
            // 14, so a visibility change does not reread the alert.
            if ((13L & dirtyFlags) != 0L) {
                ObservableBoolean isVisible = mainFragmentViewModel != null ? mainFragmentViewModel.isAlertVisible : null;
                p(0, isVisible, ViewDataBinding.x);
                boolean visible = isVisible != null ? isVisible.j : false;
                if ((dirtyFlags & 13L) != 0L) {
                    if (visible) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }
                if (!visible) {
                    // 8 is View.GONE and 0 is VISIBLE. A missing view model or ObservableBoolean
                    // counts as not visible, so the header is hidden.
                    i = 8;
                }
            }
            if ((dirtyFlags & 14L) != 0L) {
                j0_2 liveViewData = mainFragmentViewModel != null ? mainFragmentViewModel.alert : null;
                o(1, liveViewData);
                AlertData value = liveViewData != null ? (AlertData) liveViewData.d() : null;
                // With no alert, both summary and description become null and the texts are set
                // from null.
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
        if ((8L & dirtyFlags) != 0L) {
            ImageView icon = this.weatherIcon;
            WeatherViewBindingsKt.setIconSize(icon, icon.getResources().getInteger(R.integer.integer_size_16));
            DimensionHelper.setTextSize(this.temperatureText, R.integer.integer_size_12, this.temperatureText);
            ImageView view = this.conditionIcon;
            WeatherViewBindingsKt.setIconSize(view, view.getResources().getInteger(R.integer.integer_size_64));
            DimensionHelper.setTextSize(this.conditionText, R.integer.integer_size_16, this.conditionText);
            this.headerLayout.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 14L) != 0L) {
            // The summary goes into the view named temperatureText. The field names come from the
            // shared base class and do not describe what this layout shows.
            ViewHelpers.setText(this.temperatureText, summary);
            ViewHelpers.setText(this.conditionText, descriptionLocalized);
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
