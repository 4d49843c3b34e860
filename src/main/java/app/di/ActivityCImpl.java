/*
 * Serves as the activity-level Hilt component: it gives Hilt a view-model factory keyed by seven
 * view-model class names, builds fragment components that point back to it, and fills
 * MainActivity's fields from app-level providers. It passes the app component and the retained
 * component to the view-model builder, and itself plus the app component to the fragment builder,
 * so objects made below this level reach the same app-wide bindings. Nothing here is cached, and
 * every factory request rebuilds its key set and builder.
 */
package app.di;

import app.analytics.EventTracker;
import app.settings.SettingsRepository;
import app.weather.display.PendingStateChecker;

import com.taltato.weather.ui.main.MainActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ActivityCImpl implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent,
        widgetconfiginjection.WidgetConfigActivityGeneratedInjector {
    public final ActivityCImpl self = this;

    /**
     * App-wide component that every provider lookup in this class goes through; fixed at
     * construction.
     */
    public final AppComponent singletonC;

    /**
     * Retained component this activity component was built from; the view-model builder is the
     * only thing it is handed to.
     */
    public final ActivityRetainedComponentImpl activityRetainedC;

    public ActivityCImpl(AppComponent singletonC, ActivityRetainedComponentImpl activityRetainedC) {
        this.singletonC = singletonC;
        this.activityRetainedC = activityRetainedC;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        ArrayList list = new ArrayList<>(7);
        list.add("com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel");
        list.add("com.taltato.weather.ui.search.LocationPickViewModel");
        list.add("com.taltato.weather.ui.main.MainActivityViewModel");
        list.add("com.taltato.weather.ui.main.MainFragmentViewModel");
        list.add("com.taltato.weather.ui.settings.SettingsViewModel");
        list.add("com.taltato.weather.ui.widget.search.WidgetLocationPickViewModel");
        list.add("com.taltato.weather.ui.widget.config.WidgetSettingsViewModel");
        // Uses the smallest immutable set that fits the size: empty gives emptySet, one name gives
        // a singleton, and more gives an unmodifiable HashSet copy. With the seven names added
        // above, the third branch always runs, and any duplicate names would collapse into one.
        Set viewModelKeys = list.isEmpty() ? Collections.emptySet()
                : list.size() == 1 ? Collections.singleton(list.get(0))
                : Collections.unmodifiableSet(new HashSet<>(list));
        // A fresh builder is made on each call and carries both parent components, so view models
        // can take app-wide and retained-scope dependencies.
        ViewModelCBuilder builder = new ViewModelCBuilder(this.singletonC, this.activityRetainedC);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, builder);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder(singletonC, this);
    }

    /** MainActivity's injected fields: the settings (12), the pending-state checker (22), the tracker (5). */
    public void injectMainActivity(MainActivity activity) {
        // Each value is fetched from an app-component provider at injection time and cast to the
        // setter's type, so a provider that yields another type fails here with
        // ClassCastException.
        activity.setSettingsRepository((SettingsRepository) singletonC.unitsProvider.get());
        activity.setLoadTriggerManager((PendingStateChecker) singletonC.locationPickProvider.get());
        activity.setEventTracker((EventTracker) singletonC.cityCacheProvider.get());
    }

    /** The widget settings screen has no injected fields. */
    @Override
    public void injectWidgetConfigActivity(com.taltato.weather.ui.widget.config.WidgetConfigActivity activity) {
    }
}
