package app.ui.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.taltato.weather.ui.settings.main.WeatherSettingFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the notification switch from the stored notice setting while the view is started.
 */
class RepeatOnLifecycleFourth(
    private val fragment: WeatherSettingFragment,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.visibilityFlow.collect(SettingsFlowCollector(fragment, 4))
        }
    }
}
