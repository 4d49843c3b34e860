package app.di;

import app.settings.SettingsRepository;
import app.widget3.WidgetSettingStore;

/** Entry point of the widget configuration cache: the settings (12) and the widget store (21). */
public interface AppEntryPoint {
    SettingsRepository unitsProvider();

    /**
     * Binding 21, read by the widget configuration cache.
     */
    WidgetSettingStore widgetConfigProvider();
}
