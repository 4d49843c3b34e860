/*
 * Applies a loaded widget setting to the widget configuration screen when invoked with a
 * WidgetSettingBean. It forces the bean's id to the widget being configured and overlays any
 * location or type passed to the constructor. It then stores the result of
 * WidgetSettingBean.Companion.copy on the fragment as savedSetting, and starts a background save
 * with SaveWidgetSettingCoroutine on the IO scope. Next it syncs the fragment's indicator switch,
 * location selection, summaries and permission state to the bean. For the geo type without
 * background location permission, it launches ShowPermissionDialogCoroutine on the fragment's
 * lifecycle scope. Finally it logs two analytics events and returns Unit.
 */
package app.widget3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import dagger.hilt.android.EntryPointAccessors;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import android.app.Application;
import android.os.Bundle;

import androidx.preference.TwoStatePreference;

import app.analytics.EventTracker;

import app.util.Logger2;
import app.weather.api.CoroutineScopes;

import com.taltato.weather.WeatherApplication;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.repositories.bean.WidgetSettingBean;
import com.taltato.weather.ui.widget.config.WidgetConfigFragment;

import app.entrypoint.TrackerEntryPoint;

public final class ApplyWidgetSettingsAction extends Lambda<Object> implements Function1<Object, Object> {
    public final Locations $locations;
    public final Integer $newLocationType;
    public final WidgetConfigFragment this$0;
    public final int widgetId;

    public ApplyWidgetSettingsAction(int widgetId, WidgetConfigFragment fragment, Locations locations, Integer locationType) {
        super(1);
        this.widgetId = widgetId;
        this.this$0 = fragment;
        this.$locations = locations;
        this.$newLocationType = locationType;
    }

    @Override
    public final Object invoke(Object obj) {
        WidgetSettingBean widgetSettingBean = (WidgetSettingBean) obj;
        int i = this.widgetId;
        WidgetConfigFragment widgetConfigFragment = this.this$0;
        // A mismatched id is logged and overwritten, so the save below is keyed by the widget
        // actually being configured.
        if (i != widgetSettingBean.getId()) {
            boolean debug = Logger2.debugEnabled;
            String str = widgetConfigFragment.TAG;
            Logger2.debugWithTag(str, "loadWidgetSettingData, find widget is not same, appWidgetId " + i + ", id " + widgetSettingBean.getId() + "~");
            widgetSettingBean.setId(i);
        }
        Locations locations = this.$locations;
        // A picked location switches the bean to location type 1 and copies its key, country and
        // city into the specific-location fields.
        if (locations != null) {
            widgetSettingBean.setLocationType(1);
            widgetSettingBean.setSpecificLocationKey(locations.getLocationKey());
            widgetSettingBean.setSpecificCountryName(locations.getCountry());
            widgetSettingBean.setSpecificLocationName(locations.getCity());
        }
        Integer num = this.$newLocationType;
        // A non-null type other than -1 overrides the type, including the 1 set just above; null
        // or -1 leaves the current type in place.
        if (num != null && num.intValue() != -1) {
            widgetSettingBean.setLocationType(num);
        }
        boolean debug2 = Logger2.debugEnabled;
        Logger2.debugWithTag(widgetConfigFragment.TAG,
                "check initial widgetSettings " + widgetSettingBean.getId()
                + " config is changed ,so update widget cardInfo, locationKey " + widgetSettingBean.getWidgetLocationKey()
                + ", locationName " + widgetSettingBean.getWidgetLocationName() + ", isShowRedIndicator " + widgetSettingBean.isShowRedIndicator()
                + ", " + widgetSettingBean.getLocationType() + "~");
        // savedSetting gets the result of Companion.copy, while the save coroutine receives the
        // bean itself, which the rest of this method only reads.
        widgetConfigFragment.savedSetting = WidgetSettingBean.Companion.copy(widgetSettingBean);
        BuildersKt.launch(CoroutineScopes.ioScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveWidgetSettingCoroutine(widgetConfigFragment, widgetSettingBean, null));
        boolean showRedIndicator = widgetSettingBean.isShowRedIndicator();
        TwoStatePreference twoStatePreference = widgetConfigFragment.alertIndicatorPreference;
        if (twoStatePreference != null) {
            twoStatePreference.setChecked(showRedIndicator);
        }
        // Geo selection and both summaries are refreshed from the bean, so the screen matches what
        // is being saved.
        boolean geoType = widgetSettingBean.isGeoType();
        widgetConfigFragment.setGeoSelected(geoType);
        WidgetConfigFragment.setGeoLocationSummary(widgetConfigFragment, widgetSettingBean.getCurrentLocationName(), widgetSettingBean.getCurrentCountryName());
        widgetConfigFragment.updateSpecificSummary(widgetSettingBean.getSpecificLocationName(), widgetSettingBean.getSpecificCountryName());
        if (widgetSettingBean.isGeoType()) {
            // Without background location permission, the dialog coroutine runs on the fragment's
            // lifecycle scope. Otherwise, and for every non-geo type, the permission state is set
            // directly.
            if (!widgetConfigFragment.hasBackgroundLocationPermission()) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(widgetConfigFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowPermissionDialogCoroutine(widgetConfigFragment, null));
            } else {
                widgetConfigFragment.updatePermissionState(true);
            }
        } else {
            widgetConfigFragment.updatePermissionState(false);
        }
        Application application = WeatherApplication.application;
        // Throws if the application reference has not been set yet, before any analytics event is
        // logged.
        Intrinsics.checkNotNull(application);
        EventTracker eventTracker = EntryPointAccessors.fromApplication(application, TrackerEntryPoint.class).eventTracker();
        // Mode is 1 when the red indicator is shown and 0 otherwise.
        int showRedIndicatorMode = widgetSettingBean.isShowRedIndicator() ? 1 : 0;
        eventTracker.getClass();
        Bundle bundle = new Bundle();
        bundle.putInt("widget_id", i);
        bundle.putInt("mode", showRedIndicatorMode);
        eventTracker.logEvent(bundle, "weather_alert_indicator_setting");
        String specificLocationName = "default";
        // Type 0 always logs "default". Any other type logs the specific location name, falling
        // back to "default" when that name is null. For example, type 1 with a null name logs
        // "default".
        if (widgetSettingBean.getLocationType() != 0 && (specificLocationName = widgetSettingBean.getSpecificLocationName()) == null) {
            specificLocationName = "default";
        }
        Bundle bundle2 = new Bundle();
        bundle2.putInt("widget_id", i);
        bundle2.putString("location_type", specificLocationName);
        eventTracker.logEvent(bundle2, "weather_location_setting");
        return Unit.INSTANCE;
    }
}
