/*
 * Preference screen that edits one home-screen widget's settings: the alert indicator switch and a
 * choice between a located (geo) city and a picked specific city. onCreatePreferences binds the
 * rows and their click handlers, and onCreate loads the stored setting and follows the ViewModel's
 * located city. onResume may start a fresh location lookup. onPause writes the rows back,
 * refreshes the widget if the setting changed and logs analytics events. The widget id is read
 * from the host activity's intent each time, and hostContext, set in onAttach, must exist before
 * anything reads settings or checks permissions.
 */
package com.taltato.weather.ui.widget.config;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataScope;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;


import com.taltato.ui.support.NtCustSwitchPreference;
import com.taltato.weather.R;
import com.taltato.weather.WeatherApplication;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.repositories.bean.WidgetSettingBean;
import com.taltato.weather.ui.dialog.BaseDialogFragment;
import com.taltato.weather.ui.dialog.PermissionDialogFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.activity.result.contract.ActivityResultContracts;

import app.weather.api.CoroutineScopes;

import app.ui.dialog.DialogListener;

import entrypoints.TrackerKey;
import com.taltato.weather.ui.widget.search.WidgetLocationPickActivity;

import cardwidget.client.FunctionReferenceAdapter;

import app.di.AppComponent;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import app.util.Logger2;

import app.analytics.EventTracker;

import app.weather.display.WeatherUtils;

import app.widget3.ApplyWidgetSettingsAction;
import app.widget3.GeoLocationRefresherKt;
import app.widget3.PreferenceToggleSyncKt;
import app.widget3.WidgetConfigResultCallback;
import app.widget3.WidgetSettingManager;
import app.widget3.WidgetPreferenceClickHandler;
import app.widget3.WidgetSettingLoaderKt;
import app.widget3.WidgetStateUpdaterKt;

import app.widget2.WidgetRefreshLambda;

public final class WidgetConfigFragment extends Hilt_WidgetConfigFragment implements DialogListener {

    public final String TAG = "WidgetSettingFragment";

    /**
     * Rows found by key in onCreatePreferences. Each may be null, and every use checks for that.
     */
    public NtCustSwitchPreference alertIndicatorPreference;
    public RadioPreference geoPreference;
    public RadioPreference specificPreference;

    public WidgetInfoPreference infoPreference;
    /**
     * Baseline for onPause. While it is null, onPause writes nothing; otherwise an edited setting
     * that differs from it triggers the refresh and the events.
     */
    public WidgetSettingBean savedSetting;

    public final ViewModelLazy viewModel;

    /**
     * Set true in onDialogConfirmed just before background location is requested, and cleared in
     * onStop.
     */
    public boolean locationPermissionGranted;
    public final ActivityResultLauncher backgroundPermissionLauncher;
    public final ActivityResultLauncher permissionRequestLauncher;

    public PermissionDialogFragment permissionDialog;
    /**
     * Set in onAttach. Every reader throws UninitializedPropertyAccessException while it is null,
     * as a Kotlin lateinit property would.
     */
    public Context hostContext;

    public WidgetConfigFragment() {
        ActivityResultContracts.RequestPermission requestPermissionsContract;

        // The owner is the fragment itself, so the ViewModel lives in this fragment's store. It is
        // built by the Hilt-aware factory from
        // Hilt_WidgetConfigFragment.getDefaultViewModelProviderFactory.
        Function0<WidgetConfigFragment> ownerProducer = () -> this;
        kotlin.Lazy<WidgetConfigFragment> owner = WeatherUtils.createOwnerHolder(ownerProducer);
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(WidgetSettingsViewModel.class),
                () -> owner.getValue().getViewModelStore(),
                () -> owner.getValue().getDefaultViewModelCreationExtras(),
                () -> owner.getValue().getDefaultViewModelProviderFactory());

