package com.taltato.weather.ui.settings.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import common.Support;

import core.PendingDialog;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.FragmentContextWrapper;

import app.di.FragmentCImpl;

import app.weather.display.WeatherUtils;

import hilt.ComponentHolder;

import settings.WeatherSettingComponent;

/**
 * Hilt base for the settings preference fragment: it wraps the context, builds the component
 * lazily and injects fields once.
 */
public abstract class Hilt_WeatherSettingFragment extends PreferenceFragmentCompat implements ComponentHolder {
    public FragmentContextWrapper componentManager;
    public boolean contextReady;
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * The wrapper is built only once; contextReady records whether the base context was a fragment
     * context.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new FragmentContextWrapper(context, this);
            Context context2 = super.getContext();
            this.contextReady = WeatherUtils.isFragmentContext(context2);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        mCalled = true;
        final FragmentContextWrapper contextWrapper = this.componentManager;
        // Reattaching is allowed only to the same activity; a retained fragment moving to a new
        // activity would keep a stale wrapper.
        Support.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // The cloned inflater uses the wrapper so that inflated views see the fragment's injection
        // context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field, so the manager is created once even with
        // concurrent callers.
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
        // Injection runs only once even though both attach paths reach here.
        if (!injected) {
            injected = true;
            WeatherSettingComponent component = (WeatherSettingComponent) generatedComponent();
            ((WeatherSettingFragment) this).pendingDialog = (PendingDialog) ((FragmentCImpl) component).singletonC.pendingDialogProvider.get();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Support.fixDefaultViewModelProviderFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Null is returned before attach unless a fragment context was already recorded.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }
}
