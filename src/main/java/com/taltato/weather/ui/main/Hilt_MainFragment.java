/*
 * Wires dependency injection into the main fragment. Either attach callback creates one context
 * wrapper tied to this fragment and then injects the fields a single time through the fragment
 * component. The component manager is built lazily under double-checked locking, and the injection
 * casts the component it returns. getContext hands out the wrapper instead of the host context,
 * and the layout inflater is cloned onto a wrapper, so inflated views resolve through the same
 * component. The default view-model factory is routed through Hilt's factories so that injected
 * view models can be built.
 */
package com.taltato.weather.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.di.FragmentCImpl;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the main fragment (generated code, written by hand as the favourites fragment's
 * base is): it wraps the context, builds the fragment component lazily from the activity's and
 * injects the fields once.
 */
public abstract class Hilt_MainFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created on first need and then kept for the fragment's life; onAttach(Activity) compares its
     * activity with the new one.
     */
    private ContextWrapper componentContext;
    /**
     * Read once, when the wrapper is made; it decides what getContext returns while the fragment
     * is detached.
     */
    private boolean disableGetContextFix;
    /**
     * Volatile so that the unlocked first check in componentManager sees a fully built instance.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Both attach overloads call inject, so this flag keeps the fields from being injected twice.
     */
    private boolean injected = false;

    /**
     * Only the first call builds the wrapper; later calls keep it even if the host context has
     * changed.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment reattached to another activity would keep a stale wrapper.
        Preconditions.checkState(componentContext == null
                || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context that resolves to the fragment component
        // rather than only the activity's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // When detached, this returns null like a plain fragment; with the fix disabled, it goes
        // on and returns the kept wrapper instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked: the lock is taken only while no manager exists, so concurrent first
        // calls still create just one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the component call, so a nested attach cannot inject again.
            injected = true;
            ((FragmentCImpl) generatedComponent()).injectMainFragment(UnsafeCasts.<MainFragment>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is tried for annotated view models; the fragment's own default is the
        // fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
