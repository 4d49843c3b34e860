package app.ui.settings;

import androidx.lifecycle.d1_2;

import app.compat.ActivityListener;
import app.init.GeneratedComponentOwner;
import app.runtime.RuntimeHelpers;
import app.ui.base.BaseActivity;

/**
 * Activity base that owns its component manager and supplies the view model factory.
 */
public  abstract class ComponentActivityBase extends BaseActivity implements GeneratedComponentOwner {
    public volatile dagger.hilt.android.internal.managers.b_2 componentManager = null;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ComponentActivityBase() {
        super();
        this.s(new ActivityListener(this, 3));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    dagger.hilt.android.internal.managers.b_2 manager = new dagger.hilt.android.internal.managers.b_2(this);
                    this.componentManager = manager;
                }
            }
        }
        return this.componentManager.f();
    }

    @Override
    public final d1_2 n() {
        // Wraps the default factory so view models can be resolved from the component graph.
        return RuntimeHelpers.viewModelFactory(this, super.n());
    }
}
