/*
 * Application-wide Hilt component: it keeps the application context module and two AppInitializer
 * objects, and builds 26 lazily created providers, each a SwitchingProvider given this component
 * and an index and wrapped in DoubleCheck. The entry-point methods and createRepository read those
 * providers, so every caller gets the same instance of each dependency, while each WeatherUseCase
 * is built anew per call. ViewModelSupplier reads the public provider fields directly.
 * BaseWeatherApplication calls injectWeatherApplication from onCreate.
 */
package app.di;

import androidx.work.Configuration;

import app.analytics.EventTracker;

import app.core.AppInitializer;

import app.entrypoint.TrackerEntryPoint;

import app.location.LocationCheck;
import app.location.LocationProvider;

import app.weather.fetch.WeatherUseCase;
import app.weather.fetch.WeatherFetcher;

import app.weather.repository.GeoCityRepository;
import app.weather.repository.CityInfoRepository;

import app.settings.SettingsRepository;

import app.widget3.WidgetSettingStore;

import com.taltato.weather.WeatherApplication;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import di.SettingsEntryPoint;

import entrypoints.TrackerKey;
import entrypoints.WidgetStoreKey;

import javax.inject.Provider;

public final class AppComponent implements ForecastAdapterHolder, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        SettingsEntryPoint, AppComponentKey, AppEntryPoint, TrackerEntryPoint, TrackerKey, WidgetStoreKey, GeneratedComponent,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * The provider fields are public because ViewModelSupplier reads them directly; each one is
     * assigned in the constructor.
     */
    public Provider appSettingsProvider;
    public Provider apiKeyProvider;
    public Provider clockProvider;
    public Provider cityCacheProvider;
    public Provider dispatcherProvider;
    public Provider favoritesProvider;
    public Provider geocoderProvider;
    public final AppComponent self = this;
    public final ApplicationContextModule appModule;
    public Provider localeProvider;
    public Provider networkProvider;
    /**
     * cacheMap and dataCache come from AppComponentFactory, which creates a fresh AppInitializer
     * for either one its builder left null.
     */
    public final AppInitializer cacheMap;
    public Provider regionalSettingsProvider;
    public Provider repositoryProvider;
    public Provider okHttpProvider;
    public Provider alarmProvider;
    public Provider locationProvider;
    public Provider locationPickProvider;
    public Provider searchProvider;
    public Provider snackBarProvider;
    public Provider warningProvider;
    public Provider timeProvider;
    public Provider sharedPrefsProvider;
    public Provider unitPreferenceProvider;
    public Provider unitsProvider;
    public Provider notificationServiceProvider;
    public final AppInitializer dataCache;
    public Provider widgetProvider;
    public Provider widgetConfigProvider;
    public Provider weatherCacheProvider;

    public AppComponent(ApplicationContextModule appModule, AppInitializer cacheMap, AppInitializer dataCache) {

        // The constructor arguments are stored before any SwitchingProvider receives this, so a
        // provider that reads them through the component finds them set.
        this.cacheMap = cacheMap;
        this.appModule = appModule;
        this.dataCache = dataCache;

        // Each provider is bound to its own binding index.
        this.regionalSettingsProvider = DoubleCheck.provider(new SwitchingProvider(this, 2));
        this.snackBarProvider = DoubleCheck.provider(new SwitchingProvider(this, 1));
        this.appSettingsProvider = DoubleCheck.provider(new SwitchingProvider(this, 0));
        this.notificationServiceProvider = DoubleCheck.provider(new SwitchingProvider(this, 4));
        this.unitPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(this, 3));
        this.cityCacheProvider = DoubleCheck.provider(new SwitchingProvider(this, 5));
        this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider(this, 6));
        this.localeProvider = DoubleCheck.provider(new SwitchingProvider(this, 7));
        this.weatherCacheProvider = DoubleCheck.provider(new SwitchingProvider(this, 10));
        this.sharedPrefsProvider = DoubleCheck.provider(new SwitchingProvider(this, 9));
        this.networkProvider = DoubleCheck.provider(new SwitchingProvider(this, 11));
        this.unitsProvider = DoubleCheck.provider(new SwitchingProvider(this, 12));
        this.apiKeyProvider = DoubleCheck.provider(new SwitchingProvider(this, 8));
        this.dispatcherProvider = DoubleCheck.provider(new SwitchingProvider(this, 13));
        this.locationProvider = DoubleCheck.provider(new SwitchingProvider(this, 15));
        this.geocoderProvider = DoubleCheck.provider(new SwitchingProvider(this, 16));
        this.favoritesProvider = DoubleCheck.provider(new SwitchingProvider(this, 17));
        this.searchProvider = DoubleCheck.provider(new SwitchingProvider(this, 18));
        this.widgetProvider = DoubleCheck.provider(new SwitchingProvider(this, 19));
        this.alarmProvider = DoubleCheck.provider(new SwitchingProvider(this, 20));
        this.okHttpProvider = DoubleCheck.provider(new SwitchingProvider(this, 14));
        this.widgetConfigProvider = DoubleCheck.provider(new SwitchingProvider(this, 21));
        this.locationPickProvider = DoubleCheck.provider(new SwitchingProvider(this, 22));
        this.timeProvider = DoubleCheck.provider(new SwitchingProvider(this, 23));
        this.clockProvider = DoubleCheck.provider(new SwitchingProvider(this, 24));
        this.warningProvider = DoubleCheck.provider(new SwitchingProvider(this, 25));
    }


    /**
     * Builds a new WeatherUseCase on every call; the returned object is not cached here, though
     * its dependencies come from the shared providers.
     */
    public final WeatherUseCase createRepository() {
        // Each get on these DoubleCheck providers returns the one cached instance, so every
        // WeatherUseCase built here shares the same six collaborators and only the use case itself
        // is new.
        LocationCheck check = (LocationCheck) this.repositoryProvider.get();
        LocationProvider provider2 = (LocationProvider) this.localeProvider.get();
        GeoCityRepository repository3 = (GeoCityRepository) this.apiKeyProvider.get();
        CityInfoRepository repository4 = (CityInfoRepository) this.dispatcherProvider.get();
        SettingsRepository repository5 = (SettingsRepository) this.unitsProvider.get();
        // Argument order must match the WeatherUseCase constructor; the provider field names do
        // not describe the types cast from them, so go by the casts.
        return new WeatherUseCase(check, provider2, repository3, repository4, repository5, (WeatherFetcher) this.okHttpProvider.get());
    }

    @Override
    public void injectWeatherApplication(WeatherApplication application) {
        // This hands the application the WorkManager Configuration held by the index-0 provider.
        // BaseWeatherApplication calls it from onCreate, before super.onCreate.
        application.setWorkManagerConfiguration((Configuration) this.appSettingsProvider.get());
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new builder is created on each call and given this component.
        return new ActivityRetainedCBuilder(this);
    }

    @Override
    public WeatherUseCase getWeatherUseCase() {
        // Like createRepository, this returns a new use case on each call.
        return createRepository();
    }

    @Override
    public SettingsRepository getSettingsProvider() {
        // getSettingsProvider and unitsProvider return the same SettingsRepository instance,
        // because both read the one DoubleCheck provider.
        return (SettingsRepository) this.unitsProvider.get();
    }

    @Override
    public SettingsRepository unitsProvider() {
        return (SettingsRepository) this.unitsProvider.get();
    }

    @Override
    public WidgetSettingStore widgetConfigProvider() {
        return (WidgetSettingStore) this.widgetConfigProvider.get();
    }

    @Override
    public EventTracker eventTracker() {
        // The EventTracker comes from cityCacheProvider, the same instance that
        // MainFragmentViewModel receives.
        return (EventTracker) this.cityCacheProvider.get();
    }

    /** No module disables Hilt's fragment getContext fix, so the set is empty. */
    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }
}
