/*
 * Lazily yields the values of a GeneratorSequence: its seed function gives the first item, its
 * transformer derives each later item from the previous one, and the first null ends iteration.
 */
package sequences

private class GeneratorIterator<T : Any>(
    private val sequence: GeneratorSequence,
) : Iterator<T> {

    // -2: first item not computed yet, -1: next item must be computed, 0: exhausted, 1: item ready
    private var state: Int = -2
    private var nextValue: T? = null

    override fun hasNext(): Boolean {
        // Computing only while state is negative lets repeated hasNext calls reuse the ready item
        // until next consumes it.
        if (state < 0) calcNext()
        return state == 1
    }

    override fun next(): T {
        if (state < 0) calcNext()
        if (state == 0) throw NoSuchElementException()

        @Suppress("UNCHECKED_CAST")
        val result = nextValue as T
        state = -1
        return result
    }

    private fun calcNext() {
        val newValue = if (state == -2) {
            @Suppress("UNCHECKED_CAST")
            (sequence.sequence as () -> T?)()
        } else {
            @Suppress("UNCHECKED_CAST")
            (sequence.transformer as (T) -> T?)(nextValue!!)
        }
        nextValue = newValue
        state = if (newValue == null) 0 else 1
    }
}
