/*
 * Collects HTTP header name/value pairs in one flat list and turns them into a Headers object.
 * Callers add pairs with add, which checks them first, or addLine, which parses raw "name:value"
 * text. addUnchecked appends a pair without checks. The list can then be searched with get,
 * trimmed with removeAll, or copied out with build.
 */
package app.http

import android.graphics.Path
import app.animation.TrimPath
import app.core.AppInitializer
import app.util.PathUtils

class HeadersBuilder {
    /**
     * Each header takes two consecutive slots. Duplicates are kept in the order they were added.
     */
    val entries: ArrayList<Any?> // Even indices: names, odd indices: values

    /**
     * Reserves room for 20 slots, which is 10 name/value pairs.
     */
    constructor() {
        entries = ArrayList(20)
    }

    constructor(variant: Int) {
        entries = ArrayList()
    }

    /**
     * Passes the name and value to the AppInitializer checks before storing them. addUnchecked
     * skips these checks.
     */
    fun add(name: String, value: String) {
        AppInitializer.checkName(name)
        AppInitializer.checkValue(value, name)
        addUnchecked(name, value)
    }

    fun addLine(line: String) {
        // The search starts at index 1, so a leading colon is never the separator. For example,
        // "x:y:z" gives name "x" and value "y:z", while ":b" gives an empty name and value "b".
        // The line must not be empty, because line[0] is read.
        val index = line.indexOf(':', 1)
        if (index != -1) {
            val key = line.substring(0, index)
            val value = line.substring(index + 1)
            addUnchecked(key, value)
        } else if (line[0] == ':') {
            addUnchecked("", line.substring(1)) // Empty header name.
        } else {
            addUnchecked("", line) // No header name.
        }
    }

    /**
     * Only the value is trimmed; the name is stored as given.
     */
    fun addUnchecked(name: String, value: String) {
        entries.add(name)
        entries.add(value.trim())
    }

    fun applyTransforms(path: Path) {
        var size = entries.size
        while (--size >= 0) {
            val trimPath = entries[size] as? TrimPath
            if (trimPath != null && !trimPath.hidden) {
                PathUtils.applyTrim(
                    path,
                    trimPath.start.floatValue() / 100f,
                    trimPath.end.floatValue() / 100f,
                    trimPath.offset.floatValue() / 360f
                )
            }
        }
    }

    /**
     * Copies the interleaved names and values into an array and builds Headers from it.
     */
    fun build(): Headers {
        @Suppress("UNCHECKED_CAST")
        return Headers((entries as List<String>).toTypedArray())
    }

    operator fun get(name: String): String? {
        // Scans pairs from last to first, ignoring case, so when a name repeats, the value added
        // most recently wins.
        var index = entries.size - 2
        while (index >= 0) {
            if (name.equals(entries[index] as String?, ignoreCase = true)) {
                return entries[index + 1] as String?
            }
            index -= 2
        }
        return null
    }

    fun removeAll(name: String) {
        var index = 0
        while (index < entries.size) {
            if (name.equals(entries[index] as String?, ignoreCase = true)) {
                entries.removeAt(index) // Name.
                entries.removeAt(index) // Value.
                // Steps back one pair so the following += 2 lands on the same index, which now
                // holds the pair that shifted down.
                index -= 2
            }
            index += 2
        }
    }
}
