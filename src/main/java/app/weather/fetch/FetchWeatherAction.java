/*
 * Two-argument suspend body that checks the city table through the specific-city repository's
 * CityDaoImpl. create builds a fresh copy bound to the same repository for each continuation, and
 * invoke creates one and runs invokeSuspend with Unit, so every run starts from its own instance.
 */
package app.weather.fetch;

import android.database.Cursor;

import checks.Checks;

import continuations.ContinuationHandle;

import coroutines.SuspendBody;

import app.weather.db.CityDaoImpl;

import functions.TwoArgFunction;

import persistence.Database;
import persistence.PooledQuery;

import results.UnitValue;

import runtime.DbQueries;
import runtime.TaskScope;

public final class FetchWeatherAction extends SuspendBody implements TwoArgFunction {
    public final WeatherRepository repository;

    public FetchWeatherAction(WeatherRepository repository, ContinuationHandle continuation) {
        super(2, continuation);
        this.repository = repository;
    }

    @Override
    public final ContinuationHandle create(Object scope, ContinuationHandle continuation) {
        return new FetchWeatherAction(this.repository, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchWeatherAction) this.create((TaskScope) scope, (ContinuationHandle) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    // Returns whether a city of type 0 is stored in city_data.
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result is a failure, before any query runs.
        Checks.throwIfFailure(result);
        CityDaoImpl cityDao = (CityDaoImpl) this.repository.specificCityRepository.dataStore.cityDao;
        boolean notFound = false;
        PooledQuery query = PooledQuery.acquire(0, "SELECT EXISTS (SELECT 1 FROM city_data WHERE city_type = 0)");
        Database database = cityDao.database;
        database.checkNotMainThread();
        Cursor cursor = DbQueries.query(database, query, false);
        int exists;
        try {
            // An empty cursor counts as 0, so no row at all yields false.
            exists = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
        // Only a value of exactly 1 gives true; notFound is never changed, so every other value
        // returns false.
        return exists == 1 ? true : notFound;
    }
}
