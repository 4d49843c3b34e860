package app.weather.display

import app.settings.unit.SettingsRepository
import kotlinx.coroutines.flow.collectLatest

class CollectRepositoryFlowJob(
    private val repository: SettingsRepository,
    private val viewModel: BaseFragmentViewModel
) {
    suspend operator fun invoke() {
        // collectLatest cancels an unfinished collector call when a newer speed unit arrives.
        repository.speedUnitFlow().collectLatest(
            SpeedUnitChangedCollector(viewModel)
        )
    }
}
