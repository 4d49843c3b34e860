package app.work

import android.net.Uri

/**
 * A work request trigger for content URI updates.
 *
 * @param uri Content URI to monitor for changes.
 */
class ContentUriTrigger(
    val isForDescendants: Boolean,
    val uri: Uri,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, not instanceof, so a subclass instance never equals a
        // ContentUriTrigger; equality needs both uri and isForDescendants to match.
        if (ContentUriTrigger::class.java != other?.javaClass) return false
        other as ContentUriTrigger
        if (uri != other.uri) return false
        return isForDescendants == other.isForDescendants
    }

    /**
     * Hashes the same two fields equals compares, so equal triggers always share a hash.
     */
    override fun hashCode(): Int {
        val result = uri.hashCode() * 31
        return isForDescendants.hashCode() + result
    }
}
