/*
 * Hosts the weather settings screen in a collapsing-toolbar layout. onCreate adjusts insets
 * handling on API 35 and above, sets the toolbar title, and installs the platform Toolbar as the
 * action bar with a back indicator. It also gives the title view a click listener that receives a
 * debug flag read from a system property. Choosing the home item sends a back press through the
 * OnBackPressedDispatcher.
 */
package com.taltato.weather.ui.settings.main;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.taltato.weather.R;

import app.ui.dialog.WindowInsetsListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import app.ui.settings.ComponentActivityBase;
import app.ui.settings.DebugClickListener;

import app.util.ClassCache;
import app.util.ReflectionCacheHolder;

public final class SettingsActivity extends ComponentActivityBase {
    public static final int REQUEST_NONE = 0;
    public int tapCount;

    @Override
    public final int getLayoutId() {
        return R.layout.weather_settings_activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean areEqual = false;
        // On API 35 and above, an insets listener goes on the content view unless the
        // navigation_mode secure setting is 2; a missing setting reads as 0, so the listener is
        // then installed. Below API 35 no listener is set.
        if (Build.VERSION.SDK_INT >= 35) {
            if (Settings.Secure.getInt(getContentResolver(), "navigation_mode", 0) == 2) {
                areEqual = true;
            }
            if (!areEqual) {
                View viewFindViewById = findViewById(android.R.id.content);
                viewFindViewById.setOnApplyWindowInsetsListener(new WindowInsetsListener(3, this));
            }
        }

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The layout may lack the collapsing toolbar, in which case no title is set.
        if (collapsingToolbarLayout != null) {
            String string = getString(R.string.settings_title);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.settings_title)");
            // Up to API 34 the title is upper-cased with Locale.ROOT, so the result does not
            // depend on the device locale; from API 35 it is shown as written.
            if (!(Build.VERSION.SDK_INT > 34)) {
                String upperCase = string.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                collapsingToolbarLayout.setTitle(upperCase);

            } else {
                collapsingToolbarLayout.setTitle(string);
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This is the platform ActionBar, so getActionBar(), not the support version, returns it.
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            actionBar.setHomeAsUpIndicator(R.drawable.ic_actionbar_back);
        }
        ClassCache classCache = ReflectionCacheHolder.classCache;

        // The property is read through the cached reflector for SystemProperties, and its value
        // alone decides the debug flag below.
        Object objFindMethod = classCache.getReflector(ClassCache.class.getClassLoader(), "android.os.SystemProperties").findMethod(String.class).invoke("ro.boot.ntdebug");

        // isDebug is true only when the result is the String "1"; a null or non-String result
        // gives false.
        String str = objFindMethod instanceof String ? (String) objFindMethod : null;
        boolean isDebug = Intrinsics.areEqual(str, "1");

        // Looked up again by the same id as above; without a collapsing toolbar, no debug listener
        // is set.
        CollapsingToolbarLayout titleView = findViewById(R.id.collapsing_toolbar);
        if (titleView != null) {
            titleView.setOnClickListener(new DebugClickListener(this, isDebug));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            // Goes through the dispatcher so registered back callbacks get the press before the
            // default finish.
            getOnBackPressedDispatcher().onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
