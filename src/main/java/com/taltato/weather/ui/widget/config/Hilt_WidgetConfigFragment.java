/*
 * Base fragment that connects the widget settings preference screen to Hilt. It wraps the host
 * context, injects exactly once on attach, and supplies Hilt's ViewModel factory. Attaching
 * creates componentContext, then inject resolves the component through generatedComponent and
 * hands the subclass to the injector. getContext and onGetLayoutInflater hand that wrapper out
 * afterwards. The Fragment base calls onAttach(Activity) from inside onAttach(Context), so both
 * overrides run on one attach; the null check and the injected flag make the second pass do
 * nothing.
 */
package com.taltato.weather.ui.widget.config;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.weather.display.WeatherUtils;

import widgetsettings.WidgetConfigFragmentInjector;

public abstract class Hilt_WidgetConfigFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {

    /** Context wrapper handed out by {@link #getContext()}. */
    public ContextWrapper componentContext;

    /** Whether the Hilt-generated parts of this Fragment have been injected. */
    public boolean injected = false;

    /** Whether {@link #getContext()} still returns the wrapper when the fragment has no host context. */
    public boolean hasContext;

    /**
     * Created lazily under componentLock. It is volatile so that a thread seeing it non-null also
     * sees a fully built manager.
     */
    public volatile FragmentComponentManager generatedComponent;
    public final Object componentLock = new Object();

    /**
     * Builds the wrapper only once. hasContext records whether the host context passed
     * WeatherUtils.isValidContext at that moment, which getContext relies on later.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            hasContext = WeatherUtils.isValidContext(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A repeated attach is allowed only to the same activity the existing wrapper belongs to;
        // any other activity fails this state check.
        Preconditions.checkState(componentContext == null || FragmentComponentManager
                        .findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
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
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the wrapper makes views inflated by this fragment see the Hilt context
        // instead of the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    private void inject() {
        if (!injected) {
            injected = true;
            // The component has nothing to inject here; it is only resolved.
            WidgetConfigFragmentInjector injector = (WidgetConfigFragmentInjector) generatedComponent();
            WidgetConfigFragment fragment = (WidgetConfigFragment) this;
            injector.injectWidgetConfigFragment(fragment);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips the lock after the first call, and the locked recheck stops two
        // threads from building two managers.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponent.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only while detached and when the wrapper was never marked as holding a
        // valid context; otherwise the wrapper is returned, built on demand.
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }
}
