package app.weather.cache;

import app.di.AppComponent;
import app.settings.SettingsRepository;
import com.taltato.weather.db.AppDatabase;
import dagger.hilt.android.EntryPointAccessors;
import di.SettingsEntryPoint;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.RuntimeEnvironment;

/** The located place, which the app keeps across the test classes of one JVM. */
public final class LocatedPlace {
    private LocatedPlace() {
    }

    /** No located city in memory or in the database, and the last fix is old: the next request locates. */
    public static void forget() throws InterruptedException {
        // The in-memory entry. The city_data row below is the other place the located city is
        // kept.
        LocationCache.locationCache.remove("GEO_LOCATION_KEY");
        // The database may not be open yet in this JVM, and then there is no row to delete.
        if (AppDatabase.INSTANCE != null) {
            // city_type 100 marks the located city's row.
            AppDatabase.INSTANCE.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM city_data WHERE city_type = 100");
        }
        SettingsRepository settings = ((AppComponent) EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
                SettingsEntryPoint.class)).getSettingsProvider();
        // A location time of 0 makes the last fix old, so the next request locates anew.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> settings.refreshLocationTime(0, (Continuation) c));
    }
}
