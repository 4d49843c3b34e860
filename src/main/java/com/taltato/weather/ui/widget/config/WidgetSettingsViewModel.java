package com.taltato.weather.ui.widget.config;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cities.CityInfoRepository;
import cities.GeoCityRepository;

import common.KotlinHelpers;

import location.LocationProvider;

import settings.SettingsRepository;

import app.widget3.WidgetSettingStore;

/**
 * Holds the repositories used for widget settings and exposes state for the fragment to observe.
 */
public final class WidgetSettingsViewModel extends ViewModel {

    public final WidgetSettingStore widgetSettingsRepository;
    public final SettingsRepository settingsRepository;
    public final GeoCityRepository geoCityRepository;
    public final CityInfoRepository specificCityRepository;
    public final LocationProvider locationProvider;

    /**
     * Both fields name the same object; state is the reference handed out to observers.
     */
    public final MutableLiveData mutableState;
    public final MutableLiveData state;

    public WidgetSettingsViewModel(WidgetSettingStore widgetSettingsRepository, SettingsRepository settingsRepository, GeoCityRepository geoCityRepository, CityInfoRepository specificCityRepository, LocationProvider locationProvider) {
        // Fails fast on a null dependency before any field is assigned.
        KotlinHelpers.checkNotNullParameter(widgetSettingsRepository, "widgetSettingsRepository");
        KotlinHelpers.checkNotNullParameter(settingsRepository, "settingsRepository");
        KotlinHelpers.checkNotNullParameter(geoCityRepository, "geoCityRepository");
        KotlinHelpers.checkNotNullParameter(specificCityRepository, "specificCityRepository");
        KotlinHelpers.checkNotNullParameter(locationProvider, "locationProvider");


        this.widgetSettingsRepository = widgetSettingsRepository;
        this.settingsRepository = settingsRepository;
        this.geoCityRepository = geoCityRepository;
        this.specificCityRepository = specificCityRepository;
        this.locationProvider = locationProvider;

        mutableState = new MutableLiveData();
        state = mutableState;
    }
}
