/*
 * Reads and writes rows of location_data through a Room database. Insert, update and delete each
 * open a transaction, pass the entity to an adapter, and commit only if the adapter returns
 * without throwing. Delete rebinds one shared statement for each entity, so a failure part-way
 * rolls back every delete in that call. getAllLocations reads the whole table into a list of
 * LocationEntity.
 */
package app.weather.db;

import android.database.Cursor;

import adapters.InsertionAdapter;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import data.entity.LocationEntity;

public final class LocationDaoImpl {
    public LocationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(this, database, 8);
        // One adapter class serves both roles: kind 0 builds the DELETE by _id, and kind 1 builds
        // the UPDATE OR REPLACE.
        this.deleteAdapter = new LocationMutationAdapter(database, 0);
        this.updateAdapter = new LocationMutationAdapter(database, 1);
    }

    public final RoomDatabase database;
    public final InsertionAdapter insertionAdapter;
    public final LocationMutationAdapter deleteAdapter;
    public final LocationMutationAdapter updateAdapter;

    public final void insert(LocationEntity location) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(location);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public final void update(LocationEntity location) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle is inherited from Room's EntityDeletionOrUpdateAdapter, which binds the
            // entity through LocationMutationAdapter.bind and runs the UPDATE.
            this.updateAdapter.handle(location);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * A call with no arguments still opens and commits a transaction but runs no statement.
     */
    public final void delete(LocationEntity... locations) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            LocationMutationAdapter adapter = this.deleteAdapter;
            adapter.getClass();
            // One statement is acquired for the whole batch and rebound for each entity. Releasing
            // it in finally returns it even if a delete throws, and the outer finally then ends
            // the transaction without committing.
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                for (LocationEntity location : locations) {
                    adapter.bind(statement, location);
                    // The affected-row count is ignored, so an id with no matching row deletes
                    // nothing and does not fail.
                    statement.executeUpdateDelete();
                }
            } finally {
                adapter.release(statement);
            }
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Returns LocationEntity objects in SQLite's row order, or an empty list when the table has no
     * rows.
     */
    public final ArrayList getAllLocations() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM location_data", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, statement, false, null);

        ArrayList result;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int locationKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location_key");
            int cityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "city");
            int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
            int lastTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_time");
            // getCount gives the exact row count, so the list never has to grow.
            ArrayList list = new ArrayList(cursor.getCount());

            while(cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                String locationKey;
                if (cursor.isNull(locationKeyIndex)) {
                    locationKey = null;
                } else {
                    locationKey = cursor.getString(locationKeyIndex);
                }

                String city;
                if (cursor.isNull(cityIndex)) {
                    city = null;
                } else {
                    city = cursor.getString(cityIndex);
                }

                // count and last_time are read as primitives without a null check, unlike the two
                // text columns.
                list.add(new LocationEntity(id, locationKey, city, cursor.getInt(countIndex), cursor.getLong(lastTimeIndex)));
            }

            result = list;
        } finally {
            cursor.close();
            statement.release();
        }

        return result;
    }
}
