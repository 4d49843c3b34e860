package app.weather.fetch;

/**
 * What the weather flows emit: CacheStatusResult, NetworkErrorResult, WeatherErrorResult or
 * WeatherResponse.
 */
public abstract class WeatherResult {
}
