package app.di;

import app.core.AppInitializer;

import app.entry.ApplicationInjector;
import app.entry.ReceiverInjector;
import app.entry.UpdateInjector;
import app.entry.WidgetInjector;

import app.helper.DimensionHelper;

import app.init.GeneratedComponentHolder;

import app.location.LocationCheck;
import app.location.LocationProvider;

import app.module.AppModule;

import app.provide.ValueProvider;

import app.retained.RetainedComponentEntryPoint;

import app.service.ServiceComponentEntryPoint;

import app.weather.fetch.WeatherRepository;
import app.weather.fetch.WeatherFetcher;

import app.data.GeoCityRepository;
import app.data.CityInfoRepository;

import app.settings.SettingsRepository;

/**
 * Root component of the object graph; every provider field is created once in the constructor and
 * shared by all callers of this instance.
 */
public final class AppComponent implements ForecastAdapterHolder, ApplicationInjector, WidgetInjector, ReceiverInjector, UpdateInjector, RetainedComponentEntryPoint, ServiceComponentEntryPoint, dagger.hilt.android.internal.managers.d_2, GeneratedComponentHolder {

    public ValueProvider appSettingsProvider;
    public ValueProvider apiKeyProvider;
    public ValueProvider clockProvider;
    public ValueProvider cityCacheProvider;
    public ValueProvider dispatcherProvider;
    public ValueProvider favoritesProvider;
    public ValueProvider geocoderProvider;
    public final AppComponent self = this;
    public final AppModule appModule;
    public ValueProvider localeProvider;
    public ValueProvider networkProvider;
    public final AppInitializer cacheMap;
    public ValueProvider regionalSettingsProvider;
    public ValueProvider repositoryProvider;
    public ValueProvider okHttpProvider;
    public ValueProvider alarmProvider;
    public ValueProvider locationProvider;
    public ValueProvider locationPickProvider;
    public ValueProvider searchProvider;
    public ValueProvider snackBarProvider;
    public ValueProvider warningProvider;
    public ValueProvider timeProvider;
    public ValueProvider sharedPrefsProvider;
    public ValueProvider unitPreferenceProvider;
    public ValueProvider unitsProvider;
    public ValueProvider notificationServiceProvider;
    public final AppInitializer dataCache;
    public ValueProvider widgetProvider;
    public ValueProvider widgetConfigProvider;
    public ValueProvider weatherCacheProvider;

    /**
     * Both AppInitializer arguments are stored as given; the factory supplies fresh instances when
     * its builder had none.
     */
    public AppComponent(AppModule appModule, AppInitializer cacheMap, AppInitializer dataCache) {

        this.cacheMap = cacheMap;
        this.appModule = appModule;
        this.dataCache = dataCache;

        // Each provider is bound to its own binding index.
        this.regionalSettingsProvider = DimensionHelper.provider(this, 2);
        this.snackBarProvider = DimensionHelper.provider(this, 1);
        this.appSettingsProvider = DimensionHelper.provider(this, 0);
        this.notificationServiceProvider = DimensionHelper.provider(this, 4);
        this.unitPreferenceProvider = DimensionHelper.provider(this, 3);
        this.cityCacheProvider = DimensionHelper.provider(this, 5);
        this.repositoryProvider = DimensionHelper.provider(this, 6);
        this.localeProvider = DimensionHelper.provider(this, 7);
        this.weatherCacheProvider = DimensionHelper.provider(this, 10);
        this.sharedPrefsProvider = DimensionHelper.provider(this, 9);
        this.networkProvider = DimensionHelper.provider(this, 11);
        this.unitsProvider = DimensionHelper.provider(this, 12);
        this.apiKeyProvider = DimensionHelper.provider(this, 8);
        this.dispatcherProvider = DimensionHelper.provider(this, 13);
        // Index 14 is assigned further down to okHttpProvider, so indices 0 to 25 are all used
        // exactly once despite the out-of-order listing.
        this.locationProvider = DimensionHelper.provider(this, 15);
        this.geocoderProvider = DimensionHelper.provider(this, 16);
        this.favoritesProvider = DimensionHelper.provider(this, 17);
        this.searchProvider = DimensionHelper.provider(this, 18);
        this.widgetProvider = DimensionHelper.provider(this, 19);
        this.alarmProvider = DimensionHelper.provider(this, 20);
        this.okHttpProvider = DimensionHelper.provider(this, 14);
        this.widgetConfigProvider = DimensionHelper.provider(this, 21);
        this.locationPickProvider = DimensionHelper.provider(this, 22);
        this.timeProvider = DimensionHelper.provider(this, 23);
        this.clockProvider = DimensionHelper.provider(this, 24);
        this.warningProvider = DimensionHelper.provider(this, 25);
    }


    /**
     * Builds a new WeatherRepository on every call; the returned object is not cached here, though
     * its dependencies come from the shared providers.
     */
    public final WeatherRepository createRepository() {
        LocationCheck check = (LocationCheck) this.repositoryProvider.get();
        LocationProvider provider2 = (LocationProvider) this.localeProvider.get();
        GeoCityRepository repository3 = (GeoCityRepository) this.apiKeyProvider.get();
        CityInfoRepository repository4 = (CityInfoRepository) this.dispatcherProvider.get();
        SettingsRepository repository5 = (SettingsRepository) this.unitsProvider.get();
        // Argument order must match the WeatherRepository constructor; the provider field names do
        // not describe the types cast from them, so go by the casts.
        return new WeatherRepository(check, provider2, repository3, repository4, repository5, (WeatherFetcher) this.okHttpProvider.get());
    }
}
