package search

import com.taltato.weather.ui.search.LocationPickViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Looks the query up on the server and posts (query, cities) to the view model's results. */
class SearchBlock(
    private val viewModel: LocationPickViewModel,
    private val query: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The query goes out with its cities, so each result says which query it answers.
        // postValue may be called off the main thread.
        viewModel.mutableResults.postValue(Pair(query, viewModel.cityInfoRepo.queryCity(query)))
    }
}
