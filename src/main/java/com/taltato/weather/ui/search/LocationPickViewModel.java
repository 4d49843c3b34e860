/*
 * Runs city searches for a location picker, each in viewModelScope on the IO dispatcher, and keeps
 * only the newest one going by first cancelling the previous job. Results are exposed through one
 * LiveData held under two field names. The search itself lives in SearchBlock, which receives this
 * view model and the query.
 */
package com.taltato.weather.ui.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.ViewModelKt;

import app.settings.SettingsRepository;
import app.weather.repository.CitySearchRepository;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import search.SearchBlock;

public final class LocationPickViewModel extends ViewModel {
    public final CitySearchRepository cityInfoRepo;
    public final SettingsRepository settingsRepository;
    public Job searchJob;
    /**
     * mutableResults and results are the same object, so values set through one are seen by
     * observers of the other.
     */
    public final MutableLiveData mutableResults;
    public final MutableLiveData results;

    public LocationPickViewModel(CitySearchRepository cityInfoRepo, SettingsRepository settingsRepository) {
        Intrinsics.checkNotNullParameter(cityInfoRepo, "cityInfoRepo");
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        this.cityInfoRepo = cityInfoRepo;
        this.settingsRepository = settingsRepository;
        MutableLiveData MutableLiveData = new MutableLiveData();
        this.mutableResults = MutableLiveData;
        this.results = MutableLiveData;
    }

    public final void search(String query) {
        // searchJob is null before the first search. Cancellation in kotlinx.coroutines is
        // cooperative, so an older search stops at its next suspension point. Example: typing
        // "Ber" then "Berl" starts two jobs, and the first is cancelled when the second is
        // launched.
        Job job = this.searchJob;
        if (job != null) {
            job.cancel(null);
        }
        this.searchJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SearchBlock(this, query, null));
    }
}
