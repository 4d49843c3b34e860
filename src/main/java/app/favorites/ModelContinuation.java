/*
 * Keeps the local values of FavoriteCitiesViewModel.fetchCityItems while it is suspended: the
 * model, the city list, its iterator, the current entity and the collection being built. On
 * resume, invokeSuspend saves the result, sets the sign bit of label and calls fetchCityItems
 * again with this object, so the loop continues from the saved iterator position.
 */
package app.favorites;

import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

import continuations.Continuation;

import data.entity.CityEntity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import suspending.ContinuationImpl;

public final class ModelContinuation extends ContinuationImpl {
    public FavoriteCitiesViewModel capturedModel;
    public List cityList;
    public Collection items;
    public Iterator iterator;
    public CityEntity cityEntity;
    public Collection resultItems;
    public Object result;
    public int label;
    public final FavoriteCitiesViewModel model;

    public ModelContinuation(FavoriteCitiesViewModel favoriteCitiesViewModel, Continuation continuation) {
        super(continuation);
        this.model = favoriteCitiesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FavoriteCitiesViewModel.fetchCityItems(this.model, null, this);
    }
}
