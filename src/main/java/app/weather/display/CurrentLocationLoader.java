/*
 * Coroutine body that asks the main activity view model's city DAO for the capital city and
 * returns that city's location key, or null when findCapital finds none.
 */
package app.weather.display;

import app.weather.db.CityDaoImpl;
import com.taltato.weather.ui.main.MainActivityViewModel;
import data.entity.CityEntity;
import n8.x_2;
import r7.j_2;
import v7.d_2;
import x7.g_2;

public final class CurrentLocationLoader extends g_2 implements e8.p {
    public final MainActivityViewModel viewModel;

    public CurrentLocationLoader(MainActivityViewModel viewModel, d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new CurrentLocationLoader(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh instance bound to the new continuation and runs its body directly, so the
        // caller receives the location key itself.
        return ((CurrentLocationLoader) create((x_2) coroutineScope, (d_2) continuation)).invokeSuspend(j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object continuation) {
        c8.a_2.e1(continuation);
        MainActivityViewModel mainActivityViewModel = viewModel;
        // The DAO field is cast to CityDaoImpl, so any other implementation stored there would
        // throw ClassCastException.
        CityEntity capital = ((CityDaoImpl) mainActivityViewModel.cityDao).findCapital();
        return capital != null ? capital.getLocationKey() : null;
    }
}
