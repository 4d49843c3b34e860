package app.di.builder;

import app.core.AppInitializer;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * The root component's builder: the application-context module and the two app modules, which
 * AppComponentFactory fills in when they are missing.
 */
public final class ModuleBuilder {
    public ApplicationContextModule appModule;
    public AppInitializer cacheMap;
    public AppInitializer dataCache;

    /**
     * The argument is ignored. Modules are set on the fields directly, and AppComponentFactory
     * fills the missing ones.
     */
    public ModuleBuilder(Object unused) {
    }
}
