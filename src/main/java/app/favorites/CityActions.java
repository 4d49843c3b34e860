package app.favorites;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.a1_2;
import androidx.recyclerview.widget.l0_2;

import com.taltato.weather.ui.main.favorite.FavoriteCitiesFragment;
import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

import coroutines.AppDispatchers;
import coroutines.CoroutineHelpers;

import databinding.FavoriteCitiesBinding;

import intrinsics.Checks;

import model.CityUiState;
import model.FavoriteCityItem;

/**
 * Swipe and delete actions for the favourite-city list.
 */
public final class CityActions {
    public final FavoriteCitiesFragment fragment;

    public CityActions(FavoriteCitiesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * State 2 resets the shared swipe state to idle.
     */
    public final void onSwipeStateChanged(int i) {
        if (i == 2) {
            int i1 = FavoriteCitiesFragment.STATIC_INIT;
            FavoriteCitiesViewModel model = this.fragment.getViewModel();
            SwipeIdleState idleState = SwipeIdleState.INSTANCE;
            model.mutableSwipeState.j(idleState);
        }
    }

    /**
     * Ignores out-of-range positions and throws if the adapter is not set.
     */
    public final void deleteCityAt(int i) {
        boolean z = false;
        if (i >= 0) {
            l0_2 listAdapter = this.fragment.cityListAdapter;
            if (listAdapter == null) {
                Checks.throwUninitializedPropertyAccessException("cityListAdapter");
                throw null;
            } else if (i < listAdapter.c.f.size()) {
                z = true;
            }
        }
        if (z) {
            FavoriteCitiesFragment fragment = this.fragment;
            l0_2 listAdapter2 = fragment.cityListAdapter;
            if (listAdapter2 != null) {
                FavoriteCityItem cityItem = (FavoriteCityItem) listAdapter2.c.f.get(i);
                if (cityItem != null) {
                    FavoriteCitiesViewModel m0 = fragment.getViewModel();
                    // The delete runs on the default dispatcher; the UI is updated without waiting
                    // for it.
                    CoroutineHelpers.launch(Checks.viewModelScope(m0), AppDispatchers.DEFAULT, 0, new DeleteCityJob(cityItem.id, m0, null), 2);
                    FavoriteCitiesViewModel m1 = fragment.getViewModel();
                    m1.mutableSwipeState.j(SwipeIdleState.INSTANCE);
                    int i2 = FavoriteCitiesFragment.STATIC_INIT;
                    CityUiState cityUiState = (CityUiState) fragment.getSharedViewModel().cityUiState.d();
                    // If the deleted city is the selected one, the selection is cleared.
                    if (Checks.areEqual(cityUiState != null ? cityUiState.locationKey : null, cityItem.locationKey)) {
                        fragment.getSharedViewModel().selectCity(null);
                    }
                    FavoriteCitiesBinding binding = fragment.binding;
                    Checks.checkNotNull(binding);
                    RecyclerView recyclerView = binding.cityLayout.cityList;
                    androidx.activity.b_2 runnable = new androidx.activity.b_2(18, fragment);
                    // Wait for the item animator before running the follow-up task.
                    a1_2 itemAnimator = recyclerView.getItemAnimator();
                    // Falls back to no delay when there is no animator.
                    recyclerView.postDelayed(runnable, itemAnimator != null ? itemAnimator.d : 0L);
                    return;
                }
                return;
            }
            Checks.throwUninitializedPropertyAccessException("cityListAdapter");
            throw null;
        }
    }
}
