package app.weather.fetch;

/** The outcome of WeatherFetcher.fetchWeather: MapResult or ErrorResult. */
public abstract class FetchResult {
}
