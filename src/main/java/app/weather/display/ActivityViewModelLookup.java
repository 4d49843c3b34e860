/*
 * One function object returns either the activity's view model store or its default view model
 * provider factory, chosen by the index given at construction. invoke dispatches on that index to
 * one of two getters, and each getter reads the captured ComponentActivity at call time and
 * rejects a null result.
 */
package app.weather.display;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Supplies the activity's view model store or default view model factory
public final class ActivityViewModelLookup extends Lambda implements Function0 {
    /**
     * Selects what invoke returns: 0, 2 and 4 give the factory, while 1, 3 and any other value,
     * including negatives, give the store.
     */
    public final int index;
    public final ComponentActivity $this_activityViewModels;

    public ActivityViewModelLookup(ComponentActivity activityViewModels, int index) {
        super(0);
        this.index = index;
        this.$this_activityViewModels = activityViewModels;
    }

    /**
     * Each case reads getViewModelStore from the activity, and the null check throws rather than
     * letting a missing store through, so callers always receive a non-null ViewModelStore.
     */
    public final ViewModelStore getViewModelStore() {
        switch (this.index) {
            case 1:
                ViewModelStore viewModelStore = $this_activityViewModels.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
                return viewModelStore;
            case 3:
                ViewModelStore viewModelStore2 = $this_activityViewModels.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore2, "viewModelStore");
                return viewModelStore2;
            default:
                ViewModelStore viewModelStore3 = $this_activityViewModels.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore3, "viewModelStore");
                return viewModelStore3;
        }
    }

    /**
     * Follows the same pattern as getViewModelStore: every branch returns the activity's default
     * factory after a non-null check, so index has no effect inside this method.
     */
    public final ViewModelProvider.Factory getDefaultViewModelFactory() {
        switch (this.index) {
            case 0:
                ViewModelProvider.Factory defaultViewModelProviderFactory = $this_activityViewModels.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory;
            case 2:
                ViewModelProvider.Factory defaultViewModelProviderFactory2 = $this_activityViewModels.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory2, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory2;
            default:
                ViewModelProvider.Factory defaultViewModelProviderFactory3 = $this_activityViewModels.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory3, "defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory3;
        }
    }

    @Override
    public final Object invoke() {
        // Example: index 4 returns getDefaultViewModelFactory(), and index 5 falls to default and
        // returns getViewModelStore(). Callers must pick the index that matches the type they cast
        // the returned Object to.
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
