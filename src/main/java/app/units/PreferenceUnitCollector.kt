/*
 * Turns upstream values into downstream emissions, with one class doing several unrelated jobs
 * chosen by a kind number fixed at construction. Each constructor sets the kind and fills four
 * untyped fields whose meaning depends on that kind, and emit casts them back to match. Kinds 0 to
 * 3 read a setting from each Preferences snapshot, and fall back to the first value of another
 * mapped preference flow when the key is absent. Kind 4 compares keys through a shared reference,
 * and the last branch emits within the stored context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE")

package app.units

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import app.settings.MappedPreferenceFlow
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.DistinctFlowImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

/**
 * Shared [FlowCollector] whose behaviour is selected by [kind]:
 * 0 pressure unit, 1 speed unit, 2 and 3 boolean settings,
 * 4 distinct-until-changed filtering, 5 emitting in another coroutine context.
 */
class PreferenceUnitCollector : FlowCollector<Any?> {
    @JvmField val kind: Int
    @JvmField val source: Any
    @JvmField val state: Any

    /** The downstream collector, or for kind 5 the context to emit in. */
    @JvmField val collector: Any

    /**
     * The previousKey reference is shared state: its element is the key each new value is compared
     * against, and a NULL element lets the next value through.
     */
    constructor(flow: DistinctFlowImpl<*>, previousKey: Ref.ObjectRef<Any?>, downstream: FlowCollector<*>) {
        kind = 4
        source = flow
        state = previousKey
        collector = downstream
    }

    /**
     * The reader must match the kind: PressureUnitReader for 0, SpeedUnitReader for 1,
     * WarningSettingsStore for 2 and NotificationSettingsStore for 3. The context opens the
     * DataStore for fallbacks.
     */
    constructor(downstream: FlowCollector<*>, reader: Any, context: Context, kind: Int) {
        this.kind = kind
        collector = downstream
        source = reader
        state = context
    }

    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext) {
        kind = 5
        collector = emitContext
        // Thread context elements are computed once here and reused on every emit.
        source = threadContextElements(emitContext)
        // Wraps the downstream emit as a suspend lambda so that withContextUndispatched can call
        // it with each value.
        val emitRef: suspend (Any?) -> Unit = { downstream.emit(it) }
        state = emitRef
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val downstream = collector as FlowCollector<String>
                val prefs = value as Preferences
                val reader = source as PressureUnitReader
                val key = reader.pressureUnitKey
                // A stored unit wins. Otherwise flow 7 is read once with first(), so a true flag
                // gives "pressure-millibar" and false gives "pressure-inch-ofhg".
                val unit = if (prefs[key] != null) {
                    prefs[key]
                } else {
                    // No stored unit: choose one from another stored flag
                    val metric = MappedPreferenceFlow<Any?>(DataStoreProvider.getDataStore(state as Context).data, 7).first() as Boolean
                    if (metric) "pressure-millibar" else "pressure-inch-ofhg"
                }
                downstream.emit(unit ?: "")
            }
            1 -> {
                val downstream = collector as FlowCollector<String>
                val prefs = value as Preferences
                val reader = source as SpeedUnitReader
                val key = reader.speedUnitKey
                val unit = if (prefs[key] != null) {
                    prefs[key]!!
                } else {
                    // No stored unit: choose one from another stored flag
                    val metric = MappedPreferenceFlow<Any?>(DataStoreProvider.getDataStore(state as Context).data, 10).first() as Boolean
                    // The test is negated here: false gives "speed-mile-per-hour" and true gives
                    // "speed-kilometer-per-hour".
                    if (!metric) "speed-mile-per-hour" else "speed-kilometer-per-hour"
                }
                downstream.emit(unit)
            }
            2 -> {
                val downstream = collector as FlowCollector<Boolean>
                val prefs = value as Preferences
                val reader = source as WarningSettingsStore
                val key = reader.keys
                val enabled = if (prefs[key] != null) {
                    prefs[key]!!
                } else {
                    // Without a stored value, the first value of mapped flow 12 is used, and the
                    // cast throws if it isn't a Boolean.
                    MappedPreferenceFlow<Any?>(DataStoreProvider.getDataStore(state as Context).data, 12).first() as Boolean
                }
                downstream.emit(enabled)
            }
            3 -> {
                val downstream = collector as FlowCollector<Boolean>
                val prefs = value as Preferences
                val reader = source as NotificationSettingsStore
                val key = reader.settingsRepository
                val enabled = if (prefs[key] != null) {
                    prefs[key]!!
                } else {
                    MappedPreferenceFlow<Any?>(DataStoreProvider.getDataStore(state as Context).data, 13).first() as Boolean
                }
                downstream.emit(enabled)
            }
            4 -> {
                val flow = source as DistinctFlowImpl<Any?>
                // Each value is reduced to a key by the flow's keySelector, and that key, not the
                // value, is what gets compared.
                val key = (flow.keySelector as (Any?) -> Any?).invoke(value)
                val previousKey = state as Ref.ObjectRef<Any?>
                val previous = previousKey.element
                // Only pass values whose key differs from the last emitted one
                if (previous === NULL || !(flow.areEquivalent as (Any?, Any?) -> Boolean).invoke(previous, key)) {
                    // The key is stored before emitting. For example, keys a, a, b emit only the
                    // first and third values.
                    previousKey.element = key
                    (collector as FlowCollector<Any?>).emit(value)
                }
            }
            else -> {
                // Emits in the stored context without dispatching, applying the cached thread
                // context elements around the lambda call.
                withContextUndispatched(collector as CoroutineContext, value, source, state as suspend (Any?) -> Unit)
            }
        }
    }
}
