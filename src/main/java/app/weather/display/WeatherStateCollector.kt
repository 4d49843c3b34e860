/*
 * Routes flow emissions by kind: kinds 0 and 1 pass each WeatherResult to
 * MainFragmentViewModel.onWork, and any other kind sends the value into target as a channel.
 */
package app.weather.display

import app.dispatch.CoroutineSupport
import app.weather.fetch.WeatherResult
import com.taltato.weather.ui.main.MainFragmentViewModel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class WeatherStateCollector(
    private val kind: Int,
    private val target: Any
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0, 1 -> {
                // Here target must be a MainFragmentViewModel and value a WeatherResult, or the
                // casts throw.
                MainFragmentViewModel.onWork(target as MainFragmentViewModel, value as WeatherResult)
            }
            else -> {
                // a channel can't carry null, so a marker value stands in for it
                (target as SendChannel<Any>).send(value ?: CoroutineSupport.NULL_SYMBOL)
            }
        }
    }
}
