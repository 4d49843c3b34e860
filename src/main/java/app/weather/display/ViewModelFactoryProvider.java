/*
 * Lazily yields the CreationExtras a view model should be created with, taken from an owner that
 * is itself produced lazily. invoke always ends in getDefaultFactory, and every kind value runs
 * the same steps, so kind changes nothing in the result. Reading the owner forces the Lazy, so the
 * owner is built on the first call and reused after that.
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

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final int kind;
    /**
     * Must produce a ViewModelStoreOwner; any other value makes the cast in getDefaultFactory
     * throw.
     */
    public final Lazy owner;

    /**
     * Despite the name, returns extras rather than a factory: the owner's default creation extras,
     * or the empty set.
     */
    public final CreationExtras getDefaultFactory() {
        HasDefaultViewModelProviderFactory factoryOwner = null;
        switch (kind) {
            case 0: {
                // getValue builds the owner on first use only; later calls reuse the same
                // instance.
                ViewModelStoreOwner ownerOf = (ViewModelStoreOwner) owner.getValue();
                // Only owners that supply their own default factory are asked for it; any other
                // owner gets CreationExtras.Empty.INSTANCE as the fallback.
                if (ownerOf instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) ownerOf;
                }
                // Example: a ComponentActivity or Fragment owner implements
                // HasDefaultViewModelProviderFactory and supplies its own extras, while a bare
                // ViewModelStoreOwner yields Empty.
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 1: {
                ViewModelStoreOwner ownerOf2 = (ViewModelStoreOwner) owner.getValue();
                if (ownerOf2 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) ownerOf2;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 2: {
                ViewModelStoreOwner ownerOf3 = (ViewModelStoreOwner) owner.getValue();
                if (ownerOf3 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) ownerOf3;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            case 3: {
                ViewModelStoreOwner ownerOf4 = (ViewModelStoreOwner) owner.getValue();
                if (ownerOf4 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) ownerOf4;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
            default: {
                ViewModelStoreOwner ownerOf5 = (ViewModelStoreOwner) owner.getValue();
                if (ownerOf5 instanceof HasDefaultViewModelProviderFactory) {
                    factoryOwner = (HasDefaultViewModelProviderFactory) ownerOf5;
                }
                return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
            }
        }
    }

    @Override
    public final Object invoke() {
        // Every branch makes the same call; kind is stored but has no effect here.
        switch (kind) {
            case 0:
                return getDefaultFactory();
            case 1:
                return getDefaultFactory();
            case 2:
                return getDefaultFactory();
            case 3:
                return getDefaultFactory();
            default:
                return getDefaultFactory();
        }
    }

    /**
     * super(0) declares arity zero, matching invoke taking no arguments.
     */
    public ViewModelFactoryProvider(Lazy ownerProducer, int i) {
        super(0);
        this.kind = i;
        this.owner = ownerProducer;
    }
}
