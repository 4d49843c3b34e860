package widgetsettings;

import com.taltato.weather.ui.widget.config.WidgetConfigFragment;

/**
 * The fragment component's injector of WidgetConfigFragment (what Hilt generates as
 * WidgetConfigFragment_GeneratedInjector); the fragment has no injected fields.
 */
public interface WidgetConfigFragmentInjector {
    /**
     * Implemented by the fragment component and given the fragment to inject.
     */
    void injectWidgetConfigFragment(WidgetConfigFragment fragment);
}
