/*
 * Resolves the activity component for WidgetLocationPickActivity once its context becomes
 * available. The constructor registers a listener that calls inject, and inject uses the injected
 * flag so the component is requested only once. getDefaultViewModelProviderFactory passes the base
 * factory through DefaultViewModelFactories for this activity's view models.
 */
package com.taltato.weather.widget;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.taltato.weather.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.di.ActivityCImpl;

import dagger.hilt.android.internal.managers.ActivityComponentManager;


import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Base class that injects the activity's dependencies once its context is available.
public abstract class Hilt_WidgetLocationPickActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Created lazily under componentLock. It is volatile so readers that skip the lock see a
   * complete manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Registering here, before any lifecycle callback, ensures the listener is present when the
   * context becomes available.
   */
  public Hilt_WidgetLocationPickActivity() {
    registerInjectListener();
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // The outer null test lets later calls return without locking. The inner test, under the lock,
    // lets only the first thread create the manager.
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
    // Overridable, but componentManager calls it at most once, so one manager serves this
    // activity.
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // The screen has no injected field; the component is resolved for its view-model factory.
      ActivityCImpl component = (ActivityCImpl) generatedComponent();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
