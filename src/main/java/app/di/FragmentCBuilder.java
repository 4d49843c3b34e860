/*
 * Works like ActivityCBuilder one level down. fragment(...) must be called before build(), which
 * creates a FragmentCImpl sharing the root component and the owning activity's component.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/** Builds the component of one fragment instance. */
public final class FragmentCBuilder implements FragmentComponentBuilder {
    private final AppComponent singletonC;
    private final ActivityCImpl activityC;
    private Fragment fragment;

    public FragmentCBuilder(AppComponent singletonC, ActivityCImpl activityC) {
        this.singletonC = singletonC;
        this.activityC = activityC;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
        // A null fragment throws NullPointerException here. If this call is skipped, build throws
        // IllegalStateException.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentCImpl(singletonC, activityC);
    }
}
