/*
 * Fragment-level component that reuses its activity component's view-model factory and injects
 * MainFragment's single field from the app component. It keeps references to both the app
 * component and the parent ActivityCImpl.
 */
package app.di;

import app.util.ToastUtils;

import com.taltato.weather.ui.main.MainFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public final class FragmentCImpl implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent,
        widgetsettings.WidgetConfigFragmentInjector {
    public final AppComponent singletonC;

    public final ActivityCImpl activityC;

    public FragmentCImpl(AppComponent singletonC, ActivityCImpl activityC) {
        this.singletonC = singletonC;
        this.activityC = activityC;
    }

    /** A fragment's view models come from its activity's factory set. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegating means each call rebuilds the seven-name key set and a new ViewModelCBuilder
        // inside ActivityCImpl.
        return activityC.getHiltInternalFactoryFactory();
    }

    /** MainFragment's injected field: the toast helper (23). */
    public void injectMainFragment(MainFragment fragment) {
        // The field is assigned directly rather than through a setter, so weatherHelper must stay
        // public for this package to reach it. The value comes from timeProvider, cast to
        // ToastUtils.
        fragment.weatherHelper = (ToastUtils) singletonC.timeProvider.get();
    }

    /** The widget settings fragment has no injected fields. */
    @Override
    public void injectWidgetConfigFragment(com.taltato.weather.ui.widget.config.WidgetConfigFragment fragment) {
    }
}
