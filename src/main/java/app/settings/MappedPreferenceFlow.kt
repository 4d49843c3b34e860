package app.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The upstream values mapped through [PreferenceFlowCollector] of the given kind.
 */
class MappedPreferenceFlow<T>(private val upstream: Flow<*>, private val kind: Int) : Flow<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>) {
        // Cold: each collect collects upstream again and maps every value by kind. The cast
        // assumes that kind yields T.
        upstream.collect(PreferenceFlowCollector(collector as FlowCollector<Any?>, kind))
    }
}
