package app.weather.db;

import i1.h_2;
import i1.z_2;

import data.entity.LocationEntity;

/**
 * Deletes (kind 0) or updates (any other kind) rows of the location_data table
 */
public final class LocationMutationAdapter extends h_2 {
    public final int kind;

    public LocationMutationAdapter(z_2 database, int kind) {
        // The adapter's n() supplies the SQL, so kind decides which statement is built.
        super(database, 0);
        this.kind = kind;
    }

    @Override
    public final String n() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `location_data` WHERE `_id` = ?";
            default:
                // OR REPLACE lets the update overwrite a row whose unique values clash instead of
                // failing.
                return "UPDATE OR REPLACE `location_data` SET `_id` = ?,`location_key` = ?,`city` = ?,`count` = ?,`last_time` = ? WHERE `_id` = ?";
        }
    }

    @Override
    public final void t(n1.h_2 statement, Object entity) {
        bind(statement, (LocationEntity)entity);
    }

    public final void bind(n1.h_2 statement, LocationEntity location) {
        switch (this.kind) {
            case 0:
                // Delete binds only the id; bind index 1 matches the single placeholder.
                statement.A(1, location.id);
                return;
            default:
                statement.A(1, location.id);
                if (location.getLocationKey() == null) {
                    statement.P(2);
                } else {
                    statement.x(2, location.getLocationKey());
                }

                if (location.getCity() == null) {
                    statement.P(3);
                } else {
                    statement.x(3, location.getCity());
                }

                statement.A(4, location.getCount());
                statement.A(5, location.getLastTime());
                // The sixth placeholder is the WHERE id, so a row keeps its _id unless the entity
                // changed it.
                statement.A(6, location.id);
                return;
        }
    }
}
