package app.ui.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.taltato.weather.ui.settings.main.WeatherSettingFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/**
 * Sets the temperature unit boxes from the stored (or locale) temperature unit while the view is
 * started.
 */
class CollectModelState(
    private val fragment: WeatherSettingFragment,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.uiState.filterNotNull().collect(SettingsFlowCollector(fragment, 0))
        }
    }
}
