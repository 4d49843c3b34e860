package app.di;

import component.ComponentMarker;

import inject.InstanceProvider;

import retained.RetainedEntryPoint;

import scoping.CachingProvider;

public final class ActivityRetainedComponentImpl implements RetainedEntryPoint, dagger.hilt.android.internal.managers.a_2,
        dagger.hilt.android.internal.managers.f_2, ComponentMarker {
    public final ActivityRetainedComponentImpl self = this;

    public final AppComponent singletonC;

    public InstanceProvider activityRetainedComponentBuilderProvider;

    /**
     * The builder provider is wrapped with CachingProvider when the component is built, so every
     * lookup goes through that wrapper.
     */
    public ActivityRetainedComponentImpl(AppComponent singletonC) {
        this.singletonC = singletonC;
        this.activityRetainedComponentBuilderProvider = CachingProvider.wrap(new ActivityRetainedComponentBuilderProvider());
    }
}
