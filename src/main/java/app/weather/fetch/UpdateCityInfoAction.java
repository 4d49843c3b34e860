package app.weather.fetch;

import com.taltato.weather.repositories.bean.Locations;

import app.weather.cache.LocationCache;

import checks.Checks;

import app.weather.citydb.LocationDataStore;

import continuations.ContinuationHandle;

import coroutines.SuspendBody;

import app.weather.db.CityDaoImpl;

import data.entity.CityEntity;

import functions.TwoArgFunction;

import persistence.Database;

import app.weather.repository.CityInfoRepository;

import results.UnitValue;

import runtime.TaskScope;

import sqlite.BoundStatement;

import statements.SharedStatement;

import app.util.Logger2;

public final class UpdateCityInfoAction extends SuspendBody implements TwoArgFunction {
    public final WeatherRepository repository;
    public final String locationKey;

    public UpdateCityInfoAction(WeatherRepository repository, String locationKey, ContinuationHandle continuation) {
        super(2, continuation);
        this.repository = repository;
        this.locationKey = locationKey;
    }

    @Override
    public final ContinuationHandle create(Object obj, ContinuationHandle continuation) {
        return new UpdateCityInfoAction( this.repository,  this.locationKey, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateCityInfoAction) create((TaskScope) obj, (ContinuationHandle) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Checks.throwIfFailure(obj);
        // The cached geolocation is preferred; the city store is consulted only when the cache has
        // none.
        Locations cityInfo = LocationCache.getLocations("GEO_LOCATION_KEY");
        WeatherRepository repository = this.repository;
        if (cityInfo == null) {
            cityInfo = repository.geoCityRepository.cityStore.locateCity();
        }
        String currentKey = cityInfo != null ? cityInfo.getLocationKey() : null;
        String locationKey = this.locationKey;

        // Nothing changes when the given key already matches the current geolocation key,
        // including when both are null.
        if (!Checks.areEqual(currentKey, locationKey)) {
            boolean debugEnabled = Logger2.debugEnabled;
            Logger2.debugWithTag(repository.logTag, "updateCityInfo locationKey " + locationKey + " to APP_USE_AND_VISIBLE");
            // locationKey must be non-null once it differs from the current key.
            Checks.notNull(locationKey);
            CityInfoRepository cityInfoRepository = repository.specificCityRepository;
            cityInfoRepository.getClass();
            LocationDataStore locationDataStore = cityInfoRepository.dataStore;
            locationDataStore.getClass();
            CityDaoImpl locationCityDao = (CityDaoImpl) locationDataStore.cityDao;
            CityEntity city = locationCityDao.findByLocationKey(locationKey);
            // An unknown key is ignored.
            if (city != null) {
                Integer state = city.getCityState();
                // A city whose state is null or anything other than 2 is kept and moved to index
                // 0. A city with state 2 is deleted instead.
                if (state == null || state.intValue() != 2) {
                    locationDataStore.updateLocationIndex(0, city.getLocationKey());
                } else {
                    Database roomDatabase = locationCityDao.database;
                    roomDatabase.checkNotMainThread();
                    SharedStatement deleteByKeyQuery = locationCityDao.deleteByKeyQuery;
                    BoundStatement recycle = deleteByKeyQuery.acquire();
                    // The first statement parameter is the key and the second is bound to 0.
                    recycle.bindString(1, locationKey);
                    recycle.bindLong(2, 0);
                    // The delete runs in its own transaction. The statement is handed back in
                    // finally, so it returns to the shared pool even when the update throws.
                    roomDatabase.beginTransaction();
                    try {
                        recycle.executeUpdateDelete();
                        roomDatabase.markTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                        deleteByKeyQuery.release(recycle);
                    }
                    String cityKey = city.getLocationKey();
                    Checks.notNullParameter(cityKey, "locationKey");
                    // The cached entry is dropped only after the row delete, so a failed delete
                    // leaves the cache as it was.
                    LocationCache.locations.remove(cityKey);
                }
            }

        }
        return UnitValue.INSTANCE;
    }
}
