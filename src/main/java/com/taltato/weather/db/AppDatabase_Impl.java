/*
 * Concrete Room database whose overrides Room calls to build the open helper, the invalidation
 * tracker, the migration list and the table wipe, while callers reach the DAOs through lazily
 * created, cached accessors. createOpenHelper wraps a RoomOpenHelper around the configured SQLite
 * factory, so opening the file runs the delegate, which per the note below calls onOpened to keep
 * the handle, start the tracker and fire the callbacks. Both DAO fields are volatile and are
 * created under this object's monitor.
 */
package com.taltato.weather.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.weather.db.CityDao;
import app.weather.db.CityDaoImpl;
import app.weather.db.LocationDaoImpl;

import dbsetup.DbAutoMigration;
import dbsetup.DbMigration;
import dbsetup.DbOpenDelegate;

public final class AppDatabase_Impl extends AppDatabase {
    public static final int DEFAULT_VALUE = 0;
    public volatile LocationDaoImpl locationDao;
    public volatile CityDaoImpl cityDao;

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migration needs a spec, so Room gets an empty set.
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning neither needs type converters.
        HashMap hashMap = new HashMap();
        hashMap.put(CityDao.class, Collections.emptyList());
        hashMap.put(LocationDaoImpl.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return Arrays.asList(new Migration[]{new DbAutoMigration(1), new DbMigration(3)});
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // The two empty maps mean no shadow tables and no views, so only the three named tables
        // are watched for changes.
        return new InvalidationTracker(this, hashMap, hashMap2, "location_data", "weather_info", "city_data");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two strings are the identity and legacy hashes RoomOpenHelper checks against the
        // schema hash stored in the file when it opens.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new DbOpenDelegate(this, 5, 1), "19b24b5d6581e6c36b8185cf8d79fad4", "5f845c481728d7cb782bbdfc47330a15");
        Context context = configuration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // RoomOpenHelper is installed as the callback, so creating, upgrading and opening the file
        // all pass through it and the delegate.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(openHelper).build());
    }

    @Override
    public final CityDao cityDao() {
        CityDaoImpl cityDaoImpl;
        // Fast path without locking once the DAO exists; the volatile field makes a published
        // instance visible to other threads.
        if (this.cityDao != null) {
            return this.cityDao;
        }
        synchronized (this) {
            try {
                // Re-checked under the lock, so two threads racing past the first check still
                // create only one instance.
                if (this.cityDao == null) {
                    this.cityDao = new CityDaoImpl(this);
                }
                cityDaoImpl = this.cityDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return cityDaoImpl;
    }

    @Override
    public final LocationDaoImpl locationDao() {
        LocationDaoImpl locationDaoImpl;
        if (this.locationDao != null) {
            return this.locationDao;
        }
        synchronized (this) {
            try {
                if (this.locationDao == null) {
                    this.locationDao = new LocationDaoImpl(this);
                }
                locationDaoImpl = this.locationDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return locationDaoImpl;
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes run in one transaction, so either every table is emptied or none
            // is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `city_data`");
            db.execSQL("DELETE FROM `location_data`");
            db.execSQL("DELETE FROM `weather_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction ends; VACUUM is skipped while an outer
            // transaction is still open, since SQLite refuses VACUUM inside a transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    // Called by the open delegate: what Room's generated onOpen does with the protected members.
    public final void onOpened(SupportSQLiteDatabase db) {
        // The handle is stored and the tracker set up before any callback sees the open database.
        this.mDatabase = db;
        internalInitInvalidationTracker(db);
        if (this.mCallbacks != null) {
            for (Callback callback : this.mCallbacks) {
                callback.onOpen(db);
            }
        }
    }
}
