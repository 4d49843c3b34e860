package init;

import android.content.Context;

import androidx.room.Room;

import app.settings.MappedPreferenceFlow;
import app.units.DataStoreProvider;

import com.taltato.weather.db.AppDatabase;

import kotlinx.coroutines.flow.Flow;

/**
 * The database's builder and lock, and the reader of the legacy "nothing-weather-settings" values
 * that the unit and notice stores fall back to.
 */
public final class AppInitializer {

    public static AppDatabase buildDatabase(Context context) {
        // Uses the application context so the database holds no activity. Only migration1 and
        // migration2 are added; without a migration path, Room refuses to open an older version.
        return Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "weather.db")
                .addMigrations(AppDatabase.migration1, AppDatabase.migration2)
                .build();
    }

    // The legacy temperature flag: true for Celsius, null when never stored.
    public Flow<Boolean> isCelsiusFlow(Context context) {
        return new MappedPreferenceFlow(DataStoreProvider.getDataStore(context).getData(), 11);
    }
}
