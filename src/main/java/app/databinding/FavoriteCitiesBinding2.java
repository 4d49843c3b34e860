/*
 * Binds the favorite-cities layout to FavoriteCitiesViewModel by pushing the current city list
 * into the list view's adapter. A change in the view model's cities LiveData sets bit 1 in
 * mDirtyFlags, and invalidateAll sets bit 4. executeBindings takes and clears the bits, re-reads
 * the LiveData, and submits a copy of its list to the RecyclerView's CityListAdapter when one is
 * attached.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.weather.R;
import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

import app.favorites.CityListAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FavoriteCitiesBinding2 extends FavoriteCitiesBinding {

    /**
     * Views with an id but no binding expression; the search bar is stored at index 2 of the
     * mapped array.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_bar, 2);
    }

    /**
     * Bit 1 means the cities LiveData changed and bit 4 is a full reset. It starts as -1, the
     * constructor's invalidateAll sets it to 4, and it is only touched under this object's lock.
     */
    public long mDirtyFlags = -1L;

    public FavoriteCitiesBinding2(View rootView) {
        // Three views are mapped: 0 the city container, 1 the city list, 2 the search bar.
        this(rootView, mapBindings(null, rootView, 3, null, sViewsWithIds));
    }

    // Takes the views of the layout, mapped once.
    private FavoriteCitiesBinding2(View rootView, Object[] bindings) {
        super(null, rootView, (RecyclerView) bindings[1], (ConstraintLayout) bindings[0], (LinearLayout) bindings[2]);
        this.cityList.setTag((Object) null);
        this.cityContainer.setTag((Object) null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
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
        switch (localFieldId) {
            case 0:
                LiveData live = (LiveData) object;
                // Only fieldId 0 from slot 0, the cities LiveData registered in executeBindings,
                // marks the binding dirty.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        LiveData cities;
        List citys;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FavoriteCitiesViewModel favoriteCitiesViewModel = this.viewModel;
        // Mask 7 covers bits 1, 2 and 4, so any of them re-reads the LiveData and re-registers it
        // in slot 0; a null view model leaves the list null.
        if ((7L & dirtyFlags) != 0L) {
            cities = favoriteCitiesViewModel != null ? favoriteCitiesViewModel.cities : null;
            updateLiveDataRegistration(0, cities);
            if (cities != null) {
                citys = (List) cities.getValue();
            } else {
                citys = null;
            }
        } else {
            citys = null;
        }
        if ((7L & dirtyFlags) != 0L) {
            RecyclerView recyclerView = this.cityList;
            // Kotlin's not-null check throws if the list view is null.
            Intrinsics.checkNotNullParameter(recyclerView, "<this>");
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            CityListAdapter listAdapter = null;
            if (adapter instanceof CityListAdapter) {
                listAdapter = (CityListAdapter) adapter;
            }
            // Nothing is submitted when the RecyclerView has no adapter or one of another type. A
            // list that arrives before the adapter is attached is not pushed again until another
            // change comes in.
            if (listAdapter != null) {
                // The adapter receives a new ArrayList rather than the LiveData's own list, so
                // later changes to that list do not alter what was submitted; a null list is
                // passed on as null.
                ArrayList cityCopy = citys != null ? new ArrayList<>((Collection) citys) : null;
                listAdapter.submitList(cityCopy);
            }
        }
    }
}
