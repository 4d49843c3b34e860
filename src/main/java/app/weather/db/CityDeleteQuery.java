package app.weather.db;

import i1.z_2;

public final class CityDeleteQuery extends i.d_2 {
    // 0 deletes by location key and city type, any other value deletes by id
    public final int kind;

    public CityDeleteQuery(z_2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String n() {
        // Both statements take bind arguments, so callers must bind two values for kind 0 and one
        // otherwise.
        return this.kind == 0 ? "DELETE FROM city_data WHERE location_key = ? AND city_type = ?" : "DELETE FROM city_data WHERE _id = ?";
    }
}
