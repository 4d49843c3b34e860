package app.favorites

import com.taltato.weather.ui.main.favorite.FavoriteCitiesFragment
import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel
import kotlinx.coroutines.CoroutineScope
import model.FavoriteCityItem
import kotlin.coroutines.Continuation

/** Refreshes the current conditions of the listed cities (started by UpdateCityListJob). */
class RefreshCityListJob(
    private val viewModel: FavoriteCitiesViewModel,
    private val cities: List<FavoriteCityItem>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The continuation argument is ignored; each job is a plain suspend function object.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.combineCities(cities)
}

/** Loads the saved cities again for each value of the view model's refreshCounter. */
class LoadCitiesSuspend(
    private val fragment: FavoriteCitiesFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (Int) -> Unit {
    /**
     * The counter's value is ignored; each new value only triggers a reload.
     */
    override suspend fun invoke(counter: Int) = fragment.viewModel.observeLocations()
}

/** Publishes each list of city items read from city_data, through UpdateCityListJob. */
class SearchCitiesSuspend(
    private val viewModel: FavoriteCitiesViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (Any?) -> Unit {
    override suspend fun invoke(cities: Any?) {
        // A new UpdateCityListJob is made for each list; the list is passed on untyped.
        UpdateCityListJob(viewModel, null).invoke(cities, null)
    }
}
