/*
 * Gives FavoriteCitiesFragment its dependency injection: on attach it wraps the fragment's
 * context, builds the fragment component on first request, and injects the pendingStateChecker
 * field once. The same wrapped context is returned from getContext() and used for cloned layout
 * inflaters, so views the fragment inflates see the component too. The component holder is created
 * under double-checked locking on componentLock.
 */
package com.taltato.weather.ui.main.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import app.di.FragmentCImpl;

import app.weather.display.PendingStateChecker;
import app.weather.display.WeatherUtils;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_FavoriteCitiesFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentManager;
    /**
     * Computed from the raw context when the wrapper is made; getContext() uses it to decide
     * whether to return the wrapper while the raw context is null.
     */
    public boolean contextReady;
    /**
     * Volatile so the unlocked first check in generatedComponent() sees a fully built holder.
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();
    /**
     * The base Fragment's onAttach(Context) calls onAttach(Activity) when the host is an activity,
     * so inject() runs twice per attach; this flag makes the second call do nothing.
     */
    public boolean injected = false;

    private void ensureComponentManager() {
        // The wrapper is built once and kept across later attaches.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = WeatherUtils.isFragmentContext(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.componentManager;
        // A second attach must be to the same activity the wrapper was made for; otherwise
        // checkState throws with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with the wrapped context, so views it inflates are tied to this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the lock is taken only while the holder is still null, and the inner
        // check stops two threads from both creating it.
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            // The cast means only FavoriteCitiesFragment may extend this class; any other subclass
            // throws ClassCastException here.
            Object component = generatedComponent();
            ((FavoriteCitiesFragment) this).pendingStateChecker = (PendingStateChecker) ((FragmentCImpl) component).singletonC.locationPickProvider.get();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models created for this fragment come through the
        // injection factories.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Before attach, and unless contextReady is set, null is returned just as the base
        // Fragment returns it; otherwise the wrapper is returned, and it is created if needed.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }
}
