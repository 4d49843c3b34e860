package app.di;

import component.ComponentMarker;

import display.DisplayActivityInjector;

import factory.ViewModelComponentBuilder;
import factory.ViewModelFactories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import picker.PickerActivityInjector;

import screens.ScreenActivityInjector;

import settings.SettingsActivityInjector;

import viewmodel.ActivityFactoryEntryPoint;

import widget.WidgetActivityInjector;

/**
 * Activity-level component that supplies the ViewModel factory; the singleton and retained
 * components are handed in and kept.
 */
public final class ActivityCImpl implements DisplayActivityInjector, ScreenActivityInjector, SettingsActivityInjector,
        WidgetActivityInjector, PickerActivityInjector, ActivityFactoryEntryPoint,
        dagger.hilt.android.internal.managers.h_2, ComponentMarker {
    public final ActivityCImpl self = this;

    public final AppComponent singletonC;

    public final ActivityRetainedComponentImpl activityRetainedC;

    public ActivityCImpl(AppComponent singletonC, ActivityRetainedComponentImpl activityRetainedC) {
        this.singletonC = singletonC;
        this.activityRetainedC = activityRetainedC;
    }

    @Override
    public final ViewModelFactories createViewModelFactory() {
        // The list is sized for exactly the seven ViewModel class names that follow.
        ArrayList list = new ArrayList<>(7);
        list.add("com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel");
        list.add("com.taltato.weather.ui.search.LocationPickViewModel");
        list.add("com.taltato.weather.ui.main.MainActivityViewModel");
        list.add("com.taltato.weather.ui.main.MainFragmentViewModel");
        list.add("com.taltato.weather.ui.settings.SettingsViewModel");
        list.add("com.taltato.weather.ui.widget.search.WidgetLocationPickViewModel");
        list.add("com.taltato.weather.ui.widget.config.WidgetSettingsViewModel");
        // A set matches the size: empty, a singleton, or an unmodifiable copy. With seven entries
        // it is the unmodifiable HashSet.
        Set viewModelKeys = list.isEmpty() ? Collections.emptySet()
                : list.size() == 1 ? Collections.singleton(list.get(0))
                : Collections.unmodifiableSet(new HashSet<>(list));
        ViewModelComponentBuilder builder = new ViewModelComponentBuilder(this.singletonC, this.activityRetainedC);
        return new ViewModelFactories(viewModelKeys, 11, builder);
    }
}
