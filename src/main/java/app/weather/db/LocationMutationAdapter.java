/*
 * Supplies the SQL and parameter binding that Room's EntityDeletionOrUpdateAdapter uses for
 * location_data. The kind field selects both the statement in createQuery and the matching bind
 * layout, so the two switches must stay in step.
 */
package app.weather.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import data.entity.LocationEntity;

/**
 * Deletes (kind 0) or updates (any other kind) rows of the location_data table
 */
public final class LocationMutationAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;

    public LocationMutationAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `location_data` WHERE `_id` = ?";
            default:
                // _id is both set (parameter 1) and matched (parameter 6), so the row keeps its
                // id, and OR REPLACE replaces a conflicting row instead of aborting.
                return "UPDATE OR REPLACE `location_data` SET `_id` = ?,`location_key` = ?,`city` = ?,`count` = ?,`last_time` = ? WHERE `_id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Room calls this generic overload, and the cast throws ClassCastException for anything
        // other than a LocationEntity.
        bind(statement, (LocationEntity)entity);
    }

    public final void bind(SupportSQLiteStatement statement, LocationEntity location) {
        switch (this.kind) {
            case 0:
                // The DELETE has a single placeholder, so only the id is bound.
                statement.bindLong(1, location.id);
                return;
            default:
                statement.bindLong(1, location.id);
                // For example, a location with id 4, a null key and a city name binds 4, NULL, the
                // city, count, last_time and then 4 again.
                if (location.getLocationKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, location.getLocationKey());
                }

                if (location.getCity() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, location.getCity());
                }

                statement.bindLong(4, location.getCount());
                statement.bindLong(5, location.getLastTime());
                statement.bindLong(6, location.id);
                return;
        }
    }
}
