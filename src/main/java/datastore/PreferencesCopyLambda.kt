/*
 * Copies the input's map into a new unfrozen MutablePreferences, lets the block edit that copy,
 * and returns it; the input must be a MutablePreferences.
 */
package datastore

import java.util.Collections

class PreferencesCopyLambda(val block: suspend (MutablePreferences) -> Unit) {
    suspend fun invoke(arg: Preferences): MutablePreferences {
        // 复制一份未冻结的可修改副本，交给 block 修改后返回
        val copy = MutablePreferences(
            Collections.unmodifiableMap((arg as MutablePreferences).preferencesMap).toMutableMap(),
            false
        )
        block(copy)
        return copy
    }
}
