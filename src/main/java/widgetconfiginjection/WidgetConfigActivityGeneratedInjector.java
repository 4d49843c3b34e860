package widgetconfiginjection;

import com.taltato.weather.ui.widget.config.WidgetConfigActivity;

/**
 * The activity component's injector of the widget settings screen (Hilt's
 * WidgetConfigActivity_GeneratedInjector); the activity has no injected fields.
 */
public interface WidgetConfigActivityGeneratedInjector {
    /**
     * Implemented by the activity component and given the activity to inject.
     */
    void injectWidgetConfigActivity(WidgetConfigActivity activity);
}
