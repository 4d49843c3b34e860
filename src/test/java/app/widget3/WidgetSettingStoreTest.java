/*
 * Checks that WidgetSettingStore gives an unsaved widget id a default setting, and that a changed
 * setting is read back by a second store built on the same application.
 */
package app.widget3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.taltato.weather.repositories.bean.WidgetSettingBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each widget's setting in the "weather-widget" preferences. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSettingStoreTest {
    /**
     * Nothing is stored for id 5 at the start, so loadSetting has to build the default: that id,
     * following the device's place, with the red indicator on.
     */
    @Test
    public void newWidgetFollowsTheLocationWithAlertsShownAndAPickedCityIsKept() {
        WidgetSettingStore store = new WidgetSettingStore(RuntimeEnvironment.getApplication(), new Gson());
        WidgetSettingBean fresh = store.loadSetting(5);
        assertEquals(5, fresh.getId());
        assertTrue(fresh.isGeoType());
        assertTrue(fresh.isShowRedIndicator());

        // Location type 1 with a key pins the widget to one city, so isGeoType must read false
        // once the setting is stored.
        fresh.setLocationType(1);
        fresh.setSpecificLocationKey("1003");
        fresh.setShowRedIndicator(false);
        store.saveSetting(fresh);
        // A fresh store with its own Gson shows that the change outlives the instance that saved
        // it.
        WidgetSettingBean stored = new WidgetSettingStore(RuntimeEnvironment.getApplication(), new Gson()).loadSetting(5);
        assertFalse(stored.isGeoType());
        // The key set with setSpecificLocationKey comes back through getWidgetLocationKey.
        assertEquals("1003", stored.getWidgetLocationKey());
        assertFalse(stored.isShowRedIndicator());
    }
}
