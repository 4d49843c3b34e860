/*
 * Builds app-wide objects on demand: one class serves every binding, and the integer id chosen at
 * construction picks which object get() assembles. Most cases wire a new object from the
 * application context, from Gson taken out of the JsonMapper behind notificationServiceProvider,
 * and from objects pulled from other provider fields of the shared AppComponent, so creating one
 * object can call get() on several others. The weather repositories share one shape: the IO
 * dispatcher, a parser that reads JSON through Gson, and a converter, each built with its own
 * mapper. Ids with no case throw AssertionError.
 */
package app.di;

import android.content.Context;

import androidx.work.Configuration;

import com.google.gson.Gson;
import com.taltato.weather.db.AppDatabase;

import app.analytics.EventTracker;

import app.weather.citydb.AirQualityApi;
import app.weather.citydb.AlertListWeatherDataParser;
import app.weather.citydb.AlertsApi;
import app.weather.citydb.CityInfoApi;
import app.weather.citydb.CitySearchApi;
import app.weather.citydb.CurrentAirQualityDataParser;
import app.weather.citydb.CurrentConditionsApi;
import app.weather.citydb.CurrentConditionsWeatherDataParser;
import app.weather.citydb.Forecasts10DayApi;
import app.weather.citydb.Forecasts10DayWeatherDataParser;
import app.weather.citydb.Forecasts12HourApi;
import app.weather.citydb.Forecasts12HoursWeatherDataParser;
import app.weather.citydb.Forecasts1DayApi;
import app.weather.citydb.Forecasts1DayWeatherDataParser;
import app.weather.citydb.GeoCityApi;
import app.weather.db.CityDao;
import app.weather.db.LocationDaoImpl;

import app.weather.citydb.CityInfoStore;
import app.weather.citydb.LocationDataStore;

import app.weather.display.PendingStateChecker;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import init.AppInitializer;

import json.JsonMapper;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import app.location.LocationCheck;
import app.location.LocationProvider;

import app.weather.mapping.Forecast12HourMapper;
import app.weather.mapping.WeatherInfoMapper;

import app.notice.WeatherNoticeWorker;

import app.units.NotificationSettingsStore;
import app.units.PressureUnitReader;
import app.units.SpeedUnitReader;
import app.units.TemperatureUnitRepository;
import app.units.WarningSettingsStore;

import app.weather.repository.AirQualityRepository;
import app.weather.repository.AlertsRepository;
import app.weather.repository.CityInfoRepository;
import app.weather.repository.CitySearchRepository;
import app.weather.repository.CurrentConditionRepository;
import app.weather.repository.Forecasts10DayRepository;
import app.weather.repository.Forecasts12HourRepository;
import app.weather.repository.Forecasts1DayRepository;
import app.weather.repository.GeoCityRepository;

import app.settings.SettingsRepository;

import app.ui.snackbar.SnackBarUtils;

import app.util.ToastUtils;

import app.weather.fetch.WeatherFetcher;
import app.weather.fetch.WeatherUseCase;

import app.widget3.WidgetSettingStore;

import work.AppWorkerFactory;
import work.WorkerCreator;

public final class SwitchingProvider implements Provider<Object> {
    /**
     * Component whose provider fields and appModule supply every dependency the cases need.
     */
    public final AppComponent singletonC;
    /**
     * Selects the case in get(); it never changes, so one instance always builds the same kind of
     * object.
     */
    public final int id;

    public SwitchingProvider(AppComponent singletonC, int id) {
        this.singletonC = singletonC;
        this.id = id;
    }

