package app.weather.display;

import f8.i_2;

// Supplies the activity's view model store or default view model factory
public final class ActivityViewModelLookup extends i_2 implements e8.a_2 {
    /**
     * Odd indices and 5 or more give the view model store; 0, 2 and 4 give the default factory.
     */
    public final int index;
    public final androidx.activity.l_2 $this_activityViewModels;

    public ActivityViewModelLookup(androidx.activity.l_2 activityViewModels, int index) {
        super(0);
        this.index = index;
        this.$this_activityViewModels = activityViewModels;
    }

    /**
     * Every case returns the activity's store; the check throws if it is null.
     */
    public final androidx.lifecycle.g1_2 getViewModelStore() {
        switch (this.index) {
            case 1:
                androidx.lifecycle.g1_2 viewModelStore = $this_activityViewModels.h();
                c8.a_2.t(viewModelStore, "viewModelStore");
                return viewModelStore;
            case 3:
                androidx.lifecycle.g1_2 viewModelStore2 = $this_activityViewModels.h();
                c8.a_2.t(viewModelStore2, "viewModelStore");
                return viewModelStore2;
            default:
                androidx.lifecycle.g1_2 viewModelStore3 = $this_activityViewModels.h();
                c8.a_2.t(viewModelStore3, "viewModelStore");
                return viewModelStore3;
        }
    }

    /**
     * Every case returns the activity's default factory; the check throws if it is null, so the
     * result is never null.
     */
    public final androidx.lifecycle.d1_2 getDefaultViewModelFactory() {
        switch (this.index) {
            case 0:
                androidx.lifecycle.d1_2 defaultViewModelProviderFactory = $this_activityViewModels.n();
                c8.a_2.t(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory;
            case 2:
                androidx.lifecycle.d1_2 defaultViewModelProviderFactory2 = $this_activityViewModels.n();
                c8.a_2.t(defaultViewModelProviderFactory2, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory2;
            default:
                androidx.lifecycle.d1_2 defaultViewModelProviderFactory3 = $this_activityViewModels.n();
                c8.a_2.t(defaultViewModelProviderFactory3, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory3;
        }
    }

    @Override
    public final Object c() {
        // The store/factory split is fixed by this switch, so a caller must pass an index with the
        // right parity for what it expects.
        switch (this.index) {
            case 0:
                return getDefaultViewModelFactory();
            case 1:
                return getViewModelStore();
            case 2:
                return getDefaultViewModelFactory();
            case 3:
                return getViewModelStore();
            case 4:
                return getDefaultViewModelFactory();
            default:
                return getViewModelStore();
        }
    }
}
