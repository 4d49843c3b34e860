package com.taltato.weather.widget.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import app.widget3.WidgetSettingManager;
import com.taltato.cardservice.CardHostProvider;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.WidgetSettingBean;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.SharedWeatherServer;
import widget.card.AbsCardProvider;

/** The card providers answer the card host's calls with the card of the widget's weather. */
@RunWith(RobolectricTestRunner.class)
public class WidgetCardProviderTest {
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        SharedWeatherServer.start();
    }

    /** The device is online and the card host (the stand-in) is installed and bindable. */
    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        SharedWeatherServer.goOnline();
        Robolectric.setupContentProvider(CardHostProvider.class, "com.taltato.cardservice");
        Intent bind = new Intent("com.taltato.cardservice.BIND_SERVICE").setPackage("com.taltato.cardservice")
                .addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.taltato.cardservice", "com.taltato.cardservice.CardService"), CardHostProvider.BINDER);
    }

    /** The host calls the provider and waits for the update job the call started. */
    private JSONObject hostUpdates(AbsCardProvider provider, String authority, int widgetId, Bundle options)
            throws InterruptedException {
        app.getContentResolver().call(authority, "updateAppWidget", String.valueOf(widgetId), options);
        shadowOf(Looper.getMainLooper()).idle();
        Job job = provider.getCardMap().get(widgetId);
        for (int i = 0; i < 1000 && !job.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return CardHostProvider.card(widgetId);
    }

    /** A card entry: nested entries are carried as their JSON text. */
    private static JSONObject entry(Object value) throws JSONException {
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject(value.toString());
    }

    private static List<JSONObject> entries(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(entry(array.get(i)));
        return list;
    }

    private static String text(JSONObject layout, int viewId) throws JSONException {
        for (JSONObject view : entries(layout.getJSONArray("view_info"))) {
            if (view.getInt("view_id") == viewId && view.has("setText")) {
                return entry(view.get("setText")).getString("param_value");
            }
        }
        return null;
    }

    @Test
    public void rectangleCardShowsTheWeatherOfTheWidgetsCity() throws Exception {
        Bundle options = new Bundle();
        options.putInt("width", 720);
        options.putInt("height", 344);
        CardHostProvider.place(7, new ComponentName(app, RectangleWidgetCardProvider.class), "com.taltato.weather.widget.rectangle", options);
        WidgetSettingBean setting = WidgetSettingManager.getWidgetSetting(app, 7);
        setting.setLocationType(1);
        setting.setSpecificLocationKey("1001");
        WidgetSettingManager.updateWidgetSettings(app, setting);
        RectangleWidgetCardProvider provider = Robolectric.setupContentProvider(RectangleWidgetCardProvider.class, "com.taltato.weather.widget.rectangle");

        JSONObject card = hostUpdates(provider, "com.taltato.weather.widget.rectangle", 7, options);

        JSONObject config = entry(card.get("config_info"));
        assertEquals(R.layout.widget_style_rectangle, config.getInt("layout_id"));
        assertEquals("com.taltato.weather.widget.rectangle", config.getString("authority"));
        JSONObject pager = null;
        for (JSONObject view : entries(card.getJSONArray("view_info"))) {
            if ("viewPager".equals(view.getString("view_type"))) pager = view;
        }
        List<JSONObject> pages = entries(pager.getJSONArray("adapter_data"));
        assertEquals(2, pages.size());
        assertEquals(R.layout.item_widget_style_rectangle_1, pages.get(0).getInt("layout_id"));
        for (JSONObject page : pages) {
            assertEquals("London", text(page, R.id.txt_city_name));
            assertTrue(text(page, R.id.txt_current_temperature).matches("-?\\d+°"));
        }
    }

    @Test
    public void deletingAWidgetForgetsItsSetting() throws Exception {
        WidgetSettingBean setting = WidgetSettingManager.getWidgetSetting(app, 9);
        setting.setLocationType(1);
        setting.setSpecificLocationKey("1005");
        WidgetSettingManager.updateWidgetSettings(app, setting);
        Robolectric.setupContentProvider(SquareWidgetCardProvider.class, "com.taltato.weather.widget.square");

        app.getContentResolver().call("com.taltato.weather.widget.square", "deleteAppWidget", "9", null);
        SharedPreferences prefs = app.getSharedPreferences("weather-widget", 0);
        for (int i = 0; i < 250 && prefs.contains("9"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(prefs.contains("9"));
        assertTrue(WidgetSettingManager.getWidgetSetting(app, 9).isGeoType());
    }
}
