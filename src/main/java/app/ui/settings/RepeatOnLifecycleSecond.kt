package app.ui.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.taltato.weather.ui.settings.main.WeatherSettingFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the pressure unit boxes from the stored pressure unit while the view is started.
 */
class RepeatOnLifecycleSecond(
    private val fragment: WeatherSettingFragment,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.pressureFlow.collect(SettingsFlowCollector(fragment, 2))
        }
    }
}
