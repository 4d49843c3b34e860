/*
 * Both setters must be called before build(), and each rejects null immediately. build throws
 * IllegalStateException naming the class of any value still missing. Every component it builds
 * shares this builder's root and retained components.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the component of one view model: HiltViewModelFactory hands in the view model's
 * SavedStateHandle and lifecycle, then reads the view model map of the built component.
 */
public final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final AppComponent singletonC;
    private final ActivityRetainedComponentImpl activityRetainedC;
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(AppComponent singletonC, ActivityRetainedComponentImpl activityRetainedC) {
        this.singletonC = singletonC;
        this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
    }

    @Override
    public ViewModelComponent build() {
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        // The new component receives the root and retained components plus the SavedStateHandle.
        return new app.di.ViewModelComponent(singletonC, activityRetainedC, savedStateHandle);
    }
}
