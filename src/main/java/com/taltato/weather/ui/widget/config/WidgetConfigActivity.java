/*
 * Host activity for the widget settings screen, set up for Hilt injection. Injection runs from a
 * context-available listener registered in the constructor and again in onCreate, where the
 * injected flag makes the second call do nothing. onCreate then requires a widget_id extra and
 * finishes at once when it is missing.
 */
package com.taltato.weather.ui.widget.config;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.taltato.weather.BaseActivity;

import com.taltato.weather.R;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.util.Logger2;

import widgetconfiginjection.WidgetConfigActivityGeneratedInjector;

public final class WidgetConfigActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public final String TAG = "WidgetConfigActivity";
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final int getLayoutId() {
        return R.layout.weather_widget_config_activity;
    }

    public WidgetConfigActivity() {
        // The listener fires while super.onCreate runs, so injection is done before the layout is
        // set.
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final Object generatedComponent() {
        // Same double-checked locking as the fragment base: a volatile field plus a recheck under
        // componentLock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /** Injects once; the activity component has nothing to set here. */
    private void inject() {
        if (!injected) {
            injected = true;
            ((WidgetConfigActivityGeneratedInjector) generatedComponent()).injectWidgetConfigActivity(this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        inject();
        // -1 marks a missing extra. An intent without widget_id yields -1, the activity finishes
        // and logs, and the rest of onCreate is skipped.
        int widgetId = getIntent().getIntExtra("widget_id", -1);
        if (widgetId == -1) {
            finish();
            Logger2.errorWithTag(TAG, "Can not found the widgetId from the given intent.");

            return;
        }
        Logger2.debugWithTag(TAG, "widgetId " + widgetId);
    }
}
