/*
 * Lazily yields the ViewModelStore of an owner that is itself produced lazily, for callers that
 * ask for a store on demand. Each kind value takes the same path, so kind has no effect on the
 * store returned.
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

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final int kind;
    public final Lazy owner;

    public final ViewModelStore getViewModelStore() {
        switch (kind) {
            case 0:
                // getValue builds the owner once and reuses it; the cast throws ClassCastException
                // if the value is not a ViewModelStoreOwner.
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
            case 1:
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
            case 2:
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
            case 3:
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
            default:
                return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
        }
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return getViewModelStore();
            case 1:
                return getViewModelStore();
            case 2:
                return getViewModelStore();
            case 3:
                return getViewModelStore();
            default:
                return getViewModelStore();
        }
    }

    /**
     * super(0) marks this as a zero-argument function, matching invoke.
     */
    public ViewModelStoreProvider(Lazy ownerProducer, int i) {
        super(0);
        this.kind = i;
        this.owner = ownerProducer;
    }
}
