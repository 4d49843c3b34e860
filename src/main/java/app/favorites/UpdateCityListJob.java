/*
 * Receives a new list of favourite cities and makes sure it contains a location item before
 * publishing it. A null or empty list becomes a list with only a location item, and a list without
 * one gets one added in front. The list is posted to the view model's mutableCities, any earlier
 * refresh job still active is cancelled, and a RefreshCityListJob for the new list is started on
 * the IO dispatcher and saved as the view model's job.
 */
package app.favorites;

import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import model.FavoriteCityItem;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UpdateCityListJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from the argument of invoke, and read once when invokeSuspend runs.
     */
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
        ResultKt.throwOnFailure(obj);
        List<FavoriteCityItem> list = (List) this.cities;
        boolean z = true;
        // A null list is treated like an empty one: z stays true in both cases.
        if (list != null && !list.isEmpty()) {
            z = false;
        }
        FavoriteCitiesViewModel favoriteCitiesViewModel = this.viewModel;
        List list2 = list;
        if (!z) {
            Iterator it = list.iterator();
            // The loop leaves obj holding the first location item, or null if there is none. The
            // same variable that carried the resume result is reused for this.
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
                // For example, [A, B] without a location item becomes [location, A, B], with the
                // new item built from the current permission flag. A list that already has one is
                // posted unchanged.
                list2.add(new FavoriteCityItem(favoriteCitiesViewModel.hasPermission));
                list2.addAll(list);
            } else {
                list2 = list;
            }
        } else {
            // Null or empty input becomes a one-item list with a location item built from the
            // current permission flag.
            list2 = CollectionsKt.listOf(new FavoriteCityItem(favoriteCitiesViewModel.hasPermission));
        }
        // postValue passes the list to observers on the main thread, so this works from the
        // background thread this job may run on.
        favoriteCitiesViewModel.mutableCities.postValue(list2);
        if (list2 != null) {
            Job job = favoriteCitiesViewModel.job;
            if (job != null) {
                // Only a job that is still active is cancelled; a finished one is left as it is
                // and then replaced.
                if (!job.isActive()) {
                    job = null;
                }
                if (job != null) {
                    job.cancel(null);
                }
            }
            // The new job is stored so that the next update can cancel it if it is still running.
            favoriteCitiesViewModel.job = BuildersKt.launch(ViewModelKt.getViewModelScope(favoriteCitiesViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RefreshCityListJob(favoriteCitiesViewModel, list2, null));
        }
        return Unit.INSTANCE;
    }
}
