package app.di;

import app.settings.SettingsRepository;
import app.weather.fetch.WeatherUseCase;

/** Entry point of the widget data path: a new weather use case and the settings (binding 12). */
public interface AppComponentKey {
    WeatherUseCase getWeatherUseCase();

    /**
     * Binding 12, the same settings that AppEntryPoint.unitsProvider returns.
     */
    SettingsRepository getSettingsProvider();
}
