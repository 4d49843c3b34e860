package app.weather.citydb

/** The location key in the path and the form fields of one request. */
class WeatherRequest(val locationKey: String, var query: Map<String, String>)
