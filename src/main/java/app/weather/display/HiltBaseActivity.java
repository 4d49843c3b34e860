package app.weather.display;

import androidx.appcompat.app.AppCompatActivity;

import app.widget.events.ContextReadyListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import injection.ComponentProvider;
import support.Support;

/**
 * Base activity that builds its Hilt component lazily and wraps the view model factory.
 */
public abstract class HiltBaseActivity extends AppCompatActivity implements ComponentProvider {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public HiltBaseActivity() {
        // Ensure injection happens at the correct time
        s(new ContextReadyListener(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking; the volatile field makes a component built on one thread visible
        // to the others.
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
    public final androidx.lifecycle.d1_2 n() {
        return Support.wrapViewModelFactory(this, super.n());
    }
}
