package app.weather.model

/**
 * What the main activity reads from its intent or the saved settings: the city (location key),
 * whether it follows the device, whether background location is asked for, and whether the
 * permission check is due.
 */
data class LocationLoadResult<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)
