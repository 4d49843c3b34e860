/*
 * Sets up dependency injection for the PreferenceFragmentCompat that WeatherSettingFragment
 * extends. On attach it wraps the context, and the fragment component is built on first request
 * under double-checked locking. inject() fills snackBarUtils by direct construction, not from the
 * component. getContext() and the cloned layout inflater both hand out the wrapped context, and
 * componentManager() returns the holder after making sure it exists.
 */
package com.taltato.weather.ui.settings.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import app.ui.snackbar.SnackBarUtils;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.weather.display.WeatherUtils;


public abstract class Hilt_WeatherSettingFragment extends PreferenceFragmentCompat implements GeneratedComponentManagerHolder {
    /**
     * Made on first need and reused; the cast assumes createContextWrapper returns a
     * FragmentContextWrapper.
     */
    public FragmentContextWrapper componentManager;
    public boolean contextReady;
    /**
     * Volatile for the unlocked first check in generatedComponent().
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();
    /**
     * Keeps inject() to one run, since the base onAttach(Context) also calls onAttach(Activity)
     * and both call inject().
     */
    public boolean injected = false;

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            Context context2 = super.getContext();
            this.contextReady = WeatherUtils.isFragmentContext(context2);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final FragmentContextWrapper contextWrapper = this.componentManager;
        // Throws if the fragment is attached again to a different activity than the one the
        // wrapper was made for.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the wrapped context and so this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The lock is taken only while the holder is null; the second check stops a racing thread
        // from creating a second one.
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Called for its side effect of creating the holder, so the value returned below is never
        // null.
        generatedComponent();
        return componentHolder;
    }

    public final void inject() {
        // The cast limits subclasses to WeatherSettingFragment; snackBarUtils is built directly,
        // so it does not come from the component.
        if (!injected) {
            injected = true;
            ((WeatherSettingFragment) this).snackBarUtils = new SnackBarUtils();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless contextReady is set; otherwise it returns the wrapper,
        // created on demand.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }
}
