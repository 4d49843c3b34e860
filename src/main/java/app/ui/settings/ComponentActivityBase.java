/*
 * Activity base that gives each activity its own Hilt ActivityComponentManager, created on the
 * first generatedComponent call. It also routes the default view model factory through Hilt, so
 * that view models can be injected.
 */
package app.ui.settings;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.compat.ActivityListener;
import app.ui.base.BaseActivity;

public  abstract class ComponentActivityBase extends BaseActivity implements GeneratedComponentManager {
    /**
     * The field is volatile so that a thread which sees it set outside the lock also sees a fully
     * built manager.
     */
    public volatile ActivityComponentManager componentManager = null;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ComponentActivityBase() {
        super();
        // The listener is registered in the constructor so it is in place before the activity's
        // context becomes available.
        this.addOnContextAvailableListener(new ActivityListener(this, 3));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    ActivityComponentManager manager = new ActivityComponentManager(this);
                    this.componentManager = manager;
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
