/*
 * Builds one of seven view models, chosen by the id that ViewModelComponent gave it, from
 * dependencies read straight from the AppComponent's public provider fields. Each get constructs a
 * new view model. The repositories, DAO and mapper come from DoubleCheck providers, so they are
 * the same instances for every view model, while each view model that takes a WeatherUseCase gets
 * a new one. Only id 2 reads the SavedStateHandle, through the owning ViewModelComponent.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import com.taltato.weather.ui.main.MainActivityViewModel;
import com.taltato.weather.ui.main.MainFragmentViewModel;
import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;
import com.taltato.weather.ui.search.LocationPickViewModel;
import com.taltato.weather.ui.settings.SettingsViewModel;
import com.taltato.weather.ui.widget.config.WidgetSettingsViewModel;
import com.taltato.weather.ui.widget.search.WidgetLocationPickViewModel;

import app.weather.repository.GeoCityRepository;
import app.weather.repository.CityInfoRepository;

import json.JsonMapper;

import app.weather.repository.CitySearchRepository;
import app.location.LocationProvider;
import javax.inject.Provider;
import app.settings.SettingsRepository;
import app.analytics.EventTracker;
import app.weather.db.CityDao;
import app.weather.fetch.WeatherUseCase;
import app.widget3.WidgetSettingStore;

public final class ViewModelSupplier implements Provider<Object> {

    public final ViewModelComponent viewModelComponent;
    public final AppComponent appComponent;
    /**
     * The id is fixed at construction; ids 0 to 6 select a view model, and any other value makes
     * get throw AssertionError.
     */
    public final int id;

    public ViewModelSupplier(AppComponent component, ViewModelComponent viewModelComponent, int id) {

        this.appComponent = component;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
    }

    @Override
    public final Object get() {

        switch(id) {

            // FavoriteCitiesViewModel takes, in this order, the CityDao from sharedPrefsProvider,
            // the JsonMapper from notificationServiceProvider, a new WeatherUseCase, the
            // CityInfoRepository from dispatcherProvider and the SettingsRepository from
            // unitsProvider.
            case 0:
                Provider cityDaoProvider = this.appComponent.sharedPrefsProvider;
                CityDao cityDao = (CityDao)cityDaoProvider.get();
                Provider jsonMapperProvider = this.appComponent.notificationServiceProvider;
                JsonMapper jsonMapper = (JsonMapper)jsonMapperProvider.get();
                // Each view model that needs a WeatherUseCase gets its own new instance from
                // createRepository.
                WeatherUseCase repository = this.appComponent.createRepository();
                Provider infoProvider = this.appComponent.dispatcherProvider;
                CityInfoRepository infoRepository = (CityInfoRepository)infoProvider.get();
                Provider settingsProvider = this.appComponent.unitsProvider;
                SettingsRepository settingsRepository = (SettingsRepository)settingsProvider.get();
                FavoriteCitiesViewModel favoriteModel = new FavoriteCitiesViewModel(cityDao, jsonMapper, repository, infoRepository, settingsRepository);
                return favoriteModel;
            // LocationPickViewModel gets the CitySearchRepository held by warningProvider and the
            // shared SettingsRepository.
            case 1:
                Provider pickerProvider = this.appComponent.warningProvider;
                CitySearchRepository locationPicker = (CitySearchRepository)pickerProvider.get();
                Provider settingsProvider2 = this.appComponent.unitsProvider;
                SettingsRepository settingsRepository2 = (SettingsRepository)settingsProvider2.get();
                LocationPickViewModel pickModel = new LocationPickViewModel(locationPicker, settingsRepository2);
                return pickModel;
            // MainActivityViewModel is built from the SavedStateHandle and the CityDao. Its
            // settingsRepository and cityInfoRepository fields are assigned after the constructor
            // returns, so these two values are in place only from then on.
            case 2:
                ViewModelComponent component2 = this.viewModelComponent;
                SavedStateHandle lifecycleOwner = component2.lifecycleOwner;
                CityDao cityDao2 = (CityDao)this.appComponent.sharedPrefsProvider.get();
                MainActivityViewModel model = new MainActivityViewModel(lifecycleOwner, cityDao2);
                component2 = this.viewModelComponent;
                // For suppliers that ViewModelComponent creates, this is the same AppComponent as
                // appComponent, because it passes its own component to each supplier.
                AppComponent component3 = component2.component;
                SettingsRepository settingsRepository3 = (SettingsRepository)component3.unitsProvider.get();
                model.settingsRepository = settingsRepository3;
                Provider repositoryProvider = component3.dispatcherProvider;
                CityInfoRepository cityInfoRepository = (CityInfoRepository)repositoryProvider.get();
                model.cityInfoRepository = cityInfoRepository;
                return model;
            // MainFragmentViewModel receives the JsonMapper's gson field rather than the mapper
            // itself, along with a new WeatherUseCase and the EventTracker from cityCacheProvider.
            case 3:
                WeatherUseCase repository2 = this.appComponent.createRepository();
                Provider trackerProvider = this.appComponent.cityCacheProvider;
                EventTracker eventTracker = (EventTracker)trackerProvider.get();
                Provider cityDaoProvider2 = this.appComponent.sharedPrefsProvider;
                CityDao cityDao3 = (CityDao)cityDaoProvider2.get();
                Provider jsonMapperProvider2 = this.appComponent.notificationServiceProvider;
                JsonMapper jsonMapper2 = (JsonMapper)jsonMapperProvider2.get();
                Provider settingsProvider3 = this.appComponent.unitsProvider;
                SettingsRepository settingsRepository4 = (SettingsRepository)settingsProvider3.get();
                MainFragmentViewModel fragmentModel = new MainFragmentViewModel(repository2, eventTracker, cityDao3, jsonMapper2.gson, settingsRepository4);
                return fragmentModel;
            // SettingsViewModel needs only the shared SettingsRepository.
            case 4:
                Provider settingsProvider4 = this.appComponent.unitsProvider;
                SettingsRepository settingsRepository5 = (SettingsRepository)settingsProvider4.get();
                SettingsViewModel settingsModel = new SettingsViewModel(settingsRepository5);
                return settingsModel;
            // The widget location picker pairs the same CitySearchRepository as id 1 with the
            // CityInfoRepository, instead of the settings repository.
            case 5:
                Provider pickerProvider2 = this.appComponent.warningProvider;
                CitySearchRepository locationPicker2 = (CitySearchRepository)pickerProvider2.get();
                Provider infoProvider2 = this.appComponent.dispatcherProvider;
                CityInfoRepository infoRepository2 = (CityInfoRepository)infoProvider2.get();
                WidgetLocationPickViewModel widgetPickModel = new WidgetLocationPickViewModel(locationPicker2, infoRepository2);
                return widgetPickModel;
            // WidgetSettingsViewModel takes the widget setting store, the settings, the
            // GeoCityRepository from apiKeyProvider, the CityInfoRepository and the
            // LocationProvider from localeProvider. These are the same instances that
            // createRepository feeds into each WeatherUseCase.
            case 6:
                Provider storeProvider = this.appComponent.widgetConfigProvider;
                WidgetSettingStore settingStore = (WidgetSettingStore)storeProvider.get();
                Provider settingsProvider5 = this.appComponent.unitsProvider;
                SettingsRepository settingsRepository6 = (SettingsRepository)settingsProvider5.get();
                Provider cityProvider = this.appComponent.apiKeyProvider;
                GeoCityRepository cityRepository = (GeoCityRepository)cityProvider.get();
                Provider infoProvider3 = this.appComponent.dispatcherProvider;
                CityInfoRepository infoRepository3 = (CityInfoRepository)infoProvider3.get();
                Provider locationSource = this.appComponent.localeProvider;
                LocationProvider locationProvider = (LocationProvider)locationSource.get();
                WidgetSettingsViewModel widgetSettingsModel = new WidgetSettingsViewModel(settingStore, settingsRepository6, cityRepository, infoRepository3, locationProvider);
                return widgetSettingsModel;
            // For example, an id of 7 reaches this branch and throws an AssertionError carrying 7.
            default:
                throw new AssertionError(this.id);
        }
    }


}
