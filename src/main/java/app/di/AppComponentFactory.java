/*
 * Builds the application's AppComponent from the object it is given: a context module wrapping
 * that application, plus two AppInitializer instances, each created here if the builder left it
 * null.
 */
package app.di;

import app.di.builder.ModuleBuilder;

import app.core.AppInitializer;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public final class AppComponentFactory implements ComponentSupplier {

    @Override
    public final AppComponent get() {
        ModuleBuilder builder = new ModuleBuilder((Object) null);
        // value must be the application passed to the constructor; any other type fails this cast
        // with ClassCastException.
        builder.appModule = new ApplicationContextModule((BaseWeatherApplication)this.value);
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

    public AppComponentFactory(Object value) {
        this.value = value;
    }

    public final Object value;

}
