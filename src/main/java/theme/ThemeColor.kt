package theme

/**
 * A widget's Bauhaus theme colour: background and foreground colour resources of one palette
 * entry, stored per widget under the entry's [key].
 */
data class ThemeColor(val bgColorRes: Int, val fgColorRes: Int, val key: String) {
    /**
     * The stored form is the key itself, which parseThemeColor maps back.
     */
    fun toColorString(): String = key
}
