/*
 * Reads and writes rows of the city_data table through a Room database. Each write runs inside a
 * transaction that is marked successful only after the adapter call returns, so a thrown exception
 * ends the transaction without committing. Each single-row lookup maps the first cursor row into a
 * CityEntity and returns null when nothing matches, closing the cursor and releasing the query in
 * a finally block. observeCities instead hands its query to CityListQuery and returns a Flow that
 * Room re-runs whenever city_data changes.
 */
package app.weather.db;

import android.database.Cursor;

import adapters.InsertionAdapter;
import adapters.UpdateAdapter;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

import data.entity.CityEntity;

public final class CityDaoImpl implements CityDao {
    public final RoomDatabase database;
    public final InsertionAdapter insertionAdapter;
    public final UpdateAdapter updateAdapter;
    public final CityDeleteQuery deleteByLocationKeyStatement;
    public final CityDeleteQuery deleteByIdStatement;

    public CityDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(this, database, 7);
        this.updateAdapter = new UpdateAdapter(this, database, 1);
        // Kind 0 builds the delete by location key and city type; kind 1 builds the delete by _id.
        this.deleteByLocationKeyStatement = new CityDeleteQuery(database, 0);
        this.deleteByIdStatement = new CityDeleteQuery(database, 1);
    }

    public final void insert(CityEntity city) {
        // Room's check rejects this blocking call when it is made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(city);
            // This is reached only if the insert did not throw; without it, endTransaction rolls
            // the insert back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public final void upsert(CityEntity city) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Follows the same transaction pattern as insert, but the entity goes to the update
            // adapter's handle method.
            this.updateAdapter.handle(city);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    public final Flow<List<CityEntity>> observeCities() {
        // Merges rows that share a location_key and skips rows whose city_state is above 1, then
        // sorts by type descending and time ascending. Each MAX is computed on its own, so a group
        // with (update_time 100, type 100) and (update_time 200, type 0) yields update_time 200
        // and city_type 100, which come from different rows.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT _id,location_key,city,MAX(update_time) AS update_time,MAX(city_type) AS city_type FROM city_data WHERE city_state <= 1 GROUP BY location_key ORDER BY city_type DESC,update_time ASC", 0);
        String[] tables = new String[]{"city_data"};
        // The statement is not released here, because CityListQuery runs it again for each
        // emission of the Flow.
        CityListQuery query = new CityListQuery(this, statement);
        RoomDatabase db = this.database;
        Intrinsics.checkNotNullParameter(db, "db");
        // The false flag runs the callable outside a transaction, and the tables array names
        // city_data as the table whose changes trigger a new query.
        return CoroutinesRoom.createFlow(db, false, tables, query);
    }

    public final CityEntity findCapital() {
        // There is no ORDER BY, so if several rows have city_type 100, whichever one SQLite
        // returns first is used.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM city_data WHERE city_type = 100", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        CityEntity entity;
        try {
            // Columns are found by name because SELECT * follows the table layout; a missing
            // column throws before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int locationKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_key");
            int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int cityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_type");
            int cityStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_state");
            entity = null;
            // moveToFirst is false on an empty result, which leaves entity null.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idIndex);
                // Only the text, type and state columns are null-checked; _id and update_time go
                // straight into primitive values.
                String locationKey = cursor.isNull(locationKeyIndex) ? null : cursor.getString(locationKeyIndex);
                String city = cursor.isNull(cityIndex) ? null : cursor.getString(cityIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                Integer cityType = cursor.isNull(cityTypeIndex) ? null : Integer.valueOf(cursor.getInt(cityTypeIndex));
                Integer cityState = cursor.isNull(cityStateIndex) ? null : Integer.valueOf(cursor.getInt(cityStateIndex));
                entity = new CityEntity(id, locationKey, city, updateTime, cityType, cityState);
            }
        } finally {
            // Closing the cursor and releasing the acquired query in finally happens even if a
            // column lookup throws.
            cursor.close();
            statement.release();
        }
        return entity;
    }

    public final CityEntity findByLocationKey(String locationKey) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM city_data WHERE location_key = ?", 1);
        // Unlike findPrimaryByLocationKey, there is no null branch here, so the key is always
        // bound as a string.
        statement.bindString(1, locationKey);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        CityEntity entity;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int locationKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_key");
            int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int cityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_type");
            int cityStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_state");
            entity = null;
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idIndex);
                String key = cursor.isNull(locationKeyIndex) ? null : cursor.getString(locationKeyIndex);
                String city = cursor.isNull(cityIndex) ? null : cursor.getString(cityIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                Integer cityType = cursor.isNull(cityTypeIndex) ? null : Integer.valueOf(cursor.getInt(cityTypeIndex));
                Integer cityState = cursor.isNull(cityStateIndex) ? null : Integer.valueOf(cursor.getInt(cityStateIndex));
                entity = new CityEntity(id, key, city, updateTime, cityType, cityState);
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return entity;
    }

    public final CityEntity findPrimaryByLocationKey(String locationKey) {
        // Because SQL `location_key = NULL` never matches, a null key binds NULL and the query
        // finds no rows, so the method returns null.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM city_data WHERE location_key = ? AND city_type = 0", 1);
        if (locationKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, locationKey);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        CityEntity entity;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int locationKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_key");
            int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
            int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int cityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_type");
            int cityStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city_state");
            entity = null;
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idIndex);
                String key = cursor.isNull(locationKeyIndex) ? null : cursor.getString(locationKeyIndex);
                String city = cursor.isNull(cityIndex) ? null : cursor.getString(cityIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                Integer cityType = cursor.isNull(cityTypeIndex) ? null : Integer.valueOf(cursor.getInt(cityTypeIndex));
                Integer cityState = cursor.isNull(cityStateIndex) ? null : Integer.valueOf(cursor.getInt(cityStateIndex));
                entity = new CityEntity(id, key, city, updateTime, cityType, cityState);
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return entity;
    }
}
