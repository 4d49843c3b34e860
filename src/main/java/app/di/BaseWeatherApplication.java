/*
 * Application base that owns the Hilt component manager, which gets its AppComponent from an
 * AppComponentFactory given this application, and injects the application from onCreate.
 */
package app.di;

import android.app.Application;

import com.taltato.weather.WeatherApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseWeatherApplication extends Application implements GeneratedComponentManager<Object> {
    public boolean componentManager = false;
    public final ApplicationComponentManager injected = new ApplicationComponentManager(new AppComponentFactory(this));

    @Override
    public void onCreate() {
        // Inject only once, before the platform callback runs.
        if (!componentManager) {
            this.componentManager = true;
            ((ForecastAdapterHolder) generatedComponent()).injectWeatherApplication((WeatherApplication) this);
        }
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        // Every call delegates to the manager, so all callers share the component it holds.
        return this.injected.generatedComponent();
    }
}
