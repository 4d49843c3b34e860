package app.weather.display

import app.settings.unit.SettingsRepository
import kotlinx.coroutines.flow.collectLatest

class CollectWeatherFlowJob(
    private val repository: SettingsRepository,
    private val viewModel: BaseFragmentViewModel
) {
    suspend operator fun invoke() {
        // collectLatest cancels an unfinished collector call when a newer temperature unit
        // arrives.
        repository.tempUnitFlow().collectLatest(
            TempUnitChangedCollector(viewModel)
        )
    }
}
