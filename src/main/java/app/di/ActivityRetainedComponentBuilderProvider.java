package app.di;

import inject.InstanceProvider;

import viewmodel.RetainedLifecycle;

/**
 * Every get() call returns a new RetainedLifecycle; any caching is added by the caller.
 */
public final class ActivityRetainedComponentBuilderProvider implements InstanceProvider {
    @Override
    public final Object get() {
        return new RetainedLifecycle();
    }
}
