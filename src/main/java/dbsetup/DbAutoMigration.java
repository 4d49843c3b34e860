package dbsetup;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The step 3→4 of AppDatabase ("WeatherAutoMigration3To4"): the weather cache moved out of the
 * weather_info rows; the rows stay for the cache migration to read.
 */
public final class DbAutoMigration extends Migration {
    public final int kind;

    public DbAutoMigration(int kind) {
        // Always 3→4, whatever the kind; kind is only kept.
        super(3, 4);
        this.kind = kind;
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // Only creates the missing tables; existing tables and their rows stay as they are.
        DbOpenDelegate.createTables(db);
    }
}
