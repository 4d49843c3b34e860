package app.di;

import com.taltato.weather.WeatherApplication;

/**
 * The application's generated injector: the root component sets WeatherApplication's fields.
 */
public interface ForecastAdapterHolder {
    /**
     * Fills the application's injected fields from the root component.
     */
    void injectWeatherApplication(WeatherApplication application);
}
