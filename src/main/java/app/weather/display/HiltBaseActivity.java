/*
 * Base activity that supplies a Hilt activity component, created lazily on the first request, and
 * sends default ViewModel creation through Hilt's activity factory.
 */
package app.weather.display;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.compat.ActivityListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Being volatile, together with the lock below, lets the double-checked creation publish
     * exactly one fully built manager to every thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public HiltBaseActivity() {
        // Ensure injection happens at the correct time
        addOnContextAvailableListener(new ActivityListener(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt can supply the ViewModels it knows about and fall
        // back to the default for all others.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
