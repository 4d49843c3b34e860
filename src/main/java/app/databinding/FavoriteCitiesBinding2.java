package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.j0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l0_2;

import com.taltato.weather.R;
import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

import app.favorites.CityListAdapter;
import util.BindingHelpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Binds the favorite city list. Bit 1 is the cities LiveData, 2 is presumably the view model, and
 * 4 is the first full bind from h().
 */
public final class FavoriteCitiesBinding2 extends FavoriteCitiesBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_bar, 2);
    }

    public long mDirtyFlags = -1L;

    public FavoriteCitiesBinding2(View rootView) {
        // Three slots: 0 is the root layout, 1 is the city list, and 2 is the search bar, which
        // gets an id only.
        this(rootView, ViewDataBinding.j(rootView, 3, null, sViewsWithIds));
    }

    // Takes the views of the layout, mapped once.
    private FavoriteCitiesBinding2(View rootView, Object[] bindings) {
        super(null, rootView, (RecyclerView) bindings[1], (ConstraintLayout) bindings[0], (LinearLayout) bindings[2]);
        this.cityList.setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        rootView.setTag(R.id.dataBinding, this);
        h();
    }

    @Override
    public final void h() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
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
                j0_2 live = (j0_2) object;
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
    public final void c() {
        long dirtyFlags;
        j0_2 cities;
        List citys;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FavoriteCitiesViewModel favoriteCitiesViewModel = this.viewModel;
        // Mask 7 covers the cities LiveData, the view-model bit and the first bind. Any of these
        // refreshes the list.
        if ((7L & dirtyFlags) != 0L) {
            cities = favoriteCitiesViewModel != null ? favoriteCitiesViewModel.cities : null;
            o(0, cities);
            if (cities != null) {
                citys = (List) cities.d();
            } else {
                citys = null;
            }
        } else {
            citys = null;
        }
        if ((7L & dirtyFlags) != 0L) {
            RecyclerView recyclerView = this.cityList;
            BindingHelpers.checkNotNullParameter(recyclerView, "<this>");
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            l0_2 listAdapter = null;
            // The list is pushed only when the RecyclerView already holds a CityListAdapter. Until
            // one is set, updates are skipped.
            if (adapter instanceof CityListAdapter) {
                listAdapter = (CityListAdapter) adapter;
            }
            if (listAdapter != null) {
                // A new ArrayList goes to the adapter, so later changes to the LiveData's list do
                // not change what the adapter holds. A null list is passed on as null.
                ArrayList cityCopy = citys != null ? new ArrayList<>((Collection) citys) : null;
                listAdapter.c.b(cityCopy, null);
            }
        }
    }
}
