/*
 * Persists one JSON-serialized WidgetSettingBean per widget in the "weather-widget"
 * SharedPreferences file. The decimal widget id is the key, and Gson converts beans to and from
 * JSON.
 */
package app.widget3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltato.weather.repositories.bean.WidgetSettingBean;

public final class WidgetSettingStore {
    public final com.google.gson.Gson gson;
    public final SharedPreferences preferences;

    public WidgetSettingStore(Context context, com.google.gson.Gson gson) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gson, "gson");
        this.gson = gson;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("weather-widget", 0);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "appContext.getSharedPref\u2026ME, Context.MODE_PRIVATE)");
        this.preferences = sharedPreferences;
    }

    public final WidgetSettingBean loadSetting(int i) {
        String key = String.valueOf(i);
        SharedPreferences sharedPreferences = this.preferences;
        String string = sharedPreferences.getString(key, null);
        // A missing or empty entry yields a new bean for id i, built with true, 0 and nulls for
        // the remaining arguments. Stored JSON is parsed without checking that its id equals i;
        // updateCityInfo performs that check itself.
        WidgetSettingBean widgetSettingBean = !TextUtils.isEmpty(string) ? (WidgetSettingBean) this.gson.fromJson(string, WidgetSettingBean.class) : new WidgetSettingBean(i, true, 0, null, null, null, null, null, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(widgetSettingBean, "widgetSettingData");
        return widgetSettingBean;
    }

    public final void saveSetting(WidgetSettingBean widgetSettingBean) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widgetSettingBean, "data");
        String json = this.gson.toJson(widgetSettingBean);
        // The key is the bean's own id, so a bean whose id differs from the one it was loaded
        // under is saved under that other key. apply commits in memory at once and writes to disk
        // asynchronously.
        this.preferences.edit().putString(String.valueOf(widgetSettingBean.getId()), json).apply();
    }
}
