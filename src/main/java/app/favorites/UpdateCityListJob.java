package app.favorites;

import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

import continuations.Continuation;

import coroutines.AppDispatchers;
import coroutines.CoroutineHelpers;
import coroutines.Job;

import functions.Function2;

import intrinsics.Checks;

import lang.Unit;

import model.FavoriteCityItem;

import suspending.SuspendLambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Publishes the city list, making sure it contains a location item, then starts a refresh.
 */
public final class UpdateCityListJob extends SuspendLambda implements Function2 {
    public Object cities;
    public final FavoriteCitiesViewModel viewModel;

    public UpdateCityListJob(FavoriteCitiesViewModel favoriteCitiesViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = favoriteCitiesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UpdateCityListJob updateCityListJob = new UpdateCityListJob(this.viewModel, continuation);
        updateCityListJob.cities = obj;
        return updateCityListJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UpdateCityListJob updateCityListJob = (UpdateCityListJob) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updateCityListJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Checks.throwOnFailure(obj);
        List<FavoriteCityItem> list = (List) this.cities;
        boolean z = true;
        // A null or empty list becomes a list holding just the location item.
        if (list != null && !list.isEmpty()) {
            z = false;
        }
        FavoriteCitiesViewModel favoriteCitiesViewModel = this.viewModel;
        List list2 = list;
        if (!z) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (((FavoriteCityItem) obj).isLocationItem) {
                    break;
                }
            }
            // Put a location item in front when the list has none.
            if (obj == null) {
                list2 = new ArrayList();
                list2.add(new FavoriteCityItem(favoriteCitiesViewModel.hasPermission));
                list2.addAll(list);
            } else {
                list2 = list;
            }
        } else {
            list2 = Checks.listOf(new FavoriteCityItem(favoriteCitiesViewModel.hasPermission));
        }
        // Posted before the refresh starts, so the UI shows the list at once.
        favoriteCitiesViewModel.mutableCities.i(list2);
        if (list2 != null) {
            Job job = favoriteCitiesViewModel.job;
            if (job != null) {
                // Only an active previous refresh is cancelled; a finished one is dropped.
                if (!job.isActive()) {
                    job = null;
                }
                if (job != null) {
                    job.cancel(null);
                }
            }
            // Keeps the new job so the next update can cancel it.
            favoriteCitiesViewModel.job = CoroutineHelpers.launch(Checks.viewModelScope(favoriteCitiesViewModel), AppDispatchers.IO, 0, new RefreshCityListJob(favoriteCitiesViewModel, list2, null), 2);
        }
        return Unit.INSTANCE;
    }
}
