/*
 * Abstract Room database that declares two DAO accessors and holds shared statics: a lock object,
 * two migrations built with the numbers 1 and 2, and a volatile singleton slot that starts null,
 * so a write to it is seen by every thread.
 */
package com.taltato.weather.db;

import androidx.room.RoomDatabase;

import init.AppInitializer;

import app.weather.db.CityDao;
import app.weather.db.LocationDaoImpl;

import dbsetup.DbMigration;

public abstract class AppDatabase extends RoomDatabase {
    public static final AppInitializer lock = new AppInitializer();

    public static final DbMigration migration1 = new DbMigration(1);

    public static final DbMigration migration2 = new DbMigration(2);

    public static volatile AppDatabase INSTANCE = null;

    public abstract CityDao cityDao();

    public abstract LocationDaoImpl locationDao();
}
