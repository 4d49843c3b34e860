package app.weather.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CityDeleteQuery extends SharedSQLiteStatement {
    // 0 deletes by location key and city type, any other value deletes by id
    public final int kind;

    public CityDeleteQuery(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Both statements take bind arguments, so callers must bind two values for kind 0 and one
        // otherwise.
        return this.kind == 0 ? "DELETE FROM city_data WHERE location_key = ? AND city_type = ?" : "DELETE FROM city_data WHERE _id = ?";
    }
}
