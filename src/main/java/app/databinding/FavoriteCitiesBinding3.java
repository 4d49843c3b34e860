/*
 * Binds the favorite cities screen by mapping the root into seven slots. Slot 3 holds an included
 * city layout binding, and slot 2 becomes a FavoriteCityLayoutBinding by looking up its child
 * views by id. The binding's own work is to pass its view model down to the included binding and
 * then run that binding's pending bindings. Invalidation, the pending check and the lifecycle
 * owner are forwarded to the included binding as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.taltato.weather.R;
import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

public final class FavoriteCitiesBinding3 extends FavoriteCitiesBindingBase {

    /**
     * Declares that the view in slot 1 includes favorite_city_layout, bound into slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the search layout, app bar, collapsing toolbar and toolbar ids to slots 2, 4, 5 and 6.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"favorite_city_layout"}, new int[]{3}, new int[]{R.layout.favorite_city_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_layout, 2);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.collapsing_toolbar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    public FavoriteCitiesBinding3(View root) {
        this(root, mapBindings(null, root, 7, sIncludes, sViewsWithIds));
    }

    private FavoriteCitiesBinding3(View root, Object[] bindings) {
        // Slot 1 becomes searchLayout, slot 0 the coordinator layout, and slot 2 the search
        // binding built by bindSearchLayout.
        super(null, root, (FavoriteCitiesBinding) bindings[3], (CollapsingToolbarLayout) bindings[5], (ConstraintLayout) bindings[1], (CoordinatorLayout) bindings[0], bindSearchLayout(bindings[2]), (Toolbar) bindings[6]);
        this.mDirtyFlags = -1L;
        ViewDataBinding favoriteCitiesBinding3 = this.cityLayout;
        if (favoriteCitiesBinding3 != null) {
            // Makes the included binding contained by this one, so its rebind requests are routed
            // through this binding.
            setContainedBinding(favoriteCitiesBinding3);
        }
        this.searchLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    // Binds the search layout views; a missing required child view throws with its resource name.
    private static FavoriteCityLayoutBinding bindSearchLayout(Object object) {
        // A null slot yields no search binding rather than an error.
        if (object == null) {
            return null;
        }
        View view = (View) object;
        // The id is updated before each lookup, so when a check fails the exception names the
        // first missing view in this order: close icon, empty tips, loading progress, location
        // list, search edit, search edit layout, current location.
        int id = R.id.close_iv;
        ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.close_iv);
        if (closeIcon != null) {
            id = R.id.empty_tips;
            TextView emptyTips = (TextView) ViewBindings.findChildViewById(view, R.id.empty_tips);
            if (emptyTips != null) {
                id = R.id.loading_progress;
                ImageView loadingProgress = (ImageView) ViewBindings.findChildViewById(view, R.id.loading_progress);
                if (loadingProgress != null) {
                    id = R.id.location_list;
                    RecyclerView locationList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.location_list);
                    if (locationList != null) {
                        ConstraintLayout layout = (ConstraintLayout) view;
                        id = R.id.search_edit;
                        EditText searchEdit = (EditText) ViewBindings.findChildViewById(view, R.id.search_edit);
                        if (searchEdit != null) {
                            id = R.id.search_edit_layout;
                            // The search edit layout only has to exist; it is not passed to the
                            // binding.
                            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.search_edit_layout) != null) {
                                id = R.id.use_current_location;
                                TextView useCurrentLocation = (TextView) ViewBindings.findChildViewById(view, R.id.use_current_location);
                                if (useCurrentLocation != null) {
                                    return new FavoriteCityLayoutBinding(closeIcon, emptyTips, loadingProgress, locationList, layout, searchEdit, useCurrentLocation);
                                }
                            }
                        }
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
            // Bit 4 is the full rebind; the included binding is invalidated too, so both redo all
            // their work.
            this.mDirtyFlags = 4L;
        }
        this.cityLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, since executeBindings runs
        // it.
        if (this.cityLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is tracked, and only fieldId 0 sets bit 1.
        boolean z = false;
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = 1 | this.mDirtyFlags;
                z = true;
            }
        }
        return z;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its LiveData observation follows the same
        // lifecycle.
        this.cityLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FavoriteCitiesViewModel favoriteCitiesViewModel = this.viewModel;
        // Mask 6 is bit 2 or the full-rebind bit 4. The included binding must be a
        // FavoriteCitiesBinding2, since the cast fails for any other type. Its view model is set
        // directly, its bit 2 is marked under its own lock, and property 2 is notified.
        if ((j & 6) != 0) {
            FavoriteCitiesBinding2 favoriteCitiesBinding2 = (FavoriteCitiesBinding2) this.cityLayout;
            favoriteCitiesBinding2.viewModel = favoriteCitiesViewModel;
            synchronized (favoriteCitiesBinding2) {
                favoriteCitiesBinding2.mDirtyFlags |= 2;
            }
            favoriteCitiesBinding2.notifyPropertyChanged(2);
        }
        // Runs after the view model hand-off above, so the included binding binds against the new
        // model in the same pass.
        executeBindingsOn(this.cityLayout);
    }
}
