package com.taltato.weather.ui.widget.config;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import com.taltato.weather.R;

import common.KotlinHelpers;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import events.ContextAvailableListener;

import app.database.Injector;

import logging.AppLogger;

public final class WidgetConfigActivity extends BaseActivity implements ComponentHolder {
    public final String TAG = "WidgetConfigActivity";
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final int getLayoutId() {
        return R.layout.weather_widget_config_activity;
    }

    public WidgetConfigActivity() {
        // The listener runs once a context is available, before onCreate continues.
        addOnContextAvailableListener(new ContextAvailableListener(this, 4));
    }

    /**
     * Double-checked lazy creation of the activity component manager under componentLock.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return KotlinHelpers.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injector.inject(this);
        // -1 marks a missing widget id; without a valid id the screen closes instead of
        // configuring anything.
        int widgetId = getIntent().getIntExtra("widget_id", -1);
        if (widgetId == -1) {
            finish();
            // finish only schedules closing, so this log still runs before the return.
            AppLogger.errorWithTag(TAG, "Can not found the widgetId from the given intent.");

            return;
        }
        AppLogger.debugWithTag(TAG, "widgetId " + widgetId);
    }
}
