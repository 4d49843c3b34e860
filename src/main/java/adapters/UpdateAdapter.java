/*
 * Room's EntityDeletionOrUpdateAdapter calls createQuery for the SQL and bind for each entity.
 * Nullable columns go through InsertionAdapter.bindNullable, so they are bound the same way as on
 * insert.
 */
package adapters;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import data.entity.CityEntity;

/**
 * Updates a row of city_data by its _id (kind 1, the only kind the DAO builds).
 */
public final class UpdateAdapter extends EntityDeletionOrUpdateAdapter<CityEntity> {
    public final Object dao;
    public final int kind;

    public UpdateAdapter(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // The row is matched by _id, and _id is also set to itself, so all six columns are
        // rewritten. OR ABORT rolls back this statement on a constraint failure.
        return "UPDATE OR ABORT `city_data` SET `_id` = ?,`location_key` = ?,`city` = ?,`update_time` = ?,`city_type` = ?,`city_state` = ? WHERE `_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, CityEntity city) {
        statement.bindLong(1, city.id);
        InsertionAdapter.bindNullable(statement, 2, city.getLocationKey());
        InsertionAdapter.bindNullable(statement, 3, city.getCity());
        statement.bindLong(4, city.getUpdateTime());
        InsertionAdapter.bindNullable(statement, 5, city.getCityType());
        InsertionAdapter.bindNullable(statement, 6, city.getCityState());
        // The seventh placeholder fills the WHERE clause. An id that matches no row updates
        // nothing.
        statement.bindLong(7, city.id);
    }
}
