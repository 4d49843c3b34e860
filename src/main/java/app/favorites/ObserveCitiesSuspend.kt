/*
 * Runs LoadCitiesSuspend for each refresh counter emission, and a new emission cancels the
 * previous unfinished run.
 */
package app.favorites

import com.taltato.weather.ui.main.favorite.FavoriteCitiesFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun FavoriteCitiesFragment.observeCities() =
    viewModel.refreshCounter.collectLatest(LoadCitiesSuspend(this, null))
