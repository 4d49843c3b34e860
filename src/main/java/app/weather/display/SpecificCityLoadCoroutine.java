/*
 * Suspend block that calls updateFlag with 1 for one city on the DAO of the view model's city
 * repository. create builds a fresh copy bound to a new continuation, and invoke builds one and
 * runs its body at once.
 */
package app.weather.display;

import com.taltato.weather.ui.main.MainActivityViewModel;

import continuations.Resumable;
import coroutinebase.SuspendBlock;
import lambdas.Lambda2;
import repository.CityInfoRepository;
import results.UnitResult;
import scopes.TaskScope;
import support.Support;

public final class SpecificCityLoadCoroutine extends SuspendBlock implements Lambda2 {
    public final MainActivityViewModel viewModel;
    public final String cityName;

    public SpecificCityLoadCoroutine(MainActivityViewModel mainActivityViewModel, String str, Resumable continuation) {
        // Arity 2 matches the two-argument invoke of Lambda2.
        super(2, continuation);
        this.viewModel = mainActivityViewModel;
        this.cityName = str;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new SpecificCityLoadCoroutine(this.viewModel, this.cityName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SpecificCityLoadCoroutine coroutine = (SpecificCityLoadCoroutine) create((TaskScope) obj, (Resumable) obj2);
        UnitResult result = UnitResult.VALUE;
        // The body has no suspension point, so it completes inside this call, and invoke returns
        // UnitResult.VALUE.
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Support.throwOnFailure(obj);

        CityInfoRepository cityWeatherRepository = viewModel.specificCityRepository;
        // The view model's repository must be set and cityName must be non-null; otherwise the
        // call fails before it reaches the DAO.
        if (cityWeatherRepository != null) {
            String city = cityName;
            Support.checkNotNull(city);
            cityWeatherRepository.cityDao.updateFlag(1, city);
        } else {
            Support.throwUninitializedProperty("specificCityRepository");
            throw null;
        }
        return UnitResult.VALUE;
    }
}
