package app.weather.model

/** The city the main screen showed last: its location key, and whether it follows the device. */
data class SavedLocation(val cityName: String?, val isGeo: Boolean)
