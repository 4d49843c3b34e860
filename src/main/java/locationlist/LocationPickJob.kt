package locationlist

import com.taltato.weather.ui.widget.search.WidgetLocationPickViewModel

suspend fun WidgetLocationPickViewModel.locationPickJob(
    lastQuery: String,
) {
    // Null or empty results, and entries whose city is null or empty, are dropped.
    val list = citySearchRepository.queryCity(lastQuery)
        .takeIf { !it.isNullOrEmpty() }
        ?.filter { it.city?.isNotEmpty() == true }
        ?.map {
            SelectedLocation(
                it,
                true,
            )
        }
    // With no results, an empty list replaces earlier matches. The search runs off the main
    // thread, so the list is posted.
    if (list != null) {
        locationsLiveData.postValue(list)
    } else {
        locationsLiveData.postValue(ArrayList())
    }
}
