package app.weather.db;

import android.database.Cursor;

import adapters.InsertionAdapter;
import adapters.UpdateAdapter;

import i1.d0_2;
import i1.z_2;

import data.entity.CityEntity;
import n8.y_2;

public final class CityDaoImpl implements CityDao {
    public final z_2 database;
    public final InsertionAdapter insertionAdapter;
    public final UpdateAdapter updateAdapter;
    public final CityDeleteQuery deleteByLocationKeyStatement;
    public final CityDeleteQuery deleteByIdStatement;

    public CityDaoImpl(z_2 database) {
        this.database = database;
        // The 7 and 1 pick which statement the shared adapter classes build for the city table.
        this.insertionAdapter = new InsertionAdapter(this, database, 7);
        this.updateAdapter = new UpdateAdapter(this, database, 1);
        this.deleteByLocationKeyStatement = new CityDeleteQuery(database, 0);
        this.deleteByIdStatement = new CityDeleteQuery(database, 1);
    }

    /**
     * The update runs inside a transaction so a failure rolls back; it is marked successful only
     * if no exception is thrown, and the finally always ends it.
     */
    public final void upsert(CityEntity city) {
        this.database.b();
        this.database.c();

        try {
            this.updateAdapter.u(city);
            this.database.p();
        } finally {
            this.database.l();
        }

    }

    public final kotlinx.coroutines.flow.f_2 observeCities() {
        // GROUP BY location_key collapses duplicates to one row per key; MAX picks the newest
        // update_time and highest city_type. Rows with city_state above 1 are skipped, and
        // capitals (type 100) sort first, then oldest update first.
        d0_2 statement = d0_2.a(0, "SELECT _id,location_key,city,MAX(update_time) AS update_time,MAX(city_type) AS city_type FROM city_data WHERE city_state <= 1 GROUP BY location_key ORDER BY city_type DESC,update_time ASC");
        String[] tables = new String[]{"city_data"};
        CityListQuery query = new CityListQuery(this, statement);
        z_2 db = this.database;
        // Passing city_data as the observed table makes the flow re-run the query whenever that
        // table changes.
        c8.a_2.u(db, "db");
        return new kotlinx.coroutines.flow.f_2(new i1.f_2(false, db, tables, query, null));
    }

    public final CityEntity findCapital() {
        // Only the first matching row is returned; if several rows have type 100 the choice among
        // them is unspecified.
        d0_2 statement = d0_2.a(0, "SELECT * FROM city_data WHERE city_type = 100");
        this.database.b();
        Cursor cursor = y_2.z0(this.database, statement, false);
        CityEntity entity;
        try {
            int idIndex = y_2.Z(cursor, "_id");
            int locationKeyIndex = y_2.Z(cursor, "location_key");
            int cityIndex = y_2.Z(cursor, "city");
            int updateTimeIndex = y_2.Z(cursor, "update_time");
            int cityTypeIndex = y_2.Z(cursor, "city_type");
            int cityStateIndex = y_2.Z(cursor, "city_state");
            // Stays null when no row matches, so callers must handle a missing city.
            entity = null;
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idIndex);
                String locationKey = cursor.isNull(locationKeyIndex) ? null : cursor.getString(locationKeyIndex);
                String city = cursor.isNull(cityIndex) ? null : cursor.getString(cityIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                Integer cityType = cursor.isNull(cityTypeIndex) ? null : Integer.valueOf(cursor.getInt(cityTypeIndex));
                Integer cityState = cursor.isNull(cityStateIndex) ? null : Integer.valueOf(cursor.getInt(cityStateIndex));
                entity = new CityEntity(id, locationKey, city, updateTime, cityType, cityState);
            }
        } finally {
            cursor.close();
            // Unlike observeCities, these one-shot lookups release the statement as soon as the
            // cursor closes.
            statement.u();
        }
        return entity;
    }

    public final CityEntity findByLocationKey(String locationKey) {
        d0_2 statement = d0_2.a(1, "SELECT * FROM city_data WHERE location_key = ?");
        // locationKey is bound without a null check, unlike findPrimaryByLocationKey.
        statement.x(1, locationKey);
        this.database.b();
        Cursor cursor = y_2.z0(this.database, statement, false);
        CityEntity entity;
        try {
            int idIndex = y_2.Z(cursor, "_id");
            int locationKeyIndex = y_2.Z(cursor, "location_key");
            int cityIndex = y_2.Z(cursor, "city");
            int updateTimeIndex = y_2.Z(cursor, "update_time");
            int cityTypeIndex = y_2.Z(cursor, "city_type");
            int cityStateIndex = y_2.Z(cursor, "city_state");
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
            statement.u();
        }
        return entity;
    }

    public final CityEntity findPrimaryByLocationKey(String locationKey) {
        d0_2 statement = d0_2.a(1, "SELECT * FROM city_data WHERE location_key = ? AND city_type = 0");
        // A null key binds SQL NULL, and "= NULL" never matches, so null input always returns
        // null.
        if (locationKey == null) {
            statement.P(1);
        } else {
            statement.x(1, locationKey);
        }

        this.database.b();
        Cursor cursor = y_2.z0(this.database, statement, false);
        CityEntity entity;
        try {
            int idIndex = y_2.Z(cursor, "_id");
            int locationKeyIndex = y_2.Z(cursor, "location_key");
            int cityIndex = y_2.Z(cursor, "city");
            int updateTimeIndex = y_2.Z(cursor, "update_time");
            int cityTypeIndex = y_2.Z(cursor, "city_type");
            int cityStateIndex = y_2.Z(cursor, "city_state");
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
            statement.u();
        }
        return entity;
    }
}
