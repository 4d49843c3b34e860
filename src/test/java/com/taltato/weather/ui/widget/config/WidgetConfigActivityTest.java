package com.taltato.weather.ui.widget.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.widget3.WidgetSettingManager;
import app.widget3.WidgetSettingStore;
import com.google.gson.Gson;
import com.taltato.cardservice.CardHostProvider;
import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.WidgetSettingBean;
import com.taltato.weather.widget.provider.CircleWidgetCardProvider;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import weatherserver.SharedWeatherServer;

/** The widget settings screen the card host opens for a widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetConfigActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SharedWeatherServer.start();
    }

    private static int cardLayout(int widgetId) throws Exception {
        JSONObject card = CardHostProvider.card(widgetId);
        return card == null ? 0 : new JSONObject(card.getString("config_info")).getInt("layout_id");
    }

    @Test
    public void turningTheAlertIndicatorOffIsStoredAndRefreshesTheWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedWeatherServer.goOnline();
        Robolectric.setupContentProvider(CardHostProvider.class, "com.taltato.cardservice");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.taltato.cardservice.BIND_SERVICE").setPackage("com.taltato.cardservice").addCategory(Intent.CATEGORY_DEFAULT),
                new ComponentName("com.taltato.cardservice", "com.taltato.cardservice.CardService"), CardHostProvider.BINDER);
        CardHostProvider.place(11, new ComponentName(app, CircleWidgetCardProvider.class), "com.taltato.weather.widget.circle", new Bundle());
        Robolectric.setupContentProvider(CircleWidgetCardProvider.class, "com.taltato.weather.widget.circle");
        WidgetSettingBean setting = WidgetSettingManager.getWidgetSetting(app, 11);
        setting.setLocationType(1);
        setting.setSpecificLocationKey("1003");
        WidgetSettingManager.updateWidgetSettings(app, setting);

        Intent intent = new Intent(app, WidgetConfigActivity.class).putExtra("widget_id", 11);
        ActivityController<WidgetConfigActivity> controller = Robolectric.buildActivity(WidgetConfigActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        WidgetConfigFragment fragment = (WidgetConfigFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.widget_config_fragment);
        assertTrue(fragment.alertIndicatorPreference.isChecked());
        assertFalse(fragment.geoPreference.checked);
        fragment.alertIndicatorPreference.performClick();
        controller.pause();

        WidgetSettingStore store = new WidgetSettingStore(app, new Gson());
        for (int i = 0; i < 500 && cardLayout(11) != R.layout.widget_style_circle; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(store.loadSetting(11).isShowRedIndicator());
        assertEquals("1003", store.loadSetting(11).getWidgetLocationKey());
        assertEquals(R.layout.widget_style_circle, cardLayout(11));
    }
}
