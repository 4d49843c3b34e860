/*
 * Feeds every speed unit from the settings flow to a SpeedUnitChangedCollector for the view model.
 */
package app.weather.display

import android.icu.util.MeasureUnit
import app.settings.SettingsRepository
import kotlinx.coroutines.flow.collectLatest

class CollectRepositoryFlowJob(
    private val repository: SettingsRepository,
    private val viewModel: BaseFragmentViewModel
) {
    suspend operator fun invoke() {
        // collectLatest cancels unfinished handling when a newer unit arrives.
        repository.speedUnitFlow().collectLatest(
            SpeedUnitChangedCollector(viewModel, null) as suspend (MeasureUnit) -> Unit
        )
    }
}
