package app.weather.display

import app.init.AppInitializer
import com.taltato.weather.ui.main.MainFragmentViewModel
import com.taltato.weather.ui.view.PullDownLoadingLayout

class PullToRefreshJob(
    private val refresh: Boolean,
    private val viewModel: MainFragmentViewModel
) {
    suspend operator fun invoke() {
        // When refresh is set and the permission check passes, only loading is set; cache and UI
        // mode stay untouched.
        if (refresh && MainFragmentViewModel.checkLocationPermission(viewModel)) {
            viewModel.loadingMutable.setValue(true)
            return
        }
        val cacheStateLive = viewModel.getCacheStateLive()
        // Otherwise the cache state is reset to its default.
        cacheStateLive.setValue(AppInitializer.getDefaultCacheState())
        viewModel.getUiModeLive().setValue(
            PullDownLoadingLayout.UiMode.Error(false)
        )
    }
}
