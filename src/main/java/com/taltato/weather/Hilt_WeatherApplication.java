/*
 * Builds the application's Dagger component and injects the application into it before the rest of
 * onCreate runs. The component manager asks its supplier for the component, and the supplier wraps
 * this application in an ApplicationContextModule. inject then hands this instance, cast to
 * WeatherApplication, to the component's injector, and the injected flag stops it from running
 * more than once.
 */
package com.taltato.weather;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import appinjection.ApplicationGeneratedInjector;

import hiltmodules.ApplicationContextModule;

import hiltinternal.GeneratedComponentManager;
import hiltinternal.UnsafeCasts;

// This class, which does the dependency injection for your Application,
// will be the parent class of your Application.
public abstract class Hilt_WeatherApplication extends Application implements GeneratedComponentManager {
    /**
     * This flag is set before the injector is called, so a second call to inject returns without
     * injecting again.
     */
    public boolean injected = false;

    public final ApplicationComponentManager componentManager =
        new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                // The application itself becomes the context that the module supplies, so any
                // binding needing the application context receives this instance.
                return DaggerWeatherApplicationComponent.builder()
                    .applicationContextModule(new ApplicationContextModule( Hilt_WeatherApplication.this)).build();
            }
        });

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((ApplicationGeneratedInjector) generatedComponent()).injectApplication(UnsafeCasts.<WeatherApplication>unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so a subclass that calls super.onCreate first
        // finds its fields already set.
        inject();
        super.onCreate();
    }
}
