/*
 * Binds the main weather screen to MainFragmentViewModel. The root is split into seven slots: four
 * included bindings (head description, custom header, scroll content, error notice) and a title
 * bar bound by id lookup. executeBindings watches the load result and UI mode LiveData and shows
 * either the error notice or the normal content. It also forwards both values to the pull-down
 * layout. Each view model change or full rebind hands the view model to every included binding
 * before their bindings run. Load state changes from the pull-down layout flow back to the view
 * model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import callback.OnLoadStateCallback;
import com.taltato.weather.R;
import com.taltato.weather.databinding.MainTitleBarBinding;
import com.taltato.weather.ui.main.MainFragmentViewModel;
import com.taltato.weather.ui.view.PullDownLoadingLayout;

import events.LoadStateListener;

public final class MainFragmentBinding3 extends MainFragmentBindingBase implements OnLoadStateCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    /**
     * Load state listener created with source id 1 and set on the pull-down layout on a full
     * rebind.
     */
    public final LoadStateListener mCallback5;
    /**
     * Bits 1 to 32 are local fields 0 to 5, 64 is a view model set, and 128 is a full rebind from
     * invalidateAll.
     */
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = includedLayouts;
        // The view in slot 0 includes main_head_des in slot 3; the pull-down layout in slot 1
        // includes the custom header, scroll content and error notice in slots 4, 5 and 6.
        includedLayouts.setIncludes(0, new String[]{"main_head_des"}, new int[]{3}, new int[]{R.layout.main_head_des});
        includedLayouts.setIncludes(1, new String[]{"custom_header_layout", "main_scroll_content", "error_notice"}, new int[]{4, 5, 6}, new int[]{R.layout.custom_header_layout, R.layout.main_scroll_content, R.layout.error_notice});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public MainFragmentBinding3(View root) {
        this(root, mapBindings(null, root, 7, sIncludes, sViewsWithIds));
    }

    private MainFragmentBinding3(View root, Object[] bindings) {
        // Slot 2 is the toolbar id from sViewsWithIds, turned into a title bar binding by
        // bindTitleBar.
        super(null, root, (MainHeadDesBinding) bindings[3], (CollapseHeaderBinding) bindings[4], (ErrorLayoutBinding) bindings[6], (ScrollCardsBinding) bindings[5], (ConstraintLayout) bindings[0], (PullDownLoadingLayout) bindings[1], bindTitleBar(bindings[2]));
        this.mDirtyFlags = -1L;
        ViewDataBinding mainFragmentBinding3 = this.headDes;
        // Each included binding is registered as contained, so its rebind requests go through this
        // binding.
        setContainedBinding(mainFragmentBinding3);
        ViewDataBinding mainFragmentBinding32 = this.customHeader;
        setContainedBinding(mainFragmentBinding32);
        ViewDataBinding mainFragmentBinding33 = this.errorNotice;
        setContainedBinding(mainFragmentBinding33);
        ViewDataBinding mainFragmentBinding34 = this.scrollContent;
        setContainedBinding(mainFragmentBinding34);
        this.rootLayout.setTag(null);
        this.pullDownLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.mCallback5 = new LoadStateListener(1, this);
        invalidateAll();
    }

    // Binds the toolbar views; a missing required child view throws with its resource name.
    private static MainTitleBarBinding bindTitleBar(Object object) {
        if (object == null) {
            return null;
        }
        View view = (View) object;
        // The id is updated before each lookup, so the exception names the first missing view
        // among the left icon, location icon, right icon and title.
        int id = R.id.left_icon_ib;
        ImageView leftIcon = (ImageView) view.findViewById(R.id.left_icon_ib);
        if (leftIcon != null) {
            id = R.id.location_icon;
            ImageView locationIcon = (ImageView) view.findViewById(R.id.location_icon);
            if (locationIcon != null) {
                id = R.id.right_icon_ib;
                ImageView rightIcon = (ImageView) view.findViewById(R.id.right_icon_ib);
                if (rightIcon != null) {
                    id = R.id.title_txt;
                    TextView titleText = (TextView) view.findViewById(R.id.title_txt);
                    if (titleText != null) {
                        ConstraintLayout layout = (ConstraintLayout) view;
                        // The ConstraintLayout is passed twice, as the root and as a field.
                        return new MainTitleBarBinding(layout, leftIcon, locationIcon, rightIcon, titleText, layout);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set; each included binding is invalidated as well, so
            // the whole screen rebinds.
            this.mDirtyFlags = 128L;
        }
        this.headDes.invalidateAll();
        this.customHeader.invalidateAll();
        this.scrollContent.invalidateAll();
        this.errorNotice.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any included binding counts, checked in the same order they are run in
        // executeBindings.
        if (this.headDes.hasPendingBindings()) {
            return true;
        }
        if (this.customHeader.hasPendingBindings()) {
            return true;
        }
        if (this.scrollContent.hasPendingBindings()) {
            return true;
        }
        if (this.errorNotice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean z = false;
        // Local fields 0 to 5 map to bits 1, 2, 4, 8, 16 and 32, and only fieldId 0 sets them.
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags = 1 | this.mDirtyFlags;
                        z = true;
                    }
                }
                return z;
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags = 2 | this.mDirtyFlags;
                        z = true;
                    }
                }
                return z;
            case 2:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags = 4 | this.mDirtyFlags;
                        z = true;
                    }
                }
                return z;
            case 3:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags = 8 | this.mDirtyFlags;
                        z = true;
                    }
                }
                return z;
            case 4:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags = 16 | this.mDirtyFlags;
                        z = true;
                    }
                }
                return z;
            case 5:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags = 32 | this.mDirtyFlags;
                        z = true;
                    }
                }
                return z;
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Included bindings get the same owner, so their LiveData observation follows it.
        this.headDes.setLifecycleOwner(lifecycleOwner);
        this.customHeader.setLifecycleOwner(lifecycleOwner);
        this.scrollContent.setLifecycleOwner(lifecycleOwner);
        this.errorNotice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and clear happen under the lock, so changes during the pass set new
            // bits for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MainFragmentViewModel viewModel = this.viewModel;
        int headDesVisibility = 0;
        PullDownLoadingLayout.LoadResult data;
        PullDownLoadingLayout.UiMode uiMode;
        int errorVisibility;
        int contentVisibility;
        // Mask 240 is the load result, UI mode, view model or full rebind; 208 drops the UI mode
        // and 224 drops the load result. A load result change alone (16) reads the new value but
        // skips the visibility block, which needs 224.
        if ((240 & dirtyFlags) != 0) {
            int errorHeadDesVisibility = View.INVISIBLE;
            if ((208 & dirtyFlags) != 0) {
                LiveData dataLoadLiveData = viewModel != null ? viewModel.getLoadResultLive() : null;
                // Field 4 is re-registered on the current view model's load result LiveData on
                // each pass that reads it.
                updateLiveDataRegistration(4, dataLoadLiveData);
                if (dataLoadLiveData != null) {
                    data = (PullDownLoadingLayout.LoadResult) dataLoadLiveData.getValue();
                } else {
                    data = null;
                }
            } else {
                data = null;
            }
            if ((224 & dirtyFlags) != 0) {
                LiveData uiModeLiveData = viewModel != null ? viewModel.getUiModeLive() : null;
                updateLiveDataRegistration(5, uiModeLiveData);
                if (uiModeLiveData != null) {
                    uiMode = (PullDownLoadingLayout.UiMode) uiModeLiveData.getValue();
                } else {
                    uiMode = null;
                }
                // A null UI mode is not an Error, so the normal content shows.
                boolean isError = uiMode instanceof PullDownLoadingLayout.UiMode.Error;
                if ((224 & dirtyFlags) != 0) {
                    if (isError) {
                        dirtyFlags = dirtyFlags | 512 | 2048;
                    } else {
                        dirtyFlags = dirtyFlags | 256 | 1024;
                    }
                }
                // Example: an Error mode makes the error notice VISIBLE, the head description
                // INVISIBLE, and the custom header and scroll content GONE. Any other mode makes
                // the error notice GONE and the other three VISIBLE.
                errorVisibility = isError ? View.VISIBLE : View.GONE;
                if (!isError) {
                    errorHeadDesVisibility = View.VISIBLE;
                }
                boolean isNotError = !isError;
                if ((dirtyFlags & 224) != 0) {
                    if (isNotError) {
                        dirtyFlags = dirtyFlags | 8192;
                    } else {
                        dirtyFlags = dirtyFlags | 4096;
                    }
                }
                if (!isNotError) {
                    headDesVisibility = View.GONE;
                }
                // contentVisibility takes the 0 or GONE just computed, then headDesVisibility is
                // reused for the head description's INVISIBLE or VISIBLE.
                contentVisibility = headDesVisibility;
                headDesVisibility = errorHeadDesVisibility;
            } else {
                contentVisibility = 0;
                errorVisibility = 0;
                uiMode = null;
            }
        } else {
            data = null;
            contentVisibility = 0;
            errorVisibility = 0;
            uiMode = null;
        }
        if ((224 & dirtyFlags) != 0) {
            this.headDes.getRoot().setVisibility(headDesVisibility);
            this.customHeader.getRoot().setVisibility(contentVisibility);
            this.errorNotice.getRoot().setVisibility(errorVisibility);
            this.scrollContent.getRoot().setVisibility(contentVisibility);
            this.pullDownLayout.setUiMode(uiMode);
        }
        // 192 is view model or full rebind; every child gets the view model through its setter.
        if ((192 & dirtyFlags) != 0) {
            this.headDes.setViewModel(viewModel);
            this.customHeader.setViewModel(viewModel);
            this.errorNotice.setViewModel(viewModel);
            this.scrollContent.setViewModel(viewModel);
        }
        if ((208 & dirtyFlags) != 0) {
            // data is null when the view model is null or the LiveData has no value, and that null
            // is passed on.
            this.pullDownLayout.setDataLoadResult(data);
        }
        if ((128 & dirtyFlags) != 0) {
            // The listener never changes, so it is attached only on a full rebind.
            this.pullDownLayout.setOnLoadStateChangeListener(this.mCallback5);
        }
        // Included bindings run after the view model was handed to them above, so they bind
        // against it in this same pass.
        executeBindingsOn(this.headDes);
        executeBindingsOn(this.customHeader);
        executeBindingsOn(this.scrollContent);
        executeBindingsOn(this.errorNotice);
    }

    @Override
    public final void setViewModel(MainFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        // Bit 64 lies in masks 192, 208, 224 and 240, so a new view model rereads both LiveData
        // values and is passed to every included binding.
        notifyPropertyChanged(2);
        requestRebind();
    }

    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 2, the view model, is accepted, and other ids return false. The value
        // is cast, so any other type throws ClassCastException.
        if (variableId == 2) {
            setViewModel((MainFragmentViewModel) variable);
            return true;
        }
        return false;
    }

    /** The pull-down layout's load state (source 1): handed to the view model, which refreshes on a pull. */
    @Override
    public final void _internalCallbackOnLoadStateChange(int sourceId, PullDownLoadingLayout.LoadState state) {
        MainFragmentViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onLoadStateChanged(state);
        }
    }
}
