/*
 * Produces the ViewModelProvider.Factory for a fragment's view models. It prefers the factory of
 * the store owner supplied through a Kotlin lazy and falls back to the fragment's own default
 * factory. Only owners that also implement HasDefaultViewModelProviderFactory can supply a
 * factory. invoke forwards to getDefaultViewModelFactory for every index, so index changes nothing
 * in the result.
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

public final class DefaultViewModelFactoryLambda extends Lambda implements Function0 {
    /**
     * Picks a switch branch only; all branches run identical code.
     */
    public final int index;
    public final Fragment $this_viewModels;
    /**
     * Must yield a ViewModelStoreOwner when read, because any other type makes the cast in
     * getDefaultViewModelFactory throw ClassCastException. Reading it runs the lazy's initializer
     * on first use.
     */
    public final Lazy ownerDelegate;

    public DefaultViewModelFactoryLambda(Fragment fragment, Lazy ownerDelegate, int index) {
        super(0);
        this.index = index;
        this.$this_viewModels = fragment;
        this.ownerDelegate = ownerDelegate;
    }

    /**
     * Every branch does the same two-step lookup: it asks the owner first, then the fragment.
     */
    public final ViewModelProvider.Factory getDefaultViewModelFactory() {
        switch (this.index) {
            case 0: {
                // The lazy is read on each call, but a Kotlin lazy computes its value once, so
                // repeated calls see the same owner.
                ViewModelStoreOwner ownerProducer = (ViewModelStoreOwner) ownerDelegate.getValue();
                // An owner that is only a ViewModelStoreOwner yields null here, which skips
                // straight to the fragment's factory.
                HasDefaultViewModelProviderFactory owner = ownerProducer instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerProducer : null;
                if (owner != null) {
                    ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
                    // A null factory from the owner also counts as absent and is not returned.
                    if (factory != null) {
                        return factory;
                    }
                }
                // Example: an owner that is a ComponentActivity supplies its own default factory
                // above, while a bare ViewModelStoreOwner ends up here and the fragment's default
                // factory is used instead. The null check throws if the fragment has none, so the
                // method never returns null.
                ViewModelProvider.Factory factory2 = $this_viewModels.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory2, "defaultViewModelProviderFactory");
                return factory2;
            }
            case 1: {
                ViewModelStoreOwner ownerProducer = (ViewModelStoreOwner) ownerDelegate.getValue();
                HasDefaultViewModelProviderFactory owner = ownerProducer instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerProducer : null;
                if (owner != null) {
                    ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
                    if (factory != null) {
                        return factory;
                    }
                }
                ViewModelProvider.Factory factory2 = $this_viewModels.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory2, "defaultViewModelProviderFactory");
                return factory2;
            }
            case 2: {
                ViewModelStoreOwner ownerProducer = (ViewModelStoreOwner) ownerDelegate.getValue();
                HasDefaultViewModelProviderFactory owner = ownerProducer instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerProducer : null;
                if (owner != null) {
                    ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
                    if (factory != null) {
                        return factory;
                    }
                }
                ViewModelProvider.Factory factory2 = $this_viewModels.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory2, "defaultViewModelProviderFactory");
                return factory2;
            }
            case 3: {
                ViewModelStoreOwner ownerProducer = (ViewModelStoreOwner) ownerDelegate.getValue();
                HasDefaultViewModelProviderFactory owner = ownerProducer instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerProducer : null;
                if (owner != null) {
                    ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
                    if (factory != null) {
                        return factory;
                    }
                }
                ViewModelProvider.Factory factory2 = $this_viewModels.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory2, "defaultViewModelProviderFactory");
                return factory2;
            }
            default: {
                ViewModelStoreOwner ownerProducer = (ViewModelStoreOwner) ownerDelegate.getValue();
                HasDefaultViewModelProviderFactory owner = ownerProducer instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerProducer : null;
                if (owner != null) {
                    ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
                    if (factory != null) {
                        return factory;
                    }
                }
                ViewModelProvider.Factory factory2 = $this_viewModels.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory2, "defaultViewModelProviderFactory");
                return factory2;
            }
        }
    }

    @Override
    public final Object invoke() {
        // Every index returns the same lookup, typed as Object for Function0.
        switch (this.index) {
            case 0:
                return getDefaultViewModelFactory();
            case 1:
                return getDefaultViewModelFactory();
            case 2:
                return getDefaultViewModelFactory();
            case 3:
                return getDefaultViewModelFactory();
            default:
                return getDefaultViewModelFactory();
        }
    }
}
