package app.widget2

/**
 * What the widget data flow hands to the card builder: weather data (NormalState) or one of the
 * stateless events (loading, error, empty, located, needs permission).
 */
abstract class WidgetEvent
