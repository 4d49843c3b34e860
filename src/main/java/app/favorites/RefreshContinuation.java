/*
 * Keeps the model and the current CityEntity of FavoriteCitiesViewModel.loadCityItem while it is
 * suspended. On resume, invokeSuspend saves the result, sets the sign bit of label and calls
 * loadCityItem on the same model with this object.
 */
package app.favorites;

import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

import continuations.Continuation;

import data.entity.CityEntity;

import suspending.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public FavoriteCitiesViewModel capturedModel;
    public CityEntity cityEntity;
    public Object result;
    public int label;
    public final FavoriteCitiesViewModel model;

    public RefreshContinuation(FavoriteCitiesViewModel favoriteCitiesViewModel, Continuation continuation) {
        super(continuation);
        this.model = favoriteCitiesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.model.loadCityItem(null, this);
    }
}
