/*
 * Binds the error screen's views to the view model's error state. That state is a LiveData of
 * UiState whose resource ids fill the title, description, header text, header icon and error
 * image, and whose status decides whether the loading image shows. setViewModel, LiveData changes
 * reported through onFieldChange, and invalidateAll each set a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views they cover. Clicks on the retry image and the offline layout come back through
 * onViewClick, and both go to the view model's onCardClick.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import com.taltato.weather.BR;
import com.taltato.weather.R;
import com.taltato.weather.ui.main.MainFragmentViewModel;
import com.taltato.weather.ui.view.errorcontent.PullDownAbleErrorLayout;

import app.listener.OnViewClickListener;
import app.listener.ViewClickCallback;
import app.weather.display.WeatherViewBindingsKt;
import state.UiState;

public final class ErrorLayoutBindingImpl extends ErrorLayoutBinding implements OnViewClickListener {
    /**
     * Bit set of pending work: 1 means the error-state LiveData changed, 2 means a new view model
     * was set, and 4 means a full invalidation. Any bit of mask 7 refreshes the state-driven
     * views, and bit 4 also reruns the one-time setup. It is read and written under the object's
     * lock.
     */
    public long mDirtyFlags;
    /**
     * Callback ids 1 and 2 are what onViewClick receives to tell which view was clicked, so they
     * must match the cases handled there.
     */
    public final ViewClickCallback offlineClickListener;
    public final ViewClickCallback retryClickListener;

    public ErrorLayoutBindingImpl(View view) {
        // Nine binding slots are collected from the view tree: slot 0 is the root, and slots 1 to
        // 8 are the child views handed to the superclass.
        this(view, mapBindings(null, view, 9, null, null));
    }

    private ErrorLayoutBindingImpl(View view, Object[] bindings) {
        super(null, view, (ImageView) bindings[8], (ImageView) bindings[7], (ConstraintLayout) bindings[3], (TextView) bindings[6], (ImageView) bindings[4], (TextView) bindings[5], (ImageView) bindings[1], (TextView) bindings[2]);
        // Starts with every bit set; invalidateAll at the end of the constructor then replaces
        // this with the full-invalidation bit alone.
        this.mDirtyFlags = -1;
        // Each bound view's tag is reset to null once the views have been located.
        this.retryImage.setTag((Object) null);
        this.loadingImage.setTag((Object) null);
        this.offlineLayout.setTag((Object) null);
        this.descriptionText.setTag((Object) null);
        this.errorImage.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.headerIcon.setTag((Object) null);
        this.headerText.setTag((Object) null);
        View root = (PullDownAbleErrorLayout) bindings[0];
        // The root view, a PullDownAbleErrorLayout, is tagged with a string resource value instead
        // of null.
        root.setTag(root.getResources().getString(com.taltato.weather.R.string.pull_down_error_child_tag));
        // Storing the binding under R.id.dataBinding lets the data binding library look it up from
        // the root view later.
        view.setTag(R.id.dataBinding, this);
        this.offlineClickListener = new ViewClickCallback(this, 1);
        this.retryClickListener = new ViewClickCallback(this, 2);
        // Schedules the first binding pass, which installs the click listeners and sizes and reads
        // the current state.
        invalidateAll();
    }

    @Override
    public final void setViewModel(MainFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        // The write is locked because executeBindings reads and clears mDirtyFlags under the same
        // lock.
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only local field 0, the error-state LiveData registered in executeBindings, is tracked.
        // Returning true tells the library that the change needs a rebind.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        int descriptionRes;
        int status;
        int headerIconRes;
        int errorImageRes;
        int titleRes;
        int headerTextRes;
        boolean isStatusOne;
        boolean showIndicator;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a change arriving during this
            // pass sets fresh bits and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MainFragmentViewModel mainFragmentViewModel = this.viewModel;
        int indicatorVisibility = 0;
        if ((7 & dirtyFlags) != 0) {
            // A null view model or LiveData yields a null state, which falls through to all-zero
            // ids and status 0. Registering under id 0 makes later value changes arrive in
            // onFieldChange.
            LiveData<UiState> uiStateData = mainFragmentViewModel != null ? mainFragmentViewModel.getErrorStateLive() : null;
            updateLiveDataRegistration(0, uiStateData);
            UiState uiState = uiStateData != null ? uiStateData.getValue() : null;
            if (uiState != null) {
                titleRes = uiState.titleRes;
                status = uiState.status;
                headerIconRes = uiState.headerIconRes;
                errorImageRes = uiState.errorImageRes;
                descriptionRes = uiState.descriptionRes;
                headerTextRes = uiState.headerTextRes;
            } else {
                titleRes = 0;
                descriptionRes = 0;
                headerTextRes = 0;
                errorImageRes = 0;
                status = 0;
                headerIconRes = 0;
            }
            if (status == 1) {
                isStatusOne = true;
            } else {
                isStatusOne = false;
            }
            if ((dirtyFlags & 7) != 0) {
                if (isStatusOne) {
                    // Bits 64 and 32 only mark which branch was taken in this pass; they live in
                    // the local copy and are never written back to mDirtyFlags.
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
        } else {
            titleRes = 0;
            descriptionRes = 0;
            headerTextRes = 0;
            isStatusOne = false;
            errorImageRes = 0;
            status = 0;
            headerIconRes = 0;
        }
        // Example: status 2 leaves isStatusOne false, which sets bit 32 and so turns showIndicator
        // on. Status 3, or a null state with status 0, leaves it off.
        if ((32 & dirtyFlags) == 0 || status != 2) {
            showIndicator = false;
        } else {
            showIndicator = true;
        }
        // The indicator is shown for status 1 or 2
        if ((dirtyFlags & 7) != 0) {
            if (isStatusOne) {
                showIndicator = true;
            }
            if ((dirtyFlags & 7) != 0) {
                if (showIndicator) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if (!showIndicator) {
                // 8 is View.GONE and the default 0 is View.VISIBLE, so statuses 1 and 2 show the
                // loading image and every other status hides it.
                indicatorVisibility = 8;
            }
        }
        // Bit 4 is set only by invalidateAll, so the listeners and the fixed text and icon sizes
        // are applied on the first pass and on later full invalidations, not on every state
        // change.
        if ((4 & dirtyFlags) != 0) {
            this.retryImage.setOnClickListener(this.retryClickListener);
            this.offlineLayout.setOnClickListener(this.offlineClickListener);
            WeatherViewBindingsKt.setTextSizeDp(this.descriptionText, this.descriptionText.getResources().getInteger(R.integer.integer_size_14));
            ImageView imageView = this.errorImage;
            WeatherViewBindingsKt.setIconSize(imageView, imageView.getResources().getInteger(com.taltato.weather.R.integer.integer_size_64));
            WeatherViewBindingsKt.setTextSizeDp(this.titleText, this.titleText.getResources().getInteger(R.integer.integer_size_18));
        }
        if ((dirtyFlags & 7) != 0) {
            this.loadingImage.setVisibility(indicatorVisibility);
            // These setters are driven by resource ids. A zero id on the text setters comes
            // from a null UiState and clears the text.
            this.descriptionText.setText(descriptionRes != 0 ? this.descriptionText.getResources().getText(descriptionRes) : null);
            this.errorImage.setImageResource(errorImageRes);
            this.titleText.setText(titleRes != 0 ? this.titleText.getResources().getText(titleRes) : null);
            this.headerIcon.setImageResource(headerIconRes);
            this.headerText.setText(headerTextRes != 0 ? this.headerText.getResources().getText(headerTextRes) : null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, such as a new view model or a state change, still awaits
            // executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops other pending bits. Bit 4 lies inside mask 7, so
            // every state-driven view is still refreshed.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void onViewClick(View view, int callbackId) {
        MainFragmentViewModel mainFragmentViewModel;
        // Both ids lead to the same call; an unknown id or a missing view model makes the click do
        // nothing.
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
}
