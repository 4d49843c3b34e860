package app.ui.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.taltato.weather.ui.settings.main.WeatherSettingFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the warning switch from the stored warning setting while the view is started.
 */
class RepeatOnLifecycleThird(
    private val fragment: WeatherSettingFragment,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.windFlow.collect(SettingsFlowCollector(fragment, 3))
        }
    }
}
