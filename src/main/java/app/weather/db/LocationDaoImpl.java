package app.weather.db;

import android.database.Cursor;

import adapters.InsertionAdapter;

import i1.d0_2;
import i1.z_2;

import java.util.ArrayList;

import n1.h_2;

import data.entity.LocationEntity;
import n8.y_2;

public final class LocationDaoImpl {
    public LocationDaoImpl(z_2 database) {
        this.database = database;
        // 8 selects the location-table insert statement in the shared insertion adapter.
        this.insertionAdapter = new InsertionAdapter(this, database, 8);
        this.deleteAdapter = new LocationMutationAdapter(database, 0);
        this.updateAdapter = new LocationMutationAdapter(database, 1);
    }

    public final z_2 database;
    public final InsertionAdapter insertionAdapter;
    public final LocationMutationAdapter deleteAdapter;
    public final LocationMutationAdapter updateAdapter;

    /**
     * All deletes share one compiled statement and one transaction, so the batch succeeds or rolls
     * back as a whole; an empty array commits nothing.
     */
    public final void delete(LocationEntity... locations) {
        this.database.b();
        this.database.c();

        try {
            LocationMutationAdapter adapter = this.deleteAdapter;
            adapter.getClass();
            h_2 statement = adapter.c();
            try {
                for (LocationEntity location : locations) {
                    adapter.t(statement, location);
                    // Each bound row is executed before the next entity rebinds the same
                    // statement.
                    statement.I();
                }
            } finally {
                // The statement goes back to the adapter even when a bind or execute throws.
                adapter.q(statement);
            }
            this.database.p();
        } finally {
            this.database.l();
        }

    }

    public final ArrayList getAllLocations() {
        d0_2 statement = d0_2.a(0, "SELECT * FROM location_data");
        this.database.b();
        Cursor cursor = y_2.z0(this.database, statement, false);

        ArrayList result;
        try {
            int idIndex = y_2.Z(cursor, "_id");
            int locationKeyIndex = y_2.Z(cursor, "location_key");
            int cityIndex = y_2.Z(cursor, "city");
            int countIndex = y_2.Z(cursor, "count");
            int lastTimeIndex = y_2.Z(cursor, "last_time");
            // Column indices are looked up by name, so this survives column reordering in SELECT
            // *.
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

                // count and last_time are read without null checks, so a NULL there reads as 0.
                list.add(new LocationEntity(id, locationKey, city, cursor.getInt(countIndex), cursor.getLong(lastTimeIndex)));
            }

            result = list;
        } finally {
            cursor.close();
            statement.u();
        }

        return result;
    }
}
