/*
 * ViewModel for the widget settings screen. It holds the store, repositories and location provider
 * it is built with, plus one LiveData of Locations. WidgetConfigFragment obtains it through its
 * Hilt-aware factory, passes it to the setting loader and the geo refresher, and observes state
 * for the located city.
 */
package com.taltato.weather.ui.widget.config;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.weather.repository.CityInfoRepository;
import app.weather.repository.GeoCityRepository;

import kotlin.jvm.internal.Intrinsics;

import app.location.LocationProvider;

import app.settings.SettingsRepository;

import app.widget3.WidgetSettingStore;

import com.taltato.weather.repositories.bean.Locations;

public final class WidgetSettingsViewModel extends ViewModel {

    public final WidgetSettingStore widgetSettingsRepository;
    public final SettingsRepository settingsRepository;
    public final GeoCityRepository geoCityRepository;
    public final CityInfoRepository specificCityRepository;
    public final LocationProvider locationProvider;

    public final MutableLiveData<Locations> mutableState;
    public final MutableLiveData<Locations> state;

    public WidgetSettingsViewModel(WidgetSettingStore widgetSettingsRepository, SettingsRepository settingsRepository, GeoCityRepository geoCityRepository, CityInfoRepository specificCityRepository, LocationProvider locationProvider) {
        // Each dependency is checked for null before any field is set, and a null one throws.
        Intrinsics.checkNotNullParameter(widgetSettingsRepository, "widgetSettingsRepository");
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        Intrinsics.checkNotNullParameter(geoCityRepository, "geoCityRepository");
        Intrinsics.checkNotNullParameter(specificCityRepository, "specificCityRepository");
        Intrinsics.checkNotNullParameter(locationProvider, "locationProvider");


        this.widgetSettingsRepository = widgetSettingsRepository;
        this.settingsRepository = settingsRepository;
        this.geoCityRepository = geoCityRepository;
        this.specificCityRepository = specificCityRepository;
        this.locationProvider = locationProvider;

        mutableState = new MutableLiveData<>();
        // state is the same object as mutableState, not a copy, so any value set on mutableState
        // reaches the fragment's observer of state.
        state = mutableState;
    }
}
