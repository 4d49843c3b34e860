package com.taltato.weather.db;

import android.content.Context;

import checks.Checks;

import roomdb.DatabaseConfig;
import roomdb.SchemaOpenHelper;
import roomdb.TableTracker;

import migration.BaseMigration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sqlite.HelperConfig;
import sqlite.SqlOpenHelper;

import app.weather.db.CityDao;
import app.weather.db.CityDaoImpl;
import app.weather.db.LocationDaoImpl;

import dbsetup.DbAutoMigration;
import dbsetup.DbMigration;
import dbsetup.DbOpenDelegate;

public final class AppDatabase_Impl extends AppDatabase {
    public static final int DEFAULT_VALUE = 0;
    public volatile LocationDaoImpl cityDao;
    public volatile CityDaoImpl weatherDao;

    @Override
    public final Set getAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(CityDao.class, Collections.emptyList());
        hashMap.put(LocationDaoImpl.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap linkedHashMap) {
        return Arrays.asList(new BaseMigration[]{new DbAutoMigration(1), new DbMigration(3)});
    }

    @Override
    public final TableTracker createTableTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new TableTracker(this, hashMap, hashMap2, "location_data", "weather_info", "city_data");
    }

    @Override
    public final SqlOpenHelper createOpenHelper(DatabaseConfig configuration) {
        SchemaOpenHelper openHelper = new SchemaOpenHelper(configuration, new DbOpenDelegate(this, 5, 1), "19b24b5d6581e6c36b8185cf8d79fad4", "5f845c481728d7cb782bbdfc47330a15");
        Context context = configuration.context;
        Checks.checkNotNullParameter(context, "context");
        return configuration.factory.create(new HelperConfig(context, configuration.name, openHelper, false, false));
    }

    @Override
    public final CityDao weatherDao() {
        CityDaoImpl cityDaoImpl;
        if (this.weatherDao != null) {
            return this.weatherDao;
        }
        synchronized (this) {
            try {
                if (this.weatherDao == null) {
                    this.weatherDao = new CityDaoImpl(this);
                }
                cityDaoImpl = this.weatherDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return cityDaoImpl;
    }

    @Override
    public final LocationDaoImpl cityDao() {
        LocationDaoImpl locationDaoImpl;
        if (this.cityDao != null) {
            return this.cityDao;
        }
        synchronized (this) {
            try {
                if (this.cityDao == null) {
                    this.cityDao = new LocationDaoImpl(this);
                }
                locationDaoImpl = this.cityDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return locationDaoImpl;
    }
}
