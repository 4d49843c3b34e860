/*
 * Supplies a ComponentActivity's default view model creation extras as a no-argument function, so
 * the value is read from the activity only when invoke runs, not when the object is built.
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

// Supplies the activity's default view model creation extras
public final class ActivityCreationExtrasLookup extends Lambda implements Function0 {
    public final int index;
    public final ComponentActivity $this_defaultViewModelCreationExtras;

    public ActivityCreationExtrasLookup(ComponentActivity defaultViewModelCreationExtras, int index) {
        super(0);
        this.index = index;
        this.$this_defaultViewModelCreationExtras = defaultViewModelCreationExtras;
    }

    /**
     * Every index runs the same getDefaultViewModelCreationExtras call on the captured activity,
     * so the result does not depend on index; the value is fetched fresh on each call and is not
     * cached.
     */
    public final CreationExtras getCreationExtras() {
        switch (this.index) {
            case 0:
                return $this_defaultViewModelCreationExtras.getDefaultViewModelCreationExtras();
            case 1:
                return $this_defaultViewModelCreationExtras.getDefaultViewModelCreationExtras();
            default:
                return $this_defaultViewModelCreationExtras.getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final Object invoke() {
        // Returns whatever getCreationExtras yields, typed as Object to satisfy Function0.
        switch (this.index) {
            case 0:
                return getCreationExtras();
            case 1:
                return getCreationExtras();
            default:
                return getCreationExtras();
        }
    }
}
