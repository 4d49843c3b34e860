/*
 * Per-view-model component read by Hilt's view model factory. It keeps the AppComponent and a
 * SavedStateHandle, creates seven ViewModelSupplier objects bound to itself with ids 0 to 6, and
 * returns them in a map keyed by view model class name. Each supplier builds a new view model on
 * every get, drawing shared dependencies from the AppComponent, so only the map ties a class name
 * to its id.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

public final class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

    public ViewModelSupplier favoriteCitiesSupplier;
    public ViewModelSupplier locationPickSupplier;
    public ViewModelSupplier mainActivitySupplier;
    public ViewModelSupplier mainFragmentSupplier;
    public ViewModelSupplier settingsSupplier;
    public ViewModelSupplier widgetLocationPickSupplier;
    public ViewModelSupplier widgetSettingsSupplier;
    public final AppComponent component;
    /**
     * Only the id-2 supplier uses this handle, passing it to MainActivityViewModel.
     */
    public final SavedStateHandle lifecycleOwner;

    public ViewModelComponent(AppComponent component, ActivityRetainedComponentImpl component2, SavedStateHandle lifecycleOwner) {

        this.component = component;
        this.lifecycleOwner = lifecycleOwner;

        // These ids must match the switch in ViewModelSupplier.get, where 0 builds
        // FavoriteCitiesViewModel and 6 builds WidgetSettingsViewModel; an id outside 0 to 6
        // throws AssertionError there.
        this.favoriteCitiesSupplier = new ViewModelSupplier(component, this, 0);
        this.locationPickSupplier = new ViewModelSupplier(component, this, 1);
        this.mainActivitySupplier = new ViewModelSupplier(component, this, 2);
        this.mainFragmentSupplier = new ViewModelSupplier(component, this, 3);
        this.settingsSupplier = new ViewModelSupplier(component, this, 4);
        this.widgetLocationPickSupplier = new ViewModelSupplier(component, this, 5);
        this.widgetSettingsSupplier = new ViewModelSupplier(component, this, 6);
    }

    /** The view models by class name, as the keys of ActivityCImpl name them. */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // A new map is built on every call, sized for the seven entries. Each key must equal its
        // view model's class name, because Hilt's factory looks the provider up by that name.
        Map<String, Provider<ViewModel>> map = new HashMap<>(7);
        map.put("com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel", (Provider) favoriteCitiesSupplier);
        map.put("com.taltato.weather.ui.search.LocationPickViewModel", (Provider) locationPickSupplier);
        map.put("com.taltato.weather.ui.main.MainActivityViewModel", (Provider) mainActivitySupplier);
        map.put("com.taltato.weather.ui.main.MainFragmentViewModel", (Provider) mainFragmentSupplier);
        map.put("com.taltato.weather.ui.settings.SettingsViewModel", (Provider) settingsSupplier);
        map.put("com.taltato.weather.ui.widget.search.WidgetLocationPickViewModel", (Provider) widgetLocationPickSupplier);
        map.put("com.taltato.weather.ui.widget.config.WidgetSettingsViewModel", (Provider) widgetSettingsSupplier);
        return map;
    }
}
