package com.taltato.weather.ui.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import common.Support;

import coroutines.CoroutineJob;
import coroutines.Coroutines;
import coroutines.DispatcherProvider;
import coroutines.LaunchedJob;

import preferences.SettingsRepository;

import repository.CityInfoRepository;

import search.SearchBlock;

/**
 * Holds city search results. results and mutableResults are the same object, exposed under two
 * names.
 */
public final class LocationPickViewModel extends ViewModel {
    public final CityInfoRepository cityInfoRepo;
    public final SettingsRepository settingsRepository;
    public LaunchedJob searchJob;
    public final MutableLiveData mutableResults;
    public final MutableLiveData results;

    public LocationPickViewModel(CityInfoRepository cityInfoRepo, SettingsRepository settingsRepository) {
        Support.checkNotNullParameter(cityInfoRepo, "cityInfoRepo");
        Support.checkNotNullParameter(settingsRepository, "settingsRepository");
        this.cityInfoRepo = cityInfoRepo;
        this.settingsRepository = settingsRepository;
        MutableLiveData MutableLiveData = new MutableLiveData();
        this.mutableResults = MutableLiveData;
        this.results = MutableLiveData;
    }

    public final void search(String query) {
        CoroutineJob job = this.searchJob;
        if (job != null) {
            // A search in progress is cancelled first, so results from an older query cannot
            // overwrite newer ones.
            job.cancel(null);
        }
        // The search runs on the background dispatcher within the view model scope, so it is
        // cancelled when the view model is cleared.
        this.searchJob = Coroutines.launch(Support.getViewModelScope(this), DispatcherProvider.background, 0, new SearchBlock(this, query, null), 2);
    }
}
