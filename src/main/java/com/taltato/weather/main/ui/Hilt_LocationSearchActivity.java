/*
 * Injects LocationSearchActivity's dependencies as soon as the activity's context becomes
 * available. The listener added in the constructor calls inject, which gets the component from
 * componentManager, builds it on first use, and hands this activity, cast to
 * LocationSearchActivity, to the component's injector once.
 */
package com.taltato.weather.main.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import maininjection.LocationSearchActivityGeneratedInjector;

import hiltinternal.GeneratedComponentManager;
import hiltinternal.UnsafeCasts;

import hiltlifecycle.DefaultViewModelFactories;

// Base class that injects the activity's dependencies once its context is available.
public abstract class Hilt_LocationSearchActivity extends AppCompatActivity implements GeneratedComponentManager {
  /**
   * Holds the single manager for this activity. It is written only under componentLock and read
   * without the lock, which is why it is volatile.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_LocationSearchActivity() {
    registerInjectListener();
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Each context callback lands here, and the injected flag turns any call after the first
        // into a no-op.
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked creation: the first test keeps the fast path lock-free, and the second, taken
    // under the lock, lets only one thread build the manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    // Not final, so a subclass can supply a different manager. componentManager still calls it
    // only once.
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((LocationSearchActivityGeneratedInjector) generatedComponent()).injectLocationSearchActivity(UnsafeCasts.<LocationSearchActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The base factory is passed to DefaultViewModelFactories.getActivityFactory, and its result
    // becomes the factory that ViewModelProvider uses for this activity.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
