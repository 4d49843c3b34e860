/*
 * Keeps per-widget settings in a process-wide map keyed by widget id, backed by the
 * WidgetSettingStore taken from the Hilt entry point on each call. Reads prefer the cached bean
 * and fall back to the store. Writes update both: updateCityInfo starts from the stored setting,
 * and updateWidgetSettings starts from the caller's bean. Only the two update methods fill the
 * cache, so a widget not updated in this process is read from preferences on every call.
 */
package app.widget3;

import android.content.Context;

import app.di.AppComponent;
import app.util.Logger2;

import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.repositories.bean.WidgetSettingBean;

import entrypoints.WidgetStoreKey;

import java.util.concurrent.ConcurrentHashMap;

public abstract class WidgetSettingManager {
    /**
     * Keys are Integer widget ids and values are WidgetSettingBean instances. The map is reached
     * from several threads, including the IO coroutine that saves settings.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static WidgetSettingBean getWidgetSetting(Context context, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        WidgetSettingStore widgetSettingStore = (WidgetSettingStore) ((AppComponent) (WidgetStoreKey) dagger.hilt.android.EntryPointAccessors.fromApplication(context, WidgetStoreKey.class)).widgetConfigProvider.get();
        // The int is boxed to Integer, matching the Integer.valueOf keys the update methods store.
        WidgetSettingBean cachedSetting = (WidgetSettingBean) cache.get(i);
        return cachedSetting == null ? widgetSettingStore.loadSetting(i) : cachedSetting;
    }

    public static void updateCityInfo(Context context, int i, Locations locations, boolean z) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // A null location is ignored before the store is touched.
        if (locations == null) {
            return;
        }
        WidgetSettingStore widgetSettingStore = (WidgetSettingStore) ((AppComponent) (WidgetStoreKey) dagger.hilt.android.EntryPointAccessors.fromApplication(context, WidgetStoreKey.class)).widgetConfigProvider.get();
        // Reads the persisted setting, not the cached bean, then repairs the id if the stored JSON
        // carried a different one.
        WidgetSettingBean widgetSettingBeanLoadSetting = widgetSettingStore.loadSetting(i);
        int id = widgetSettingBeanLoadSetting.getId();
        if (i != id) {
            boolean debug = Logger2.debugEnabled;
            Logger2.debugWithTag("WidgetDataManager",
                    "updateWidgetCityInfo, but find widget is not same, widgetId " + i + ", id " + widgetSettingBeanLoadSetting.getId() + "~");
            widgetSettingBeanLoadSetting.setId(i);
        }
        // The bean is updated with the location and the geo flag before it is written anywhere.
        widgetSettingBeanLoadSetting.updateCityInfo(locations, z);
        ConcurrentHashMap concurrentHashMap = cache;
        Integer numValueOf = Integer.valueOf(i);
        // The same bean instance goes into the cache and to the store, so both hold identical city
        // info.
        concurrentHashMap.put(numValueOf, widgetSettingBeanLoadSetting);
        widgetSettingStore.saveSetting(widgetSettingBeanLoadSetting);
        boolean debug2 = Logger2.debugEnabled;
        Logger2.debugWithTag("WidgetDataManager",
                "updateWidgetCityInfo update widgetId " + i + "'s cityInfo, isGeo " + z + " , locationKey "
                + widgetSettingBeanLoadSetting.getWidgetLocationKey() + ", cityName " + widgetSettingBeanLoadSetting.getWidgetLocationName());
    }

    public static void updateWidgetSettings(Context context, WidgetSettingBean widgetSettingBean) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widgetSettingBean, "widgetSetting");
        WidgetSettingStore widgetSettingStore = (WidgetSettingStore) ((AppComponent) (WidgetStoreKey) dagger.hilt.android.EntryPointAccessors.fromApplication(context, WidgetStoreKey.class)).widgetConfigProvider.get();
        int id = widgetSettingBean.getId();
        // Id 0 is rejected with only a debug log, so neither the cache nor the store changes.
        if (id == 0) {
            boolean debug = Logger2.debugEnabled;
            Logger2.debugWithTag("WidgetDataManager", "updateWidgetSettings, but find widget is 0, don't continue!!");
            return;
        }
        ConcurrentHashMap concurrentHashMap = cache;
        WidgetSettingBean widgetSettingBean2 = (WidgetSettingBean) concurrentHashMap.get(Integer.valueOf(id));
        // With no cached entry, a new instance is made with Companion.copy. Otherwise the existing
        // cached instance stays in the map and receives copyOf from the argument.
        if (widgetSettingBean2 == null) {
            widgetSettingBean2 = WidgetSettingBean.Companion.copy(widgetSettingBean);
        } else {
            widgetSettingBean2.copyOf(widgetSettingBean);
        }
        // The store saves the caller's bean, while the cache keeps the separate instance prepared
        // above.
        widgetSettingStore.saveSetting(widgetSettingBean);
        concurrentHashMap.put(Integer.valueOf(id), widgetSettingBean2);
    }
}
