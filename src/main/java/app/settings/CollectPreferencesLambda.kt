package app.settings

import kotlinx.coroutines.flow.FlowCollector

class CollectPreferencesLambda(private val dataStore: SettingsDataStore): suspend (FlowCollector<Any?>) -> Unit {

    // Requests a read while nothing is loaded yet, then forwards the state flow to the collector.
    override suspend operator fun invoke(p1: FlowCollector<Any?>) {
        // The state is read once, so the read request is posted at most once per collection, and
        // only when the state is not yet Loaded.
        val stateValue = dataStore.state.value
        if ((stateValue !is Loaded)) dataStore.events.post(RequestDispatchers(stateValue))
        ValueTransform(stateValue, null).let { IS -> TransformFlow(dataStore.state, IS, 3) }
            .let { flow -> FlowOperator(flow, 0) }.collect(p1)
    }

}
