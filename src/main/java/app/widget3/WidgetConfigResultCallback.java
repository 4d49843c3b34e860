/*
 * Receives activity results for the widget configuration fragment; the constructor's kind selects
 * which result type is expected. Kind 0 handles a location-picker ActivityResult. On success it
 * saves the picked location through the view model on the IO dispatcher and on the fragment,
 * switches the UI to specific-location mode, and refreshes the summary. Every other kind handles a
 * Boolean permission result. That path updates the geo preference summary and permission state,
 * and opens app settings when a denial arrives while the fragment records the permission as
 * granted.
 */
package app.widget3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.ViewModelKt;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.util.Logger2;
import app.weather.display.WeatherUtils;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.ui.widget.config.RadioPreference;
import com.taltato.weather.ui.widget.config.WidgetConfigFragment;
import com.taltato.weather.ui.widget.config.WidgetSettingsViewModel;

/**
 * One class serves both registrations. The cast in each branch relies on kind matching the
 * launcher it was registered with; otherwise a ClassCastException follows.
 */
public final class WidgetConfigResultCallback implements ActivityResultCallback {
    public final WidgetConfigFragment fragment;
    public final int kind;

    public WidgetConfigResultCallback(WidgetConfigFragment widgetConfigFragment, int i) {
        this.kind = i;
        this.fragment = widgetConfigFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        WidgetConfigFragment widgetConfigFragment = this.fragment;
        switch (this.kind) {
            case 0:
                ActivityResult result = (ActivityResult) obj;
                int i = WidgetConfigFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(widgetConfigFragment, "this$0");
                Intent intent = result.getData();
                // Result code -1 is Activity.RESULT_OK; a cancelled result or missing data changes
                // nothing.
                if (result.getResultCode() == -1 && intent != null) {
                    // The typed getParcelableExtra overload with a class argument exists from
                    // Android API 33.
                    Parcelable parcelableExtra = intent.getParcelableExtra("specific_location_pick", Locations.class);
                    if (parcelableExtra != null) {
                        WidgetSettingsViewModel widgetSettingsViewModel = (WidgetSettingsViewModel) widgetConfigFragment.viewModel.getValue();
                        // The view-model save runs in its own scope on the IO dispatcher, while
                        // the fragment calls below run right away on the caller's thread, so the
                        // two are not ordered.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(widgetSettingsViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> LocationSaverKt.saveLocation(widgetSettingsViewModel, (Locations) parcelableExtra, cont));
                        widgetConfigFragment.saveSpecificLocation((Locations) parcelableExtra, false);
                        widgetConfigFragment.setGeoSelected(false);
                        widgetConfigFragment.updateSpecificSummary(((Locations) parcelableExtra).getCity(), ((Locations) parcelableExtra).getCountry());
                    }
                    // This call overrides the setGeoSelected(false) above. Geo ends up selected
                    // only when specific_location_type is 0, which is also the default when the
                    // extra is absent, even if a location was just saved.
                    widgetConfigFragment.setGeoSelected(intent.getIntExtra("specific_location_type", 0) == 0);
                    break;
                }
                break;
            default:
                Boolean bool = (Boolean) obj;
                int i2 = WidgetConfigFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(widgetConfigFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "granted");
                // On grant, the summary shows the no-data text until a location arrives, and the
                // permission state becomes true.
                if (bool.booleanValue()) {
                    RadioPreference radioPreference = widgetConfigFragment.geoPreference;
                    if (radioPreference != null) {
                        String noDataText = widgetConfigFragment.getString(R.string.weather_config_geo_no_data);
                        Intrinsics.checkNotNullExpressionValue(noDataText, "getString(R.string.weather_config_geo_no_data)");
                        radioPreference.setSummaryText(noDataText);
                    }
                    widgetConfigFragment.updatePermissionState(true);
                    boolean debug = Logger2.debugEnabled;
                    Logger2.debugWithTag(widgetConfigFragment.TAG, "Location permission granted and begin request location.");
                    break;
                } else {
                    RadioPreference radioPreference2 = widgetConfigFragment.geoPreference;
                    if (radioPreference2 != null) {
                        String noPermissionText = widgetConfigFragment.getString(R.string.weather_config_geo_no_permission);
                        Intrinsics.checkNotNullExpressionValue(noPermissionText, "getString(R.string.weath\u2026config_geo_no_permission)");
                        radioPreference2.setSummaryText(noPermissionText);
                    }
                    // A denial while locationPermissionGranted is true opens the app's system
                    // settings. hostContext must be initialized, or an exception is thrown.
                    if (widgetConfigFragment.locationPermissionGranted) {
                        Context context = widgetConfigFragment.hostContext;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("hostContext");
                            throw null;
                        }
                        WeatherUtils.openAppSettings(context);
                    }
                    break;
                }
        }
    }
}
