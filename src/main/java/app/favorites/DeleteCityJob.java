package app.favorites;

import android.database.Cursor;

import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

import app.weather.cache.LocationCache;

import app.weather.citydb.LocationDataStore;

import continuations.Continuation;

import coroutines.CoroutineHelpers;
import coroutines.CoroutineScope;

import app.weather.db.CityDaoImpl;

import data.entity.CityEntity;

import functions.Function2;

import intrinsics.Checks;

import lang.Unit;

import app.util.Logger2;

import sql.SqlDatabase;
import sql.SqlStatement;

import sqlite.SqlWriteStatement;

import statements.StatementPool;

import suspending.SuspendLambda;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Deletes a favourite city by id, off the main thread.
 */
public final class DeleteCityJob extends SuspendLambda implements Function2 {
    public final int cityId;
    public final FavoriteCitiesViewModel viewModel;

    public DeleteCityJob(int i, FavoriteCitiesViewModel favoriteCitiesViewModel, Continuation continuation) {
        super(2, continuation);
        this.cityId = i;
        this.viewModel = favoriteCitiesViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteCityJob(this.cityId, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DeleteCityJob deleteCityJob = (DeleteCityJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        deleteCityJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Checks.throwOnFailure(obj);
        boolean loggingEnabled = Logger2.ENABLED;
        int i = this.cityId;
        Logger2.debug("FCVModel", "delete favourite city id: " + i);
        LocationDataStore locationdatastore = this.viewModel.specificCityRepository.dataStore;
        CityDaoImpl cityDaoImpl = (CityDaoImpl) locationdatastore.cityDao;
        cityDaoImpl.getClass();
        // Loads the row first so its state and location key are known before deleting.
        SqlStatement acquire = SqlStatement.acquire(1, "SELECT * FROM city_data WHERE _id = ?");
        long id = i;
        acquire.bindLong(1, id);
        SqlDatabase sqldatabase = cityDaoImpl.database;
        // Blocking database calls are not allowed inside a suspending transaction.
        sqldatabase.assertNotSuspendingTransaction();
        Cursor query = CoroutineHelpers.query(sqldatabase, acquire, false);
        CityEntity cityEntity;
        try {
            int columnIndexOrThrow = CoroutineHelpers.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CoroutineHelpers.getColumnIndexOrThrow(query, "location_key");
            int columnIndexOrThrow3 = CoroutineHelpers.getColumnIndexOrThrow(query, "city");
            int columnIndexOrThrow4 = CoroutineHelpers.getColumnIndexOrThrow(query, "update_time");
            int columnIndexOrThrow5 = CoroutineHelpers.getColumnIndexOrThrow(query, "city_type");
            int columnIndexOrThrow6 = CoroutineHelpers.getColumnIndexOrThrow(query, "city_state");
            cityEntity = null;
            // A missing id leaves cityEntity null, and nothing is deleted.
            if (query.moveToFirst()) {
                int i2 = query.getInt(columnIndexOrThrow);
                // Nullable columns are checked before they are read.
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                long j = query.getLong(columnIndexOrThrow4);
                Integer valueOf = query.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow5));
                Integer valueOf2 = query.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow6));
                cityEntity = new CityEntity(i2, string, string2, j, valueOf, valueOf2);
            }
        } finally {
            query.close();
            acquire.release();
        }
        if (cityEntity != null) {
            Integer cityState = cityEntity.getCityState();
            // A city in state 1 is only re-indexed, never deleted.
            if (cityState == null || cityState.intValue() != 1) {
                CityDaoImpl deleteDao = (CityDaoImpl) locationdatastore.cityDao;
                SqlDatabase deleteDatabase = deleteDao.database;
                deleteDatabase.assertNotSuspendingTransaction();
                StatementPool deleteQuery = deleteDao.deleteByIdQuery;
                SqlWriteStatement statement = deleteQuery.acquire();
                statement.bindLong(1, id);
                // The delete runs in a transaction and is committed only if executeUpdate returns
                // without throwing.
                deleteDatabase.beginTransaction();
                try {
                    statement.executeUpdate();
                    deleteDatabase.setTransactionSuccessful();
                } finally {
                    deleteDatabase.endTransaction();
                    // The pooled statement is returned after the transaction ends.
                    deleteQuery.release(statement);
                }
                ConcurrentHashMap cityCache = LocationCache.cityCache;
                String locationKey = cityEntity.getLocationKey();
                // The location key must not be null here; a row without one throws after it has
                // already been deleted.
                Checks.checkNotNullParameter(locationKey, "locationKey");
                LocationCache.locationKeyCache.remove(locationKey);
            } else {
                // Rows in state 1 are moved to index 2 by location key instead.
                locationdatastore.updateLocationIndex(2, cityEntity.getLocationKey());
            }
        }
        return Unit.INSTANCE;
    }
}