    @Override
    public final Object get() {
        // Each call builds again. The only thing kept between calls is AppDatabase.INSTANCE in
        // case 10, so any reuse of a result depends on how the caller holds this provider.
        switch (this.id) {
            case 0:
                {
                    // WorkManager's configuration takes the AppWorkerFactory read from
                    // snackBarProvider, so that factory creates the workers WorkManager asks for.
                    AppWorkerFactory workerFactory = (AppWorkerFactory) this.singletonC.snackBarProvider.get();
                    return new Configuration.Builder().setMinimumLoggingLevel(3).setWorkerFactory(workerFactory).build();
                }
            case 1:
                {
                    // Wraps the WorkerCreator read from regionalSettingsProvider.
                    WorkerCreator workerCreator = (WorkerCreator) this.singletonC.regionalSettingsProvider.get();
                    return new AppWorkerFactory(workerCreator);
                }
            case 2:
                {
                    AppComponent component = this.singletonC;
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                    // checkNotNullFromProvides throws a NullPointerException if the module returns
                    // no context; the same check follows every context lookup below.
                    Preconditions.checkNotNullFromProvides(context);
                    SettingsRepository settingsRepository = (SettingsRepository) component.unitsProvider.get();
                    // The notice worker gets the SettingsRepository from unitsProvider and a
                    // WeatherUseCase from createRepository(), and WorkerCreator wraps that single
                    // worker instance.
                    WeatherUseCase weatherUseCase = component.createRepository();
                    WeatherNoticeWorker weatherNoticeWorker = new WeatherNoticeWorker(context, settingsRepository, weatherUseCase);
                    return new WorkerCreator(weatherNoticeWorker);
                }
            case 4:
                // JsonMapper is returned bare; the other cases read its gson field.
                return new JsonMapper();
            case 5:
                return new EventTracker();
            case 6:
                {
                    // Cases 6 and 7 build location helpers from the application context supplied
                    // by appModule; a null context throws before either helper is constructed.
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonC.appModule);
                    Preconditions.checkNotNullFromProvides(context);
                    return new LocationCheck(context);
                }
            case 7:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonC.appModule);
                    Preconditions.checkNotNullFromProvides(context);
                    return new LocationProvider(context);
                }
            case 8:
                {
                    // GeoCityRepository needs a converter over its own mapper and a CityInfoStore
                    // built from the city DAO, the location DAO and Gson, plus settings and a
                    // second Gson lookup. Each lookup calls get() on the named provider again.
                    WeatherInfoMapper mapper = new WeatherInfoMapper(2);
                    GeoCityApi converter = new GeoCityApi(mapper);
                    AppComponent component = this.singletonC;
                    CityDao cityDao = (CityDao) component.sharedPrefsProvider.get();
                    LocationDaoImpl locationDao = (LocationDaoImpl) component.networkProvider.get();
                    Gson jsonMapper = ((JsonMapper) component.notificationServiceProvider.get()).gson;
                    CityInfoStore cityInfoStore = new CityInfoStore(cityDao, locationDao, jsonMapper);
                    SettingsRepository settingsRepository = (SettingsRepository) this.singletonC.unitsProvider.get();
                    Gson jsonMapper2 = ((JsonMapper) this.singletonC.notificationServiceProvider.get()).gson;
                    return new GeoCityRepository(converter, cityInfoStore, settingsRepository, jsonMapper2);
                }
            case 9:
                {
                    AppDatabase database = (AppDatabase) this.singletonC.weatherCacheProvider.get();
                    // The DAO comes from the AppDatabase behind weatherCacheProvider, so asking
                    // for it first resolves the database. A null DAO throws here instead of
                    // reaching a caller.
                    CityDao cityDao = database.cityDao();
                    Preconditions.checkNotNullFromProvides(cityDao);
                    return cityDao;
                }
            case 10:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonC.appModule);
                    // The context is resolved and checked on every call, even when the database
                    // already exists, so a missing context fails here regardless.
                    Preconditions.checkNotNullFromProvides(context);
                    this.singletonC.notificationServiceProvider.get();
                    // Creation synchronizes on the static AppDatabase.lock, so every caller of
                    // this case shares the one monitor.
                    AppInitializer lock = AppDatabase.lock;
                    AppDatabase instance = AppDatabase.INSTANCE;
                    // Double-checked creation of the single database instance.
                    if (instance == null) {
                        synchronized (lock) {
                            // The instance is read again under the lock, so a thread that waited
                            // while another built the database picks up that instance instead of
                            // building a second one.
                            instance = AppDatabase.INSTANCE;
                            if (instance == null) {
                                // The chained assignment stores the new database in the static and
                                // the local at once, so this call and later calls return it.
                                instance = AppDatabase.INSTANCE = AppInitializer.buildDatabase(context);
                            }
                        }
                    }
                    return instance;
                }
            case 11:
                {
                    AppDatabase database = (AppDatabase) this.singletonC.weatherCacheProvider.get();
                    // Same pattern as case 9, but the database is asked for its location DAO
                    // instead.
                    LocationDaoImpl locationDao = database.locationDao();
                    Preconditions.checkNotNullFromProvides(locationDao);
                    return locationDao;
                }
            case 12:
                {
                    // SettingsRepository is made of five preference objects, each given its own
                    // new AppInitializer and a freshly checked application context. The repository
                    // itself gets one more initializer and context.
                    AppInitializer settingsInitializer = new AppInitializer();
                                        AppInitializer readerInitializer = new AppInitializer();
                    Context readerContext = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonC.appModule);
                    Preconditions.checkNotNullFromProvides(readerContext);
                    // None of the readers shares an initializer with another reader or with the
                    // repository.
                    TemperatureUnitRepository preferenceReader = new TemperatureUnitRepository(readerInitializer, readerContext);
                    AppInitializer speedInitializer = new AppInitializer();
                    Context speedContext = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonC.appModule);
                    Preconditions.checkNotNullFromProvides(speedContext);
                    SpeedUnitReader speedUnitReader = new SpeedUnitReader(speedInitializer, speedContext);
                    AppInitializer pressureInitializer = new AppInitializer();
                    Context pressureContext = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonC.appModule);
                    Preconditions.checkNotNullFromProvides(pressureContext);
                    PressureUnitReader pressureUnitReader = new PressureUnitReader(pressureInitializer, pressureContext);
                                        AppInitializer storeInitializer = new AppInitializer();
                    Context storeContext = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonC.appModule);
                    Preconditions.checkNotNullFromProvides(storeContext);
                    NotificationSettingsStore preferenceStore = new NotificationSettingsStore(storeInitializer, storeContext);
                    AppInitializer warningInitializer = new AppInitializer();
                    Context warningContext = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonC.appModule);
                    Preconditions.checkNotNullFromProvides(warningContext);
                    WarningSettingsStore warningSettingsStore = new WarningSettingsStore(warningInitializer, warningContext);
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonC.appModule);
                    Preconditions.checkNotNullFromProvides(context);
                    // Arguments follow the constructor's order: initializer,
                    // TemperatureUnitRepository, SpeedUnitReader, PressureUnitReader,
                    // NotificationSettingsStore, WarningSettingsStore, then context.
                    return new SettingsRepository(settingsInitializer, preferenceReader, speedUnitReader, pressureUnitReader,
                            preferenceStore, warningSettingsStore, context);
                }
            case 13:
                {
                    AppComponent component = this.singletonC;
                    CityDao cityDao = (CityDao) component.sharedPrefsProvider.get();
                    Gson jsonMapper = ((JsonMapper) component.notificationServiceProvider.get()).gson;
                    // The store takes the CityDao from sharedPrefsProvider and Gson, and the
                    // repository pairs it with a CityInfoApi over its own mapper.
                    LocationDataStore locationDataStore = new LocationDataStore(cityDao, jsonMapper);
                    WeatherInfoMapper mapper = new WeatherInfoMapper(2);
                    CityInfoApi converter = new CityInfoApi(mapper);
                    return new CityInfoRepository(locationDataStore, converter);
                }
            case 14:
                {
                    // WeatherFetcher combines six repositories, each fetched from a differently
                    // named provider and cast to the exact type its constructor slot expects. A
                    // cast fails with ClassCastException if a provider yields another type.
                    CurrentConditionRepository locationRepository = (CurrentConditionRepository) this.singletonC.locationProvider.get();
                    AlertsRepository geocoderRepository = (AlertsRepository) this.singletonC.geocoderProvider.get();
                    AirQualityRepository favoritesRepository = (AirQualityRepository) this.singletonC.favoritesProvider.get();
                    Forecasts1DayRepository searchRepository = (Forecasts1DayRepository) this.singletonC.searchProvider.get();
                    Forecasts10DayRepository widgetRepository = (Forecasts10DayRepository) this.singletonC.widgetProvider.get();
                    Forecasts12HourRepository alarmRepository = (Forecasts12HourRepository) this.singletonC.alarmProvider.get();
                    return new WeatherFetcher(locationRepository, geocoderRepository, favoritesRepository, searchRepository,
                            widgetRepository, alarmRepository);
                }
            case 15:
                {
                    // Dispatchers.getIO() is the coroutine IO dispatcher and is checked like any
                    // provided value. Cases 15 through 19 repeat this pattern with different
                    // parser, converter and mapper classes.
                    CoroutineDispatcher dispatcher = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(dispatcher);
                    Gson jsonMapper = ((JsonMapper) this.singletonC.notificationServiceProvider.get()).gson;
                    WeatherInfoMapper mapper = new WeatherInfoMapper(4);
                    // The parser and the converter each get a separate WeatherInfoMapper instance
                    // built with the same argument.
                    CurrentConditionsWeatherDataParser remoteSource = new CurrentConditionsWeatherDataParser(jsonMapper, mapper);
                    WeatherInfoMapper mapper2 = new WeatherInfoMapper(4);
                    CurrentConditionsApi converter = new CurrentConditionsApi(mapper2);
                    // Constructor order is dispatcher, then the parser as remoteSource, then the
                    // converter.
                    return new CurrentConditionRepository(dispatcher, remoteSource, converter);
                }
            case 16:
                {
                    CoroutineDispatcher dispatcher = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(dispatcher);
                    Gson jsonMapper = ((JsonMapper) this.singletonC.notificationServiceProvider.get()).gson;
                    WeatherInfoMapper mapper = new WeatherInfoMapper(1);
                    AlertListWeatherDataParser remoteSource = new AlertListWeatherDataParser(jsonMapper, mapper);
                    WeatherInfoMapper mapper2 = new WeatherInfoMapper(1);
                    AlertsApi converter = new AlertsApi(mapper2);
                    return new AlertsRepository(dispatcher, remoteSource, converter);
                }
            case 17:
                {
                    CoroutineDispatcher dispatcher = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(dispatcher);
                    Gson jsonMapper = ((JsonMapper) this.singletonC.notificationServiceProvider.get()).gson;
                    WeatherInfoMapper mapper = new WeatherInfoMapper(0);
                    CurrentAirQualityDataParser remoteSource = new CurrentAirQualityDataParser(jsonMapper, mapper);
                    WeatherInfoMapper mapper2 = new WeatherInfoMapper(0);
                    AirQualityApi cacheConverter = new AirQualityApi(mapper2);
                    return new AirQualityRepository(dispatcher, remoteSource, cacheConverter);
                }
            case 18:
                {
                    CoroutineDispatcher dispatcher = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(dispatcher);
                    Gson jsonMapper = ((JsonMapper) this.singletonC.notificationServiceProvider.get()).gson;
                    WeatherInfoMapper mapper = new WeatherInfoMapper(6);
                    Forecasts1DayWeatherDataParser remoteSource = new Forecasts1DayWeatherDataParser(jsonMapper, mapper);
                    WeatherInfoMapper mapper2 = new WeatherInfoMapper(6);
                    Forecasts1DayApi converter = new Forecasts1DayApi(mapper2);
                    return new Forecasts1DayRepository(dispatcher, remoteSource, converter);
                }
            case 19:
                {
                    CoroutineDispatcher dispatcher = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(dispatcher);
                    Gson jsonMapper = ((JsonMapper) this.singletonC.notificationServiceProvider.get()).gson;
                    WeatherInfoMapper mapper = new WeatherInfoMapper(5);
                    Forecasts10DayWeatherDataParser remoteSource = new Forecasts10DayWeatherDataParser(jsonMapper, mapper);
                    WeatherInfoMapper mapper2 = new WeatherInfoMapper(5);
                    Forecasts10DayApi cacheConverter = new Forecasts10DayApi(mapper2);
                    return new Forecasts10DayRepository(dispatcher, remoteSource, cacheConverter);
                }
            case 20:
                {
                    CoroutineDispatcher dispatcher = Dispatchers.getIO();
                    Preconditions.checkNotNullFromProvides(dispatcher);
                    AppComponent component = this.singletonC;
                    Gson jsonMapper = ((JsonMapper) component.notificationServiceProvider.get()).gson;
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                    Preconditions.checkNotNullFromProvides(context);
                    // The 12-hour repository uses Forecast12HourMapper in place of
                    // WeatherInfoMapper. That mapper needs a context, so a context is resolved
                    // twice: once for the parser's mapper and once for the converter's.
                    Forecast12HourMapper tempUnitProvider = new Forecast12HourMapper(context);
                    Forecasts12HoursWeatherDataParser remoteSource = new Forecasts12HoursWeatherDataParser(jsonMapper, tempUnitProvider);
                    Context context2 = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonC.appModule);
                    Preconditions.checkNotNullFromProvides(context2);
                    Forecast12HourMapper tempUnitProvider2 = new Forecast12HourMapper(context2);
                    Forecasts12HourApi cacheConverter = new Forecasts12HourApi(tempUnitProvider2);
                    return new Forecasts12HourRepository(dispatcher, remoteSource, cacheConverter);
                }
            case 21:
                {
                    Gson jsonMapper = ((JsonMapper) this.singletonC.notificationServiceProvider.get()).gson;
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonC.appModule);
                    Preconditions.checkNotNullFromProvides(context);
                    return new WidgetSettingStore(context, jsonMapper);
                }
            case 22:
                // This class, like those in cases 4, 5 and 24, takes no dependencies, so these
                // cases only construct.
                return new PendingStateChecker();
            case 23:
                {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonC.appModule);
                    Preconditions.checkNotNullFromProvides(context);
                    // ToastUtils gets the application context from appModule rather than an
                    // activity context.
                    return new ToastUtils(context);
                }
            case 24:
                return new SnackBarUtils();
            case 25:
                {
                    WeatherInfoMapper mapper = new WeatherInfoMapper(3);
                    // CitySearchRepository takes only a converter, with no dispatcher or parser,
                    // unlike cases 15 to 20.
                    CitySearchApi cacheConverter = new CitySearchApi(mapper);
                    return new CitySearchRepository(cacheConverter);
                }
            default:
                {
                    // Any id without a case, including 3, lands here, and the AssertionError
                    // carries the id so a wrongly wired provider shows which one.
                    int id = this.id;
                    throw new AssertionError(id);
                }
        }
    }
}
