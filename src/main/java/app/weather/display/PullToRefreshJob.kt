/*
 * Starts a refresh when asked and location permission is held; otherwise shows a location-denied
 * error in the pull-down layout.
 */
package app.weather.display

import com.taltato.weather.ui.main.MainFragmentViewModel
import com.taltato.weather.ui.view.PullDownLoadingLayout

class PullToRefreshJob(
    private val refresh: Boolean,
    private val viewModel: MainFragmentViewModel
) {
    suspend operator fun invoke() {
        if (refresh && MainFragmentViewModel.checkLocationPermission(viewModel)) {
            // Setting the loading flag is this path's only effect.
            viewModel.isLoadingDataLive.setValue(true)
            return
        }
        val cacheStateLive = viewModel.errorStateLive
        // Otherwise the error page shows the refused location.
        cacheStateLive.setValue(MainFragmentViewModel.locationDeniedState())
        // Also reached when refresh is false, even if permission is held.
        viewModel.uiModeLive.setValue(
            PullDownLoadingLayout.UiMode.Error(false)
        )
    }
}
