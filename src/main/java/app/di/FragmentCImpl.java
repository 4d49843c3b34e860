package app.di;

import component.ComponentMarker;

import display.DisplayFragmentInjector;

import fragments.FragmentInjector;

import settings.SettingsFragmentInjector;

import viewmodel.FragmentFactoryEntryPoint;

import widget.WidgetFragmentInjector;

/**
 * Fragment-level component holding references to its singleton and activity parents.
 */
public final class FragmentCImpl implements DisplayFragmentInjector, FragmentInjector, SettingsFragmentInjector,
        WidgetFragmentInjector, FragmentFactoryEntryPoint, ComponentMarker {
    public final AppComponent singletonC;

    public final ActivityCImpl activityC;

    public FragmentCImpl(AppComponent singletonC, ActivityCImpl activityC) {
        this.singletonC = singletonC;
        this.activityC = activityC;
    }
}
