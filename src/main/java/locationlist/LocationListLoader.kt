/*
 * Builds the rows for the location picker and emits them once as a single list, with the
 * current-location header always first and saved locations after it.
 */
package locationlist

import androidx.lifecycle.LiveDataScope
import com.taltato.weather.ui.widget.search.WidgetLocationPickViewModel

internal suspend fun LiveDataScope<List<Any>>.loadLocationList(
    viewModel: WidgetLocationPickViewModel,
) {
    val list = ArrayList<Any>()
    list.add(CurrentLocationTitle.INSTANCE)
    val locations = viewModel.specificCityRepository.loadLocations()
    // With no saved locations the selected-locations header is left out as well, so the list holds
    // only the first header.
    if (locations.isNotEmpty()) {
        list.add(SelectedLocationTitle.INSTANCE)
        for (l in locations) {
            list.add(
                SelectedLocation(
                    l,
                    false,
                )
            )
        }
    }
    emit(list)
}
