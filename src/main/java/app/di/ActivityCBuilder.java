/*
 * Hilt calls activity(...) and then build(). build refuses to run unless an activity was set, then
 * creates an ActivityCImpl sharing the root and retained components given here.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/** Builds the component of one activity instance. */
public final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponent singletonC;
    private final ActivityRetainedComponentImpl activityRetainedC;
    private Activity activity;

    public ActivityCBuilder(AppComponent singletonC, ActivityRetainedComponentImpl activityRetainedC) {
        this.singletonC = singletonC;
        this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
        // checkNotNull throws NullPointerException, so a null activity fails here rather than in
        // build.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Throws IllegalStateException naming Activity when activity(...) was never called.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(singletonC, activityRetainedC);
    }
}