        // Launchers are registered in the constructor because registering after the fragment is
        // created is not allowed.
        // The picker's result comes back as an ActivityResult.
        permissionRequestLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new WidgetConfigResultCallback(this, 0));

        requestPermissionsContract = new ActivityResultContracts.RequestPermission();
        // The single-permission result goes to the same callback class, built with 1 instead of 0.
        backgroundPermissionLauncher = registerForActivityResult(
                requestPermissionsContract,
                new WidgetConfigResultCallback(this, 1));
    }

    /**
     * Only confirmation acts; hide, cancel and show are ignored.
     */
    @Override
    public final void onDialogHidden(DialogFragment dialog) {
    }

    @Override
    public final void onDialogCancelled(BaseDialogFragment fragment) {
    }

    @Override
    public final void onDialogShown(DialogFragment dialog) {
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Clearing here means the flag from a permission request never carries over a stop.
        locationPermissionGranted = false;
    }

    public static final int DEFAULT_INT = 0;

    /**
     * Reads widget_id from the intent extras and falls back to 0 when the intent, its extras or
     * the key is missing. WidgetConfigActivity uses -1 as its fallback for the same key.
     */
    public static int getWidgetId(Intent intent) {
        Bundle extras;
        int intExtra;

        if (intent != null) {
            extras = intent.getExtras();
        } else {
            extras = null;
        }
        if (extras != null) {
            intExtra = extras.getInt(
                    "widget_id",
                    DEFAULT_INT);
        } else {
            intExtra = DEFAULT_INT;
        }
        return intExtra;
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Keeps the plain host context, not the wrapper that getContext returns, for settings
        // access, permission checks and intents.
        hostContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Locations parcelableExtra;
        Integer integerExtra;

        int widgetId;
        Intent intent;

        super.onCreate(savedInstanceState);

        Activity activity = getActivity();

        if (activity != null) {
            intent = activity.getIntent();
        } else {
            intent = null;
        }

        widgetId = getWidgetId(intent);

        Activity activity2 = getActivity();
        if (activity2 != null) {
            Intent intent2 = activity2.getIntent();
            if (intent2 != null) {
                // The city picked by the launcher, or null when the intent has none.
                parcelableExtra = intent2.getParcelableExtra(
                        "specific_location_pick",
                        Locations.class);
            } else {
                parcelableExtra = null;
            }
        } else {
            parcelableExtra = null;
        }

        Activity activity3 = getActivity();
        if (activity3 != null) {
            Intent intent3 = activity3.getIntent();
            if (intent3 != null) {
                // Defaults to -1 when the intent lacks the extra, but is null when there is no
                // activity or intent, so ApplyWidgetSettingsAction can see three cases.
                integerExtra = intent3.getIntExtra("specific_location_type", -1);
            } else {
                integerExtra = null;
            }
        } else {
            integerExtra = null;
        }

        ViewModelLazy viewModelLazy = viewModel;
        // Reading the lazy value creates the ViewModel on first use. The loader captures it
        // together with this widget id.
        WidgetSettingsViewModel value = (WidgetSettingsViewModel) viewModelLazy.getValue();
        final int settingWidgetId = widgetId;
        Function2<LiveDataScope<WidgetSettingBean>, Continuation<? super Unit>, Object> loader =
                (scope, cont) -> WidgetSettingLoaderKt.loadWidgetSetting(scope, value, settingWidgetId, cont);
        EmptyCoroutineContext coroutineContext = EmptyCoroutineContext.INSTANCE;
        // The loader starts when the LiveData gets an active observer. It keeps running for 5000
        // ms after the last observer goes inactive, then is cancelled.
        LiveData<WidgetSettingBean> settingLiveData = CoroutineLiveDataKt.liveData(
                coroutineContext,
                5000L,
                loader);
        ApplyWidgetSettingsAction applyAction = new ApplyWidgetSettingsAction(
                widgetId,
                this,
                parcelableExtra,
                integerExtra);
        // Observed with the fragment's lifecycle, so ApplyWidgetSettingsAction receives the
        // setting only while the fragment is at least started.
        settingLiveData.observe(this, applyAction::invoke);

        MutableLiveData<Locations> state = ((WidgetSettingsViewModel) viewModelLazy.getValue()).state;
        // The located city is the geo row's summary and the widget's geo city.
        state.observe(this, location -> {
            // Saves with requestLocationUpdate true. A null location passes null city and country,
            // which selects one of the fallback summaries in setGeoLocationSummary.
            saveSpecificLocation(location, true);
            setGeoLocationSummary(this, location != null ? location.getCity() : null, location != null ? location.getCountry() : null);
        });
    }

    @Override
    public final void onPause() {
        int location;

        Context context;
        int id;

        String name;

        super.onPause();
        // Nothing is written back until a baseline setting exists.
        if (savedSetting != null) {
            Activity activity = getActivity();

            Intent intent;
            if (activity != null) {
                intent = activity.getIntent();
            } else {
                intent = null;
            }

            id = getWidgetId(intent);

            ConcurrentHashMap cache = WidgetSettingManager.cache;
            {
                context = hostContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("hostContext");
                    throw null;
                }

                // Reads the widget's stored setting, then overwrites its alert flag and location
                // type from the rows before comparing it with savedSetting.
                WidgetSettingBean settings = WidgetSettingManager.getWidgetSetting(
                        context,
                        id);

                // A missing switch row counts as indicator on.
                boolean isShowRedIndicator = true;

                TwoStatePreference alertIndicator = alertIndicatorPreference;
                if (alertIndicator != null) {
                    isShowRedIndicator = alertIndicator.isChecked();
                }
                settings.setShowRedIndicator(isShowRedIndicator);

                RadioPreference preference = geoPreference;
                if (preference != null) {
                    // Uses the bound checkbox when there is one, else the model flag. For example,
                    // geo checked gives 1, and 1 ^ 1 stores type 0.
                    location = (preference.checkBox != null ? preference.checkBox.isChecked() : preference.checked) ? 1 : 0;
                } else {
                    location = 0;
                }

                // A checked geo option maps to location type 0, otherwise type 1.
                settings.setLocationType(location ^ 1);
                if (settings.isGeoType()) {
                    if (!hasBackgroundLocationPermission()) {
                        BuildersKt.launch(
                                CoroutineScopes.mainScope,
                                EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT,
                                (scope, cont) -> WidgetStateUpdaterKt.updateWidgetState(this, settings, cont));
                    }
                }

                // Intrinsics.areEqual compares with equals, so the refresh and both events happen
                // only when the edited setting differs from the baseline.
                if (!Intrinsics.areEqual(settings, savedSetting)) {
                    Logger2.debugWithTag(
                            TAG,
                            "widget " + settings.getId() + " config is changed ," +
                                    "so update widget cardInfo, locationKey " +
                                    settings.getWidgetLocationKey() +
                                    ", locationName " + settings.getWidgetLocationName() +
                                    ", isShowRedIndicator " + settings.isShowRedIndicator() +
                                    ", " + settings.getLocationType() + '~');

                    Context context2 = hostContext;
                    if (context2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hostContext");
                        throw null;
                    }
                    final int refreshId = id;
                    // The widget refresh runs on the IO scope, so onPause does not wait for it.
                    BuildersKt.launch(
                            CoroutineScopes.ioScope,
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            (scope, cont) -> new WidgetRefreshLambda(
                                    context2,
                                    settings,
                                    refreshId).invoke(scope, cont));

                    // The event tracker is fetched from the application's entry point each time an
                    // event is logged.
                    Application application = WeatherApplication.application;
                    Intrinsics.checkNotNull(application);
                    EventTracker tracker = (EventTracker) ((AppComponent) (TrackerKey) EntryPointAccessors.fromApplication(
                                    application,
                                    TrackerKey.class))
                            .eventTracker();
                    int isShowRedIndicator2;
                    // mode is 1 when the indicator is shown and 0 otherwise.
                    if (settings.isShowRedIndicator()) {
                        isShowRedIndicator2 = 1;
                    } else {
                        isShowRedIndicator2 = 0;
                    }
                    tracker.getClass();
                    Bundle bundle = new Bundle();
                    bundle.putInt("widget_id", id);
                    bundle.putInt("mode", isShowRedIndicator2);
                    tracker.logEvent(bundle, "weather_alert_indicator_setting");

                    Application application2 = WeatherApplication.application;
                    Intrinsics.checkNotNull(application2);
                    EventTracker tracker2 = (EventTracker) ((AppComponent) (TrackerKey) EntryPointAccessors.fromApplication(
                                    application2,
                                    TrackerKey.class))
                            .eventTracker();

                    // A geo type, or a specific type with no stored name, is logged as "default";
                    // otherwise the specific city name is logged.
                    if (settings.getLocationType() == 0 || (name = settings.getSpecificLocationName()) == null) {
                        name = "default";
                    }

                    tracker2.getClass();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("widget_id", id);
                    bundle2.putString("location_type", name);
                    tracker2.logEvent(bundle2, "weather_location_setting");
                }
            }
        }
    }

    @Override
    public final void onResume() {
        int id;
        boolean z;
        int isAllow;
        EventTracker tracker;

        super.onResume();

        Activity activity = getActivity();

        if (activity != null) {
            id = getWidgetId(activity.getIntent());
        } else {
            // With no activity the id falls back to 0.
            id = getWidgetId((Intent) null);
        }

        ConcurrentHashMap cache = WidgetSettingManager.cache;
        Context context = hostContext;
        if (context != null) {
            WidgetSettingBean settings = WidgetSettingManager.getWidgetSetting(context, id);

            // isDefaultType is 1 only for location type 0.
            int isDefaultType = 1;
            if (settings.getLocationType() != 0) {
                isDefaultType = 0;
            }

            z = TextUtils.isEmpty(settings.getWidgetLocationKey());

            if (hasBackgroundLocationPermission()) {
                isAllow = 1;
            } else {
                isAllow = 0;
            }

            // Forces a location lookup only for a geo widget that has no stored location key and
            // has background permission. For example, type 0 with an empty key and permission
            // granted calls updatePermissionState(true).
            if (isDefaultType != 0 && z && isAllow != 0) {
                updatePermissionState(true);
            }

            Application application = WeatherApplication.application;
            Intrinsics.checkNotNull(application);
            tracker = (EventTracker) ((AppComponent) (TrackerKey) EntryPointAccessors.fromApplication(
                            application,
                            TrackerKey.class))
                    .eventTracker();

            Activity activity2 = getActivity();
            int trackedId = activity2 != null ?
                    getWidgetId(activity2.getIntent()) :
                    getWidgetId((Intent) null);

            if (hasBackgroundLocationPermission()) {
                isAllow = 1;
            } else {
                isAllow = 0;
            }

            tracker.getClass();
            Bundle bundle = new Bundle();
            bundle.putInt("widget_id", trackedId);
            bundle.putInt("is_allow", isAllow);
            // Logged on every resume, whichever branch ran above.
            tracker.logEvent(bundle, "weather_permission");

            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("hostContext");
        throw null;
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        FunctionReferenceAdapter callbackAdapter;

        // Rows can only be found after the XML is inflated; a key missing from it leaves the
        // matching field null.
        setPreferencesFromResource(
                R.xml.widget_setting_preferences,
                rootKey);

        alertIndicatorPreference = (NtCustSwitchPreference) findPreference("pref_alert_indicators");
        geoPreference = (RadioPreference) findPreference("pref_location_geo");
        specificPreference = (RadioPreference) findPreference("pref_location_specific");

        infoPreference = (WidgetInfoPreference) findPreference("pref_info_desciption");

        // One adapter is shared by the three click handlers, and each handler gets a distinct
        // number, 0, 1 or 2, matching its row.
        callbackAdapter = new FunctionReferenceAdapter(
                5,
                this);

        Preference preference = alertIndicatorPreference;
        if (preference != null) {
            preference.setOnPreferenceClickListener(new WidgetPreferenceClickHandler(
                            callbackAdapter,
                            0));
        }

        preference = geoPreference;
        if (preference != null) {
            preference.setOnPreferenceClickListener(new WidgetPreferenceClickHandler(
                            callbackAdapter,
                            1));
        }

        RadioPreference specificPref = specificPreference;
        if (specificPref != null) {
            specificPref.setOnPreferenceClickListener(new WidgetPreferenceClickHandler(
                            callbackAdapter,
                            2));
        }

        // The icon goes through permissionRequestLauncher, so the picker's result reaches the
        // WidgetConfigResultCallback built with 0.
        if (specificPref != null) {
            // The row's icon always opens the location picker.
            specificPref.clickListener = v -> permissionRequestLauncher.launch(
                    new Intent(hostContext, WidgetLocationPickActivity.class));
        }

        // Launched on the lifecycle scope, so the toggle sync is cancelled when the fragment is
        // destroyed.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, cont) -> PreferenceToggleSyncKt.syncPreferenceToggle(this, cont));
    }

    @Override
    public final void onDialogConfirmed(BaseDialogFragment fragment) {
        Context context;

        Context ctx = hostContext;
        if (ctx != null) {
            // checkSelfPermission returns only granted or denied, so "not denied" means granted.
            // With fine and coarse both granted, background location is requested; if either is
            // missing, the app settings page opens instead.
            if (ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED) {
                Context ctx2 = hostContext;
                if (ctx2 != null) {
                    if (ctx2.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_DENIED) {
                        locationPermissionGranted = true;
                        backgroundPermissionLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                        return;
                    }
                }

                context = hostContext;
                if (context != null) {
                    WeatherUtils.openAppSettings(context);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("hostContext");
                    throw null;
                }

            }
        }

        context = hostContext;
        if (context != null) {
            WeatherUtils.openAppSettings(context);
            return;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("hostContext");
            throw null;
        }

    }

    /**
     * Static, and given the fragment explicitly. With both names non-empty the summary is "city,
     * region" ("Paris", "France" gives "Paris, France"). Otherwise it is the no-permission text
     * when background location is missing, else the no-data text. The permission branch needs
     * hostContext even when the geo row is absent.
     */
    public static final void setGeoLocationSummary(WidgetConfigFragment fragment, String cityName, String regionName) {
        Object[] argsArray;
        String summary;

        RadioPreference preference;
        if (!TextUtils.isEmpty(cityName) &&
                !TextUtils.isEmpty(regionName)) {

            Object[] args = new Object[2];
            args[0] = cityName;
            args[1] = regionName;
            argsArray = Arrays.copyOf(
                    args,
                    2);

            summary = String.format(
                            "%s, %s",
                            argsArray);

            Intrinsics.checkNotNullExpressionValue(
                    summary,
                    "format(format, *args)");

            preference = fragment.geoPreference;
            if (preference != null) {
                preference.setSummaryText(summary);
            }
        } else if (!fragment.hasBackgroundLocationPermission()) {

            preference = fragment.geoPreference;
            if (preference != null) {

                summary = fragment.getString(
                        R.string.weather_config_geo_no_permission);

                Intrinsics.checkNotNullExpressionValue(
                        summary,
                        "getString(R.string.weath\u2026config_geo_no_permission)");

                preference.setSummaryText(summary);
            }
        } else {
            preference = fragment.geoPreference;
            if (preference != null) {

                summary = fragment.getString(
                        R.string.weather_config_geo_no_data);

                Intrinsics.checkNotNullExpressionValue(
                        summary,
                        "getString(R.string.weather_config_geo_no_data)");

                preference.setSummaryText(summary);
            }
        }
    }

    /**
     * Only ACCESS_BACKGROUND_LOCATION is checked. A call before onAttach throws the
     * uninitialized-property exception.
     */
    public final boolean hasBackgroundLocationPermission() {
        Context ctx = hostContext;
        if (ctx != null) {
            return ctx.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        Intrinsics.throwUninitializedPropertyAccessException("hostContext");
        throw null;
    }

    /**
     * Runs on the ViewModel's scope with the Default dispatcher, so the lookup is not tied to the
     * fragment's lifecycle and is cancelled only when the ViewModel is cleared.
     */
    public final void updatePermissionState(boolean forceLocate) {
        WidgetSettingsViewModel vm = (WidgetSettingsViewModel) viewModel.getValue();
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(vm),
                Dispatchers.getDefault(),
                CoroutineStart.DEFAULT,
                (scope, cont) -> GeoLocationRefresherKt.refreshGeoLocation(vm, forceLocate, cont));
    }

    /**
     * Keeps the pair exclusive: geo gets z and specific gets !z, both in the model flag and in any
     * bound checkbox, so the next bind shows the same state.
     */
    public final void setGeoSelected(boolean z) {
        RadioPreference preference = geoPreference;
        if (preference != null) {
            preference.checked = z;

            if (preference.checkBox != null) {
                preference.checkBox.setChecked(z);
            }
        }

        preference = specificPreference;
        if (preference != null) {
            preference.checked = !z;

            if (preference.checkBox != null) {
                preference.checkBox.setChecked(preference.checked);
            }
        }
    }

    /**
     * Same format rule as the geo summary but with no permission case: if either name is empty,
     * the summary is the no-data text.
     */
    public final void updateSpecificSummary(String cityName, String subtitle) {
        RadioPreference preference;
        String summary;

        if (!TextUtils.isEmpty(cityName) &&
                !TextUtils.isEmpty(subtitle)) {
            Object[] args = new Object[2];
            args[0] = cityName;
            args[1] = subtitle;
            summary = String.format(
                            "%s, %s",
                            Arrays.copyOf(args, 2));

            Intrinsics.checkNotNullExpressionValue(
                    summary,
                    "format(format, *args)");

            preference = specificPreference;
            if (preference != null) {
                preference.setSummaryText(summary);
            }
        } else {
            preference = specificPreference;
            if (preference != null) {
                summary =
                        getString(
                                R.string.weather_config_s_l_no_data);

                Intrinsics.checkNotNullExpressionValue(
                        summary,
                        "getString(R.string.weather_config_s_l_no_data)");

                preference.setSummaryText(summary);
            }
        }
    }

    /**
     * Stores the location as the city of the widget named by the intent's widget_id, which is 0
     * when missing. requestLocationUpdate is passed through unchanged.
     */
    public final void saveSpecificLocation(Locations location, boolean requestLocationUpdate) {
        ConcurrentHashMap cache = WidgetSettingManager.cache;
        Context ctx = hostContext;
        if (ctx != null) {
            Activity activity = getActivity();

            Intent intent;
            if (activity != null) {
                intent = activity.getIntent();
            } else {
                intent = null;
            }

            int widgetId = getWidgetId(intent);
            WidgetSettingManager.updateCityInfo(ctx, widgetId, location, requestLocationUpdate);
            return;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("hostContext");
            throw null;
        }
    }
}
