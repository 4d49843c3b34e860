/*
 * Deletes one favourite city by id on a background coroutine. It reads the row from city_data, and
 * unless its city_state is 1 it deletes the row in a transaction and drops its location key from
 * LocationCache. A row with state 1 is passed to the data store's updateLocationIndex with 2
 * instead. If the id has no row, nothing changes.
 */
package app.favorites;

import android.database.Cursor;

import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

import app.weather.cache.LocationCache;

import app.weather.citydb.LocationDataStore;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.weather.db.CityDaoImpl;

import data.entity.CityEntity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import app.util.Logger2;

import java.util.concurrent.ConcurrentHashMap;

public final class DeleteCityJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int cityId;
    public final FavoriteCitiesViewModel viewModel;

    public DeleteCityJob(int i, FavoriteCitiesViewModel favoriteCitiesViewModel, Continuation continuation) {
        super(2, continuation);
        this.cityId = i;
        this.viewModel = favoriteCitiesViewModel;
    }

    /**
     * Each run gets a fresh instance that carries the same id and view model with the new
     * continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteCityJob(this.cityId, this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invokeSuspend has no suspension points, so the whole delete runs synchronously inside
        // invoke, which then returns Unit.
        DeleteCityJob deleteCityJob = (DeleteCityJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        deleteCityJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in by the caller is rethrown before any database work starts.
        ResultKt.throwOnFailure(obj);
        boolean loggingEnabled = Logger2.debugEnabled;
        int i = this.cityId;
        Logger2.debugWithTag("FCVModel", "delete favourite city id: " + i);
        LocationDataStore locationdatastore = this.viewModel.specificCityRepository.getDataStore();
        CityDaoImpl cityDaoImpl = (CityDaoImpl) locationdatastore.getCityDataDao();
        cityDaoImpl.getClass();
        // The query has a single argument slot, filled with the city id widened to long.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM city_data WHERE _id = ?", 1);
        long id = i;
        acquire.bindLong(1, id);
        RoomDatabase sqldatabase = cityDaoImpl.database;
        // Room checks that this thread is not inside a suspending transaction before running a
        // blocking query.
        sqldatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(sqldatabase, acquire, false, null);
        CityEntity cityEntity;
        try {
            // These lookups throw if the cursor lacks any of the expected columns, so a schema
            // mismatch fails here rather than reading wrong data.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "location_key");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "city");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "update_time");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "city_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "city_state");
            cityEntity = null;
            // Only the first row is read. An empty result leaves cityEntity null, and the job then
            // ends without deleting anything.
            if (query.moveToFirst()) {
                int i2 = query.getInt(columnIndexOrThrow);
                // Nullable text and integer columns are checked with isNull, so a SQL NULL becomes
                // a Java null rather than a default value.
                String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                long j = query.getLong(columnIndexOrThrow4);
                Integer valueOf = query.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow5));
                Integer valueOf2 = query.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow6));
                cityEntity = new CityEntity(i2, string, string2, j, valueOf, valueOf2);
            }
        } finally {
            // The cursor is closed and the query is released even if reading a column throws.
            query.close();
            acquire.release();
        }
        if (cityEntity != null) {
            Integer cityState = cityEntity.getCityState();
            // A city in state 1 is only re-indexed, never deleted.
            if (cityState == null || cityState.intValue() != 1) {
                CityDaoImpl deleteDao = (CityDaoImpl) locationdatastore.getCityDataDao();
                RoomDatabase deleteDatabase = deleteDao.database;
                deleteDatabase.assertNotSuspendingTransaction();
                SharedSQLiteStatement deleteQuery = deleteDao.deleteByIdStatement;
                // The shared statement is acquired here and handed back in the finally block
                // below, whether or not the delete succeeds.
                SupportSQLiteStatement statement = deleteQuery.acquire();
                statement.bindLong(1, id);
                // The delete runs in a transaction and is committed only if executeUpdateDelete
                // returns without throwing.
                deleteDatabase.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    deleteDatabase.setTransactionSuccessful();
                } finally {
                    deleteDatabase.endTransaction();
                    deleteQuery.release(statement);
                }
                // The cache entry is removed only after the transaction has ended, so the row and
                // its cached location go away together.
                ConcurrentHashMap cityCache = LocationCache.locationCache;
                String locationKey = cityEntity.getLocationKey();
                // A row without a location key has no cached location to drop.
                if (locationKey != null) {
                    cityCache.remove(locationKey);
                }
            } else {
                // The row is kept and only the location key and the value 2 are passed on; a null
                // key is passed unchanged.
                locationdatastore.updateLocationIndex(2, cityEntity.getLocationKey());
            }
        }
        return Unit.INSTANCE;
    }
}
