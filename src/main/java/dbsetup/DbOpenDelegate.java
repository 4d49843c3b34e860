/*
 * Room open-helper delegate for AppDatabase_Impl that creates, drops and opens city_data,
 * location_data and weather_info. The static createTables holds the schema and is also run by
 * DbMigration and DbAutoMigration, so each upgrade step ends with the same tables.
 */
package dbsetup;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.taltato.weather.db.AppDatabase_Impl;

/**
 * Creates, drops and opens the tables of AppDatabase (city_data, location_data, weather_info) at
 * the given schema version.
 */
public final class DbOpenDelegate extends RoomOpenHelper.Delegate {
    public final AppDatabase_Impl database;
    public final int kind;

    public DbOpenDelegate(AppDatabase_Impl database, int version, int kind) {
        super(version);
        this.database = database;
        this.kind = kind;
    }

    /**
     * Each statement uses IF NOT EXISTS, so on a database that already has a table it leaves that
     * table and its rows untouched.
     */
    public static void createTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `city_data` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_key` TEXT, `city` TEXT, `update_time` INTEGER NOT NULL, `city_type` INTEGER, `city_state` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `location_data` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_key` TEXT, `city` TEXT, `count` INTEGER NOT NULL, `last_time` INTEGER NOT NULL)");
        // location_key is the primary key, so weather_info holds at most one row per location.
        db.execSQL("CREATE TABLE IF NOT EXISTS `weather_info` (`location_key` TEXT NOT NULL, `simple_weather_info` TEXT, `simple_info_last_update_time` INTEGER NOT NULL, `air_quality_info` TEXT, `details_weather_info` TEXT, `details_info_last_update_time` INTEGER NOT NULL, PRIMARY KEY(`location_key`))");
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        createTables(db);
        // Room keeps its schema identity hash in this table alongside the app's tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '19b24b5d6581e6c36b8185cf8d79fad4')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // None of the tables declares a foreign key, so the drop order does not matter.
        db.execSQL("DROP TABLE IF EXISTS `city_data`");
        db.execSQL("DROP TABLE IF EXISTS `location_data`");
        db.execSQL("DROP TABLE IF EXISTS `weather_info`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        this.database.onOpened(db);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
