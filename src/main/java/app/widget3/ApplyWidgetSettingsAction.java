package app.widget3;

import android.app.Application;
import android.os.Bundle;

import androidx.preference.TwoStatePreference;

import analytics.EventTracker;

import app.di.AppComponent;
import app.util.Logger2;
import app.weather.api.CoroutineScopes;

import com.taltato.weather.WeatherApplication;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.repositories.bean.WidgetSettingBean;
import com.taltato.weather.ui.widget.config.WidgetConfigFragment;

import entrypoints.TrackerKey;

/**
 * Applies a loaded setting to the config screen: it fixes the id, applies the chosen location,
 * saves, refreshes the UI and logs analytics events.
 */
public final class ApplyWidgetSettingsAction extends f8.i_2 implements e8.l_2 {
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
    public final Object i(Object obj) {
        WidgetSettingBean widgetSettingBean = (WidgetSettingBean) obj;
        int i = this.widgetId;
        WidgetConfigFragment widgetConfigFragment = this.this$0;
        // A stored setting can hold a different id; it is set to the widget being configured so
        // the save lands under the right key.
        if (i != widgetSettingBean.getId()) {
            boolean debug = Logger2.debugEnabled;
            String str = widgetConfigFragment.TAG;
            Logger2.debugWithTag(str, "loadWidgetSettingData, find widget is not same, appWidgetId " + i + ", id " + widgetSettingBean.getId() + "~");
            widgetSettingBean.setId(i);
        }
        Locations locations = this.$locations;
        if (locations != null) {
            // A picked location forces type 1 and fills in the specific location fields.
            widgetSettingBean.setLocationType(1);
            widgetSettingBean.setSpecificLocationKey(locations.getLocationKey());
            widgetSettingBean.setSpecificCountryName(locations.getCountry());
            widgetSettingBean.setSpecificLocationName(locations.getCity());
        }
        Integer num = this.$newLocationType;
        // An explicit type overrides this, except -1, which means no change.
        if (num != null && num.intValue() != -1) {
            widgetSettingBean.setLocationType(num);
        }
        boolean debug2 = Logger2.debugEnabled;
        Logger2.debugWithTag(widgetConfigFragment.TAG,
                "check initial widgetSettings " + widgetSettingBean.getId()
                + " config is changed ,so update widget cardInfo, locationKey " + widgetSettingBean.getWidgetLocationKey()
                + ", locationName " + widgetSettingBean.getWidgetLocationName() + ", isShowRedIndicator " + widgetSettingBean.isShowRedIndicator()
                + ", " + widgetSettingBean.getLocationType() + "~");
        // A copy is kept so later edits to the bean do not change the saved snapshot.
        widgetConfigFragment.savedSetting = WidgetSettingBean.Companion.copy(widgetSettingBean);
        // Saving runs on the IO scope while the UI below updates right away.
        n8.y_2.n0(CoroutineScopes.ioScope, null, 0, new SaveWidgetSettingCoroutine(widgetConfigFragment, widgetSettingBean, null), 3);
        boolean showRedIndicator = widgetSettingBean.isShowRedIndicator();
        TwoStatePreference twoStatePreference = widgetConfigFragment.alertIndicatorPreference;
        if (twoStatePreference != null) {
            twoStatePreference.y(showRedIndicator);
        }
        boolean geoType = widgetSettingBean.isGeoType();
        widgetConfigFragment.setGeoSelected(geoType);
        WidgetConfigFragment.setGeoLocationSummary(widgetConfigFragment, widgetSettingBean.getCurrentLocationName(), widgetSettingBean.getCurrentCountryName());
        widgetConfigFragment.updateSpecificSummary(widgetSettingBean.getSpecificLocationName(), widgetSettingBean.getSpecificCountryName());
        if (widgetSettingBean.isGeoType()) {
            // Without background location access in geo mode, a permission dialog is shown on the
            // fragment's scope.
            if (!widgetConfigFragment.hasBackgroundLocationPermission()) {
                n8.y_2.n0(c8.a_2.f0(widgetConfigFragment), null, 0, new ShowPermissionDialogCoroutine(widgetConfigFragment, null), 3);
            } else {
                widgetConfigFragment.updatePermissionState(true);
            }
        } else {
            widgetConfigFragment.updatePermissionState(false);
        }
        Application application = WeatherApplication.instance;
        c8.a_2.r(application);
        EventTracker eventTracker = (EventTracker) ((AppComponent) (TrackerKey) h3.a_2.q(application, TrackerKey.class)).cityCacheProvider.get();
        int showRedIndicatorMode = widgetSettingBean.isShowRedIndicator() ? 1 : 0;
        eventTracker.getClass();
        Bundle bundle = new Bundle();
        bundle.putInt("widget_id", i);
        bundle.putInt("mode", showRedIndicatorMode);
        n8.y_2.o0(bundle, "weather_alert_indicator_setting");
        String specificLocationName = "default";
        // Type 0 is reported as "default"; any other type reports the specific name, or "default"
        // when that is null.
        if (widgetSettingBean.getLocationType() != 0 && (specificLocationName = widgetSettingBean.getSpecificLocationName()) == null) {
            specificLocationName = "default";
        }
        Bundle bundle2 = new Bundle();
        bundle2.putInt("widget_id", i);
        bundle2.putString("location_type", specificLocationName);
        n8.y_2.o0(bundle2, "weather_location_setting");
        return r7.j_2.a;
    }
}
