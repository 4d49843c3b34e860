package app.widget3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltato.weather.repositories.bean.WidgetSettingBean;

/**
 * Keeps each widget's setting as JSON in the "weather-widget" preferences, keyed by the widget id
 * in decimal.
 */
public final class WidgetSettingStore {
    public final o4.n_2 gson;
    public final SharedPreferences preferences;

    public WidgetSettingStore(Context context, o4.n_2 gson) {
        c8.a_2.u(gson, "gson");
        this.gson = gson;
        SharedPreferences sharedPreferences = context.getSharedPreferences("weather-widget", 0);
        c8.a_2.t(sharedPreferences, "appContext.getSharedPref\u2026ME, Context.MODE_PRIVATE)");
        this.preferences = sharedPreferences;
    }

    public final WidgetSettingBean loadSetting(int i) {
        String key = String.valueOf(i);
        SharedPreferences sharedPreferences = this.preferences;
        String string = sharedPreferences.getString(key, null);
        // A missing or empty entry yields a default setting for this id instead of null.
        WidgetSettingBean widgetSettingBean = !TextUtils.isEmpty(string) ? (WidgetSettingBean) this.gson.c(WidgetSettingBean.class, string) : new WidgetSettingBean(i, false, 0, null, null, null, null, null, null, 510, null);
        c8.a_2.t(widgetSettingBean, "widgetSettingData");
        return widgetSettingBean;
    }

    public final void saveSetting(WidgetSettingBean widgetSettingBean) {
        c8.a_2.u(widgetSettingBean, "data");
        String json = this.gson.h(widgetSettingBean);
        // apply() writes asynchronously, so the entry may not yet be on disk when this returns.
        this.preferences.edit().putString(String.valueOf(widgetSettingBean.getId()), json).apply();
    }
}
