package app.di;

import androidx.lifecycle.u0_2;

import app.init.GeneratedComponentHolder;
import app.viewmodel.ViewModelComponentBuilder;

/**
 * Holds one supplier per view model; the ids passed here must match the cases in
 * ViewModelSupplier.get.
 */
public final class ViewModelComponent implements ViewModelComponentBuilder, GeneratedComponentHolder {

    public ViewModelSupplier favoriteCitiesSupplier;
    public ViewModelSupplier locationPickSupplier;
    public ViewModelSupplier mainActivitySupplier;
    public ViewModelSupplier mainFragmentSupplier;
    public ViewModelSupplier settingsSupplier;
    public ViewModelSupplier widgetLocationPickSupplier;
    public ViewModelSupplier widgetSettingsSupplier;
    public final AppComponent component;
    public final u0_2 lifecycleOwner;

    /**
     * The retained component argument is accepted but not stored.
     */
    public ViewModelComponent(AppComponent component, ActivityRetainedComponentImpl component2, u0_2 lifecycleOwner) {

        this.component = component;
        this.lifecycleOwner = lifecycleOwner;

        // Suppliers are created eagerly, but no view model is built until get is called.
        this.favoriteCitiesSupplier = new ViewModelSupplier(component, this, 0);
        this.locationPickSupplier = new ViewModelSupplier(component, this, 1);
        this.mainActivitySupplier = new ViewModelSupplier(component, this, 2);
        this.mainFragmentSupplier = new ViewModelSupplier(component, this, 3);
        this.settingsSupplier = new ViewModelSupplier(component, this, 4);
        this.widgetLocationPickSupplier = new ViewModelSupplier(component, this, 5);
        this.widgetSettingsSupplier = new ViewModelSupplier(component, this, 6);
    }
}
