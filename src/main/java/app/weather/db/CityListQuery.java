/*
 * Runs the grouped city query built by CityDaoImpl.observeCities and maps every row into a
 * CityEntity. Room calls call again each time the Flow needs fresh results, reusing the same
 * statement.
 */
package app.weather.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import data.entity.CityEntity;

public final class CityListQuery implements Callable<List<CityEntity>> {
    public final CityDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public CityListQuery(CityDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final List<CityEntity> call() {
        ArrayList result;
        Cursor cursor = DBUtil.query(this.dao.database, statement, false, null);
        try {
            int count = cursor.getCount();
            result = new ArrayList(count);

            while(cursor.moveToNext()) {
                // Columns are read by position in the SELECT order of observeCities (0 _id, 1
                // location_key, 2 city, 3 update_time, 4 city_type), so changing that select list
                // means changing these indexes.
                int id = cursor.getInt(0);
                String locationKey;
                if (cursor.isNull(1)) {
                    locationKey = null;
                } else {
                    locationKey = cursor.getString(1);
                }

                String city;
                if (cursor.isNull(2)) {
                    city = null;
                } else {
                    city = cursor.getString(2);
                }

                long updateTime = cursor.getLong(3);
                Integer cityType;
                if (cursor.isNull(4)) {
                    cityType = null;
                } else {
                    cityType = cursor.getInt(4);
                }

                // The query selects no city_state column, so every entity in this list has a null
                // state.
                result.add(new CityEntity(id, locationKey, city, updateTime, cityType, (Integer)null));
            }
        } finally {
            // Only the cursor is closed here; the statement stays acquired so later calls can run
            // it again.
            cursor.close();
        }

        return result;
    }

    // The statement is released only once the query object is collected
    @Override
    public final void finalize() {
        this.statement.release();
    }
}
