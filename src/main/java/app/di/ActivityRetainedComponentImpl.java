package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final ActivityRetainedComponentImpl self = this;

    public final AppComponent singletonC;

    public Provider activityRetainedComponentBuilderProvider;

    /**
     * The builder provider is wrapped with DoubleCheck when the component is built, so every
     * lookup goes through that wrapper.
     */
    public ActivityRetainedComponentImpl(AppComponent singletonC) {
        this.singletonC = singletonC;
        this.activityRetainedComponentBuilderProvider = DoubleCheck.provider(new ActivityRetainedComponentBuilderProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityCBuilder(singletonC, this);
    }

    /** The lifecycle cached for this retained component; cleared with the activity's view models. */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) activityRetainedComponentBuilderProvider.get();
    }
}
