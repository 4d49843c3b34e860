package app.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import com.taltato.weather.WeatherApplication;
import com.taltato.weather.ui.settings.SettingsViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts with its component: WeatherApplication is published and gives WorkManager the
 * app's worker factory; a Hilt activity gets its view models from the component's map.
 */
@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {
    /** A screen with the base the Hilt activities of the app have. */
    public static class HiltActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
        ActivityComponentManager manager = new ActivityComponentManager(this);
        @Override public Object generatedComponent() { return manager.generatedComponent(); }
        @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
            return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    @Test
    public void appStartsWithItsComponent() {
        WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
        assertSame(app, WeatherApplication.application);
        assertTrue(app.getWorkManagerConfiguration().getWorkerFactory() instanceof work.AppWorkerFactory);
        HiltActivity activity = Robolectric.buildActivity(HiltActivity.class).setup().get();
        assertTrue(activity.generatedComponent() instanceof ActivityCImpl);
        SettingsViewModel vm = new ViewModelProvider(activity).get(SettingsViewModel.class);
        assertNotNull(vm);
        assertSame(vm, new ViewModelProvider(activity).get(SettingsViewModel.class));
        assertNotNull(dagger.hilt.android.EntryPointAccessors.fromApplication(app, AppEntryPoint.class).widgetConfigProvider());
    }
}
