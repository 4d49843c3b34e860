package app.di;

import android.app.Application;

import com.taltato.weather.WeatherApplication;

import app.init.GeneratedComponentOwner;
import app.work.WorkerSetup;

/**
 * Application base that creates the root component lazily and injects the application once.
 */
public abstract class BaseWeatherApplication extends Application implements GeneratedComponentOwner {
    public boolean componentManager = false;
    public final dagger.hilt.android.internal.managers.g_2 injected = new dagger.hilt.android.internal.managers.g_2(new AppComponentFactory(this));

    @Override
    public void onCreate() {
        // Inject only once, before the platform callback runs.
        if (!componentManager) {
            // Set before injecting so a second onCreate call does not inject again.
            this.componentManager = true;
            AppComponent component = (AppComponent)(ForecastAdapterHolder)((WeatherApplication)this).generatedComponent();
            ((WeatherApplication)this).configuration = (WorkerSetup)component.appSettingsProvider.get();
        }
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return this.injected.f();
    }
}
