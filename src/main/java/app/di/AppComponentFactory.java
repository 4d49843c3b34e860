package app.di;

import app.di.builder.ModuleBuilder;

import app.core.AppInitializer;
import app.core.ValueFinder;

import app.module.AppModule;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import app.keys.CacheKey;
import app.cache.ExpiringCache;
import app.timing.CacheDefaults;

public final class AppComponentFactory implements ValueFinder {

    /**
     * Builds the root component from the application held in value; this cast fails if the factory
     * was built with a non-application value.
     */
    public final AppComponent createComponent() {
        ModuleBuilder builder = new ModuleBuilder((Object) null);
        builder.appModule = new AppModule((BaseWeatherApplication)this.value);
        // The builder starts empty, so both checks always fill in new initializers here.
        if(builder.cacheMap == null) {
            AppInitializer initializer = new AppInitializer();
            builder.cacheMap = (AppInitializer)initializer;
        }

        if(builder.dataCache == null) {
            AppInitializer initializer = new AppInitializer();
            builder.dataCache = (AppInitializer)initializer;
        }
        return new AppComponent(builder.appModule, (AppInitializer) builder.cacheMap, (AppInitializer) builder.dataCache);
    }

    // Delegates to the wrapped finder and wraps its result in an Optional.
    @Override
    public final Object findCachedValue(Object key) {
        CacheKey cacheKey = (CacheKey) key;
        // A null result from the wrapped finder becomes an empty Optional rather than null.
        return java.util.Optional.ofNullable(((ValueFinder)this.value).findCachedValue(cacheKey));
    }

    /**
     * The no-argument form wraps an expiring cache whose time to live is counted in minutes.
     */
    public AppComponentFactory() {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        ExpiringCache cache = new ExpiringCache(CacheDefaults.DEFAULT_TTL, timeUnit);
        this.value = cache;
    }

    public AppComponentFactory(Object value) {
        this.value = value;
    }

    public final Object value;

}
