package app.ui.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.taltato.weather.ui.settings.main.WeatherSettingFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the wind unit boxes from the stored wind unit while the view is started.
 */
class RepeatOnLifecycleFirst(
    private val fragment: WeatherSettingFragment,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.unitFlow.collect(SettingsFlowCollector(fragment, 1))
        }
    }
}
