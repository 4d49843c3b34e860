/*
 * Suspend lambda that reconciles a location key with the current geolocated city. It reads the geo
 * city from LocationCache, falls back to the geo-city repository, and does nothing when the two
 * keys match. Otherwise it looks up the key's row in the city table. A city whose state is not 2
 * is moved to index 0. A city with state 2 has its row deleted in a transaction and its cache
 * entry removed.
 */
package app.weather.fetch;

import com.taltato.weather.repositories.bean.Locations;

import app.weather.cache.LocationCache;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.weather.citydb.LocationDataStore;

import app.weather.db.CityDaoImpl;

import data.entity.CityEntity;

import app.weather.repository.CityInfoRepository;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import app.util.Logger2;

public final class UpdateCityInfoAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WeatherUseCase repository;
    public final String locationKey;

    public UpdateCityInfoAction(WeatherUseCase repository, String locationKey, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.locationKey = locationKey;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateCityInfoAction( this.repository,  this.locationKey, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateCityInfoAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed incoming result before any work is done.
        ResultKt.throwOnFailure(obj);
        Locations cityInfo = LocationCache.getLocations("GEO_LOCATION_KEY");
        WeatherUseCase repository = this.repository;
        if (cityInfo == null) {
            // The repository is asked only on a cache miss; if it also has nothing, currentKey
            // becomes null.
            cityInfo = repository.getGeoCityRepository().getBaseLocationInfo();
        }
        String currentKey = cityInfo != null ? cityInfo.getLocationKey() : null;
        String locationKey = this.locationKey;

        // Intrinsics.areEqual treats two nulls as equal, so a null key with no geo city changes
        // nothing, while a null key with a known geo city reaches checkNotNull below and throws.
        if (!Intrinsics.areEqual(currentKey, locationKey)) {
            boolean debugEnabled = Logger2.debugEnabled;
            Logger2.debugWithTag(repository.getLogTag(), "updateCityInfo locationKey " + locationKey + " to APP_USE_AND_VISIBLE");
            Intrinsics.checkNotNull(locationKey);
            CityInfoRepository cityInfoRepository = repository.getSpecificCityRepository();
            cityInfoRepository.getClass();
            LocationDataStore locationDataStore = cityInfoRepository.getDataStore();
            locationDataStore.getClass();
            CityDaoImpl locationCityDao = (CityDaoImpl) locationDataStore.getCityDataDao();
            // When there is no row for the key, nothing is changed.
            CityEntity city = locationCityDao.findByLocationKey(locationKey);
            if (city != null) {
                Integer state = city.getCityState();
                // A null state is handled like any value other than 2.
                if (state == null || state.intValue() != 2) {
                    locationDataStore.updateLocationIndex(0, city.getLocationKey());
                } else {
                    RoomDatabase roomDatabase = locationCityDao.database;
                    // The delete must not run on the main thread.
                    roomDatabase.assertNotMainThread();
                    SharedSQLiteStatement deleteByKeyQuery = locationCityDao.deleteByLocationKeyStatement;
                    SupportSQLiteStatement recycle = deleteByKeyQuery.acquire();
                    // The shared delete statement gets the key in its first placeholder and 0 in
                    // its second.
                    recycle.bindString(1, locationKey);
                    recycle.bindLong(2, 0);
                    roomDatabase.beginTransaction();
                    try {
                        recycle.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        // endTransaction runs even if the delete throws and commits only when
                        // setTransactionSuccessful was reached; the statement is then handed back
                        // for reuse.
                        roomDatabase.endTransaction();
                        deleteByKeyQuery.release(recycle);
                    }
                    String cityKey = city.getLocationKey();
                    Intrinsics.checkNotNullParameter(cityKey, "locationKey");
                    // Evicts the deleted city from the in-memory cache after the database delete.
                    LocationCache.locationCache.remove(cityKey);
                }
            }

        }
        return Unit.INSTANCE;
    }
}
