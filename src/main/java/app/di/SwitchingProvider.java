package app.di;

import android.content.Context;

import com.taltato.weather.db.AppDatabase;

import coroutines.Dispatchers;

import app.weather.db.CityDao;
import app.weather.db.LocationDaoImpl;

import datasource.CacheConverter;
import app.weather.citydb.CityInfoStore;
import app.weather.citydb.LocationDataStore;
import datasource.RemoteSource;
import datasource.ResponseConverter;
import datasource.SourceMarker;

import app.weather.display.PendingStateChecker;
import app.weather.display.WeatherUtils;

import init.AppInitializer;

import inject.InstanceProvider;

import json.JsonMapper;

import location.LocationCheck;
import location.LocationProvider;
import location.LocationStorage;

import mapping.TempUnitProvider;
import app.weather.mapping.WeatherInfoMapper;

import app.notice.WeatherNoticeWorker;

import prefs.PreferenceReader;
import prefs.PreferenceStore;
import app.units.PressureUnitReader;
import app.units.SpeedUnitReader;
import app.units.WarningSettingsStore;

import repository.AlarmRepository;
import repository.CityInfoRepository;
import repository.FavoritesRepository;
import repository.GeoCityRepository;
import repository.GeocoderRepository;
import repository.LocationRepository;
import repository.MappedRepository;
import repository.SearchRepository;
import repository.WidgetRepository;

import settingsdata.SettingsRepository;

import state.StateStore;

import app.util.ToastUtils;

import tracking.EventTracker;

import app.weather.fetch.WeatherFetcher;
import app.weather.fetch.WeatherUseCase;

import app.widget3.WidgetSettingStore;

import work.AppWorkerFactory;
import work.WorkerCreator;

import workconfig.ConfigurationBuilder;
import workconfig.WorkConfiguration;

/**
 * A single provider type that builds many bindings and picks one by id. An id is tied to one
 * binding, so renumbering breaks every place that creates these providers.
 */
public final class SwitchingProvider implements InstanceProvider {
    public final AppComponent singletonC;
    public final int id;

    public SwitchingProvider(AppComponent singletonC, int id) {
        this.singletonC = singletonC;
        this.id = id;
    }

