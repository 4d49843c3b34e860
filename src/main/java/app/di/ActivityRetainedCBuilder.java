/*
 * A builder with no required inputs. Each build() call makes a new retained component on the same
 * root component.
 */
package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/** Builds the retained component of one activity (it survives configuration changes). */
public final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    /**
     * The root component shared by every retained component this builder makes.
     */
    private final AppComponent singletonC;

    public ActivityRetainedCBuilder(AppComponent singletonC) {
        this.singletonC = singletonC;
    }

    @Override
    public ActivityRetainedComponent build() {
        return new ActivityRetainedComponentImpl(singletonC);
    }
}
