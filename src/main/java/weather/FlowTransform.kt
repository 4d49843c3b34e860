package weather

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that hands each value of upstream to a WeatherFlowCollector of the given index, which
 * emits the transformed value downstream (index 2: city_data rows to favourite-city items).
 */
internal class FlowTransform(
    private val upstream: Flow<*>,
    private val owner: Any?,
    private val index: Int
) : Flow<Any?> {
    /**
     * Each collection wraps the downstream collector anew and collects upstream again, so the flow
     * stays cold.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(WeatherFlowCollector(collector, index, owner))
}
