/*
 * Room's EntityInsertionAdapter asks createQuery for the SQL and calls bind for each entity. Here
 * the kind fixed at construction picks both the statement and the entity class that bind casts to,
 * so the two must agree. The static bindNullable helper is shared with UpdateAdapter, so nullable
 * columns are bound the same way on insert and update.
 */
package adapters;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import data.entity.CityEntity;
import data.entity.LocationEntity;

/**
 * Inserts rows of city_data (kind 7) or location_data (kind 8); the _id is left to the table.
 */
public final class InsertionAdapter extends EntityInsertionAdapter<Object> {
    public final Object dao;
    public final int kind;

    public InsertionAdapter(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Any kind other than 7 gets the location_data statement. nullif(?, 0) turns a bound id of
        // 0 into NULL, so SQLite assigns the rowid. A non-zero id is inserted as given, and with
        // OR ABORT a clashing id aborts the statement.
        return this.kind == 7
                ? "INSERT OR ABORT INTO `city_data` (`_id`,`location_key`,`city`,`update_time`,`city_type`,`city_state`) VALUES (nullif(?, 0),?,?,?,?,?)"
                : "INSERT OR ABORT INTO `location_data` (`_id`,`location_key`,`city`,`count`,`last_time`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The cast follows kind, so an entity of the other class throws ClassCastException. The
        // bind indexes follow the column order of the statement in createQuery.
        if (this.kind == 7) {
            CityEntity city = (CityEntity) entity;
            statement.bindLong(1, city.id);
            bindNullable(statement, 2, city.getLocationKey());
            bindNullable(statement, 3, city.getCity());
            statement.bindLong(4, city.getUpdateTime());
            bindNullable(statement, 5, city.getCityType());
            bindNullable(statement, 6, city.getCityState());
        } else {
            LocationEntity location = (LocationEntity) entity;
            statement.bindLong(1, location.id);
            bindNullable(statement, 2, location.getLocationKey());
            bindNullable(statement, 3, location.getCity());
            statement.bindLong(4, location.getCount());
            statement.bindLong(5, location.getLastTime());
        }
    }

    /**
     * A null value binds SQL NULL and an Integer binds as a long. Anything else is cast to String,
     * so a value of another type, such as a Long, throws ClassCastException.
     */
    static void bindNullable(SupportSQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Integer) {
            statement.bindLong(index, (Integer) value);
        } else {
            statement.bindString(index, (String) value);
        }
    }
}
