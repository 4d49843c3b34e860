/*
 * Runs the wrapped transform, then sets the frozen flag on its result, which must be a
 * MutablePreferences.
 */
package datastore

class FlagSetLambda(val block: suspend (Preferences) -> Preferences) {
    suspend fun invoke(arg: Preferences): Preferences {
        val result = block(arg)
        // 冻结转换后的结果，之后不可再修改
        (result as MutablePreferences).frozen.set(true)
        return result
    }
}
