package app.widget2

/**
 * What a widget's card was last drawn with: temperature unit, language and location permissions;
 * stored per widget as "config_<id>" in the widget preferences.
 */
data class WidgetConfig(
    val unit: String?,
    val locationName: String?,
    val hasBackgroundLocationPermission: Boolean,
    val hasLocationPermission: Boolean,
) {
    /** Nothing the card depends on has changed. */
    fun primaryFor(other: WidgetConfig): Boolean = this == other

    /** The temperature unit is the same. */
    fun secondaryFor(other: WidgetConfig): Boolean = unit == other.unit
}
