package app.widget3;

import android.content.Context;

import com.taltato.weather.repositories.bean.WidgetSettingBean;
import com.taltato.weather.ui.widget.config.WidgetConfigFragment;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Coroutine that writes a widget setting through WidgetDataManager, using the fragment's host
 * context.
 */
public final class SaveWidgetSettingCoroutine extends x7.g_2 implements e8.p {
    public final WidgetSettingBean $settingData;
    public final WidgetConfigFragment this$0;

    public SaveWidgetSettingCoroutine(WidgetConfigFragment widgetConfigFragment, WidgetSettingBean widgetSettingBean, v7.d_2 continuation) {
        super(2, continuation);
        this.this$0 = widgetConfigFragment;
        this.$settingData = widgetSettingBean;
    }

    @Override
    public final v7.d_2 create(Object obj, v7.d_2 continuation) {
        // Each run gets a fresh instance that holds the same fragment and setting.
        return new SaveWidgetSettingCoroutine(this.this$0, this.$settingData, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r7.j_2 unit = r7.j_2.a;
        return ((SaveWidgetSettingCoroutine) create((n8.x_2) obj, (v7.d_2) obj2)).invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c8.a_2.e1(obj);
        ConcurrentHashMap cache = WidgetSettingManager.cache;
        Context context = this.this$0.hostContext;
        // Fails if the fragment no longer holds a host context when the coroutine runs.
        if (context == null) {
            c8.a_2.f1("hostContext");
            throw null;
        }
        WidgetSettingBean widgetSettingBean = this.$settingData;
        c8.a_2.t(widgetSettingBean, "settingData");
        // Persists the setting and refreshes the cache entry for its id.
        WidgetSettingManager.updateWidgetSettings(context, widgetSettingBean);
        return r7.j_2.a;
    }
}