    @Override
    public final Object get() {
        // Most branches fetch their dependencies from the singleton component's providers, so
        // scoping is decided there, not here.
        switch (this.id) {
            case 0:
                {
                    AppWorkerFactory workerFactory = (AppWorkerFactory) this.singletonC.snackBarProvider.get();
                    ConfigurationBuilder builder = new ConfigurationBuilder();
                    // The work configuration uses the app's worker factory and logging level 3.
                    builder.loggingLevel = 3;
                    builder.workerFactory = workerFactory;
                    return new WorkConfiguration(builder);
                }
            case 1:
                {
                    WorkerCreator workerCreator = (WorkerCreator) this.singletonC.cityDao.get();
                    return new AppWorkerFactory(workerCreator);
                }
            case 2:
                {
                    AppComponent component = this.singletonC;
                    Context context = component.appModule.a;
                    // Each dependency is checked before use, so a missing binding fails here
                    // rather than later.
                    WeatherUtils.checkProvided(context);
                    SettingsRepository settingsRepository = (SettingsRepository) component.unitsProvider.get();
                    WeatherUseCase weatherUseCase = component.createRepository();
                    WeatherNoticeWorker weatherNoticeWorker = new WeatherNoticeWorker(context, settingsRepository, weatherUseCase);
                    return new WorkerCreator(weatherNoticeWorker);
                }
            case 3:
                {
                    Context context = this.singletonC.appModule.a;
                    WeatherUtils.checkProvided(context);
                    JsonMapper jsonMapper = (JsonMapper) this.singletonC.notificationServiceProvider.get();
                    return new LocationStorage(context, jsonMapper);
                }
            case 4:
                return new JsonMapper();
            case 5:
                return new EventTracker();
            case 6:
                {
                    Object companion = LocationCheck.Companion;
                    Context context = this.singletonC.appModule.a;
                    WeatherUtils.checkProvided(context);
                    return new LocationCheck(context);
                }
            case 7:
                {
                    Context context = this.singletonC.appModule.a;
                    WeatherUtils.checkProvided(context);
                    return new LocationProvider(context);
                }
            case 8:
                {
                    WeatherInfoMapper mapper = new WeatherInfoMapper(2);
                    ResponseConverter converter = new ResponseConverter(mapper, 3);
                    AppComponent component = this.singletonC;
                    CityDao cityDao = (CityDao) component.sharedPrefsProvider.get();
                    LocationDaoImpl locationDao = (LocationDaoImpl) component.networkProvider.get();
                    JsonMapper jsonMapper = (JsonMapper) component.notificationServiceProvider.get();
                    CityInfoStore cityInfoStore = new CityInfoStore(cityDao, locationDao, jsonMapper);
                    SettingsRepository settingsRepository = (SettingsRepository) this.singletonC.unitsProvider.get();
                    JsonMapper jsonMapper2 = (JsonMapper) this.singletonC.notificationServiceProvider.get();
                    return new GeoCityRepository(converter, cityInfoStore, settingsRepository, jsonMapper2);
                }
            case 9:
                {
                    AppDatabase database = (AppDatabase) this.singletonC.weatherCacheProvider.get();
                    CityDao cityDao = database.cityDao();
                    WeatherUtils.checkProvided(cityDao);
                    return cityDao;
                }
            case 10:
                {
                    Context context = this.singletonC.appModule.a;
                    WeatherUtils.checkProvided(context);
                    // The mapper provider is resolved before the database is built, even though
                    // its value is never used here.
                    this.singletonC.notificationServiceProvider.get();
                    AppInitializer lock = AppDatabase.Companion;
                    AppDatabase instance = AppDatabase.INSTANCE;
                    // Double-checked creation of the single database instance.
                    if (instance == null) {
                        synchronized (lock) {
                            instance = AppDatabase.INSTANCE;
                            if (instance == null) {
                                instance = AppDatabase.INSTANCE = AppInitializer.buildDatabase(context);
                            }
                        }
                    }
                    return instance;
                }
            case 11:
                {
                    AppDatabase database = (AppDatabase) this.singletonC.weatherCacheProvider.get();
                    LocationDaoImpl locationDao = database.locationDao();
                    WeatherUtils.checkProvided(locationDao);
                    return locationDao;
                }
            case 12:
                {
                    // Each reader and store is given its own new AppInitializer and is checked
                    // against the application context.
                    AppInitializer settingsInitializer = new AppInitializer();
                    Object readerCompanion = PreferenceReader.Companion;
                    AppInitializer readerInitializer = new AppInitializer();
                    Context readerContext = this.singletonC.appModule.a;
                    WeatherUtils.checkProvided(readerContext);
                    PreferenceReader preferenceReader = new PreferenceReader(readerInitializer, readerContext);
                    Object speedCompanion = SpeedUnitReader.Companion;
                    AppInitializer speedInitializer = new AppInitializer();
                    Context speedContext = this.singletonC.appModule.a;
                    WeatherUtils.checkProvided(speedContext);
                    SpeedUnitReader speedUnitReader = new SpeedUnitReader(speedInitializer, speedContext);
                    Object pressureCompanion = PressureUnitReader.Companion;
                    AppInitializer pressureInitializer = new AppInitializer();
                    Context pressureContext = this.singletonC.appModule.a;
                    WeatherUtils.checkProvided(pressureContext);
                    PressureUnitReader pressureUnitReader = new PressureUnitReader(pressureInitializer, pressureContext);
                    Object storeCompanion = PreferenceStore.Companion;
                    AppInitializer storeInitializer = new AppInitializer();
                    Context storeContext = this.singletonC.appModule.a;
                    WeatherUtils.checkProvided(storeContext);
                    PreferenceStore preferenceStore = new PreferenceStore(storeInitializer, storeContext);
                    Object warningCompanion = WarningSettingsStore.Companion;
                    AppInitializer warningInitializer = new AppInitializer();
                    Context warningContext = this.singletonC.appModule.a;
                    WeatherUtils.checkProvided(warningContext);
                    WarningSettingsStore warningSettingsStore = new WarningSettingsStore(warningInitializer, warningContext);
                    Context context = this.singletonC.appModule.a;
                    WeatherUtils.checkProvided(context);
                    return new SettingsRepository(settingsInitializer, preferenceReader, speedUnitReader, pressureUnitReader,
                            preferenceStore, warningSettingsStore, context);
                }
            case 13:
                {
                    AppComponent component = this.singletonC;
                    CityDao cityDao = (CityDao) component.sharedPrefsProvider.get();
                    JsonMapper jsonMapper = (JsonMapper) component.notificationServiceProvider.get();
                    LocationDataStore locationDataStore = new LocationDataStore(cityDao, jsonMapper);
                    WeatherInfoMapper mapper = new WeatherInfoMapper(2);
                    ResponseConverter converter = new ResponseConverter(mapper, 4);
                    return new CityInfoRepository(locationDataStore, converter);
                }
            case 14:
                {
                    LocationRepository locationRepository = (LocationRepository) this.singletonC.locationProvider.get();
                    GeocoderRepository geocoderRepository = (GeocoderRepository) this.singletonC.geocoderProvider.get();
                    FavoritesRepository favoritesRepository = (FavoritesRepository) this.singletonC.favoritesProvider.get();
                    SearchRepository searchRepository = (SearchRepository) this.singletonC.searchProvider.get();
                    WidgetRepository widgetRepository = (WidgetRepository) this.singletonC.widgetProvider.get();
                    AlarmRepository alarmRepository = (AlarmRepository) this.singletonC.alarmProvider.get();
                    return new WeatherFetcher(locationRepository, geocoderRepository, favoritesRepository, searchRepository,
                            widgetRepository, alarmRepository);
                }
            case 15:
                {
                    // Each remote-backed repository below receives the same dispatcher, plus a
                    // mapper and converter built with the mode number its branch passes in.
                    kotlinx.coroutines.scheduling.c_2 dispatcher = Dispatchers.b;
                    WeatherUtils.checkProvided(dispatcher);
                    JsonMapper jsonMapper = (JsonMapper) this.singletonC.notificationServiceProvider.get();
                    WeatherInfoMapper mapper = new WeatherInfoMapper(4);
                    RemoteSource remoteSource = new RemoteSource(jsonMapper, mapper, (Object) null);
                    WeatherInfoMapper mapper2 = new WeatherInfoMapper(4);
                    ResponseConverter converter = new ResponseConverter(mapper2, (Object) null);
                    return new LocationRepository(dispatcher, remoteSource, converter);
                }
            case 16:
                {
                    kotlinx.coroutines.scheduling.c_2 dispatcher = Dispatchers.b;
                    WeatherUtils.checkProvided(dispatcher);
                    JsonMapper jsonMapper = (JsonMapper) this.singletonC.notificationServiceProvider.get();
                    WeatherInfoMapper mapper = new WeatherInfoMapper(1);
                    RemoteSource remoteSource = new RemoteSource(jsonMapper, mapper, 0);
                    WeatherInfoMapper mapper2 = new WeatherInfoMapper(1);
                    ResponseConverter converter = new ResponseConverter(mapper2);
                    return new GeocoderRepository(dispatcher, remoteSource, converter);
                }
            case 17:
                {
                    kotlinx.coroutines.scheduling.c_2 dispatcher = Dispatchers.b;
                    WeatherUtils.checkProvided(dispatcher);
                    JsonMapper jsonMapper = (JsonMapper) this.singletonC.notificationServiceProvider.get();
                    WeatherInfoMapper mapper = new WeatherInfoMapper(0);
                    RemoteSource remoteSource = new RemoteSource(jsonMapper, mapper);
                    WeatherInfoMapper mapper2 = new WeatherInfoMapper(0);
                    CacheConverter cacheConverter = new CacheConverter(mapper2);
                    return new FavoritesRepository(dispatcher, remoteSource, cacheConverter);
                }
            case 18:
                {
                    kotlinx.coroutines.scheduling.c_2 dispatcher = Dispatchers.b;
                    WeatherUtils.checkProvided(dispatcher);
                    JsonMapper jsonMapper = (JsonMapper) this.singletonC.notificationServiceProvider.get();
                    WeatherInfoMapper mapper = new WeatherInfoMapper(6);
                    RemoteSource remoteSource = new RemoteSource(jsonMapper, mapper, (SourceMarker) null);
                    WeatherInfoMapper mapper2 = new WeatherInfoMapper(6);
                    ResponseConverter converter = new ResponseConverter(mapper2, null);
                    return new SearchRepository(dispatcher, remoteSource, converter);
                }
            case 19:
                {
                    kotlinx.coroutines.scheduling.c_2 dispatcher = Dispatchers.b;
                    WeatherUtils.checkProvided(dispatcher);
                    JsonMapper jsonMapper = (JsonMapper) this.singletonC.notificationServiceProvider.get();
                    WeatherInfoMapper mapper = new WeatherInfoMapper(5);
                    RemoteSource remoteSource = new RemoteSource(jsonMapper, mapper, (androidx.activity.f_2) null);
                    WeatherInfoMapper mapper2 = new WeatherInfoMapper(5);
                    CacheConverter cacheConverter = new CacheConverter(mapper2, null);
                    return new WidgetRepository(dispatcher, remoteSource, cacheConverter);
                }
            case 20:
                {
                    kotlinx.coroutines.scheduling.c_2 dispatcher = Dispatchers.b;
                    WeatherUtils.checkProvided(dispatcher);
                    AppComponent component = this.singletonC;
                    JsonMapper jsonMapper = (JsonMapper) component.notificationServiceProvider.get();
                    Context context = component.appModule.a;
                    WeatherUtils.checkProvided(context);
                    TempUnitProvider tempUnitProvider = new TempUnitProvider(context);
                    RemoteSource remoteSource = new RemoteSource(jsonMapper, tempUnitProvider);
                    Context context2 = this.singletonC.appModule.a;
                    WeatherUtils.checkProvided(context2);
                    TempUnitProvider tempUnitProvider2 = new TempUnitProvider(context2);
                    CacheConverter cacheConverter = new CacheConverter(tempUnitProvider2);
                    return new AlarmRepository(dispatcher, remoteSource, cacheConverter);
                }
            case 21:
                {
                    JsonMapper jsonMapper = (JsonMapper) this.singletonC.notificationServiceProvider.get();
                    Context context = this.singletonC.appModule.a;
                    WeatherUtils.checkProvided(context);
                    return new WidgetSettingStore(context, jsonMapper);
                }
            case 22:
                return new PendingStateChecker();
            case 23:
                {
                    Context context = this.singletonC.appModule.a;
                    WeatherUtils.checkProvided(context);
                    return new ToastUtils(context);
                }
            case 24:
                return new StateStore();
            case 25:
                {
                    WeatherInfoMapper mapper = new WeatherInfoMapper(3);
                    CacheConverter cacheConverter = new CacheConverter(mapper, 0);
                    return new MappedRepository(cacheConverter);
                }
            // An id without a branch is a wiring error, so this fails loudly with the id.
            default:
                {
                    int id = this.id;
                    throw new AssertionError(id);
                }
        }
    }
}
