/*
 * Handles swipe and delete events from the favourite-city list by updating the adapter's items and
 * the fragment's view models. onCitySwiped marks which row is open and sets the swipe state to
 * open, and onSwipeStateChanged with value 2 sets it back to idle. deleteCityAt checks the
 * position against the adapter's current list, starts a background DeleteCityJob, clears the
 * shared selection if it was the deleted city, and schedules the fragment's onCityDeleted.
 */
package app.favorites;

import androidx.recyclerview.widget.RecyclerView;

import com.taltato.weather.ui.main.favorite.FavoriteCitiesFragment;
import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

import androidx.lifecycle.ViewModelKt;

import app.databinding.FavoriteCitiesBindingBase;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import model.CityUiState;
import model.FavoriteCityItem;

public final class CityActions {
    public final FavoriteCitiesFragment fragment;

    public CityActions(FavoriteCitiesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the value 2 has an effect; every other state leaves the view model's swipe state
     * unchanged.
     */
    public final void onSwipeStateChanged(int i) {
        if (i == 2) {
            int i1 = FavoriteCitiesFragment.STATIC_INIT;
            FavoriteCitiesViewModel model = this.fragment.getViewModel();
            SwipeIdleState idleState = SwipeIdleState.INSTANCE;
            model.mutableSwipeState.setValue(idleState);
        }
    }

    /**
     * A row was swiped open (or none, with a negative position): only it keeps the open offset on
     * rebind, and the screen's swipe state is open.
     */
    public final void onCitySwiped(int position) {
        // Each item's flag is rewritten, so at most one item ends up swiped. For example, position
        // 2 in a four-item list gives false, false, true, false, and position -1 clears all four.
        java.util.List list = this.fragment.cityListAdapter.getCurrentList();
        for (int k = 0; k < list.size(); k++) {
            ((FavoriteCityItem) list.get(k)).swiped = k == position;
        }
        // A negative position only clears the flags and leaves the swipe state as it was.
        if (position >= 0) {
            this.fragment.getViewModel().mutableSwipeState.setValue(SwipeOpenState.INSTANCE);
        }
    }

    /**
     * Positions outside 0 until the list size do nothing. For example, with three items, i = 3 or
     * i = -1 returns without deleting.
     */
    public final void deleteCityAt(int i) {
        boolean z = false;
        if (i >= 0) {
            CityListAdapter listAdapter = this.fragment.cityListAdapter;
            if (listAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cityListAdapter");
                throw null;
            } else if (i < listAdapter.getCurrentList().size()) {
                z = true;
            }
        }
        if (z) {
            FavoriteCitiesFragment fragment = this.fragment;
            CityListAdapter listAdapter2 = fragment.cityListAdapter;
            if (listAdapter2 != null) {
                FavoriteCityItem cityItem = (FavoriteCityItem) listAdapter2.getCurrentList().get(i);
                if (cityItem != null) {
                    FavoriteCitiesViewModel m0 = fragment.getViewModel();
                    // The delete runs on the default dispatcher in the view model's scope and gets
                    // only the item's id; the list itself is not edited here.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(m0), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new DeleteCityJob(cityItem.id, m0, null));
                    FavoriteCitiesViewModel m1 = fragment.getViewModel();
                    // The open row is being removed, so the screen goes back to the idle swipe
                    // state.
                    m1.mutableSwipeState.setValue(SwipeIdleState.INSTANCE);
                    int i2 = FavoriteCitiesFragment.STATIC_INIT;
                    CityUiState cityUiState = (CityUiState) fragment.getSharedViewModel().getCityState().getValue();
                    // If the deleted city is the one currently selected in the shared view model
                    // (same location key), the selection is cleared with null.
                    if (Intrinsics.areEqual(cityUiState != null ? cityUiState.locationKey : null, cityItem.locationKey)) {
                        fragment.getSharedViewModel().selectCity(null);
                    }
                    FavoriteCitiesBindingBase binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    RecyclerView recyclerView = binding.cityLayout.cityList;
                    Runnable runnable = fragment::onCityDeleted;
                    // Wait for the item animator before running the follow-up task.
                    RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                    // With no item animator the delay is 0 and onCityDeleted is posted to run on
                    // the next pass of the view's queue.
                    recyclerView.postDelayed(runnable, itemAnimator != null ? itemAnimator.getRemoveDuration() : 0L);
                    return;
                }
                // A null item at a valid position ends the call with no side effects.
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("cityListAdapter");
            throw null;
        }
    }
}
