package app.weather.display;

import f8.i_2;

/**
 * Lazily supplies a view model factory for a fragment; every index takes the same path.
 */
public final class DefaultViewModelFactoryLambda extends i_2 implements e8.a_2 {
    public final int index;
    public final androidx.fragment.app.a0_2 $this_viewModels;
    public final r7.c_2 ownerDelegate;

    public DefaultViewModelFactoryLambda(androidx.fragment.app.a0_2 fragment, r7.c_2 ownerDelegate, int index) {
        super(0);
        this.index = index;
        this.$this_viewModels = fragment;
        this.ownerDelegate = ownerDelegate;
    }

    /**
     * Prefers the owner's factory when the owner has one, else falls back to the fragment's own
     * default factory.
     */
    public final androidx.lifecycle.d1_2 getDefaultViewModelFactory() {
        switch (this.index) {
            case 0: {
                androidx.lifecycle.h1_2 ownerProducer = h3.a_2.c(ownerDelegate);
                // An owner that is not of this type has no factory of its own, so it goes straight
                // to the fragment fallback.
                androidx.lifecycle.o_2 owner = ownerProducer instanceof androidx.lifecycle.o_2 ? (androidx.lifecycle.o_2) ownerProducer : null;
                if (owner != null) {
                    androidx.lifecycle.d1_2 factory = owner.n();
                    if (factory != null) {
                        return factory;
                    }
                }
                androidx.lifecycle.d1_2 factory2 = $this_viewModels.n();
                // The check throws if the fallback factory is null, so this method never returns
                // null.
                c8.a_2.t(factory2, "defaultViewModelProviderFactory");
                return factory2;
            }
            case 1: {
                androidx.lifecycle.h1_2 ownerProducer = h3.a_2.c(ownerDelegate);
                androidx.lifecycle.o_2 owner = ownerProducer instanceof androidx.lifecycle.o_2 ? (androidx.lifecycle.o_2) ownerProducer : null;
                if (owner != null) {
                    androidx.lifecycle.d1_2 factory = owner.n();
                    if (factory != null) {
                        return factory;
                    }
                }
                androidx.lifecycle.d1_2 factory2 = $this_viewModels.n();
                c8.a_2.t(factory2, "defaultViewModelProviderFactory");
                return factory2;
            }
            case 2: {
                androidx.lifecycle.h1_2 ownerProducer = h3.a_2.c(ownerDelegate);
                androidx.lifecycle.o_2 owner = ownerProducer instanceof androidx.lifecycle.o_2 ? (androidx.lifecycle.o_2) ownerProducer : null;
                if (owner != null) {
                    androidx.lifecycle.d1_2 factory = owner.n();
                    if (factory != null) {
                        return factory;
                    }
                }
                androidx.lifecycle.d1_2 factory2 = $this_viewModels.n();
                c8.a_2.t(factory2, "defaultViewModelProviderFactory");
                return factory2;
            }
            case 3: {
                androidx.lifecycle.h1_2 ownerProducer = h3.a_2.c(ownerDelegate);
                androidx.lifecycle.o_2 owner = ownerProducer instanceof androidx.lifecycle.o_2 ? (androidx.lifecycle.o_2) ownerProducer : null;
                if (owner != null) {
                    androidx.lifecycle.d1_2 factory = owner.n();
                    if (factory != null) {
                        return factory;
                    }
                }
                androidx.lifecycle.d1_2 factory2 = $this_viewModels.n();
                c8.a_2.t(factory2, "defaultViewModelProviderFactory");
                return factory2;
            }
            default: {
                androidx.lifecycle.h1_2 ownerProducer = h3.a_2.c(ownerDelegate);
                androidx.lifecycle.o_2 owner = ownerProducer instanceof androidx.lifecycle.o_2 ? (androidx.lifecycle.o_2) ownerProducer : null;
                if (owner != null) {
                    androidx.lifecycle.d1_2 factory = owner.n();
                    if (factory != null) {
                        return factory;
                    }
                }
                androidx.lifecycle.d1_2 factory2 = $this_viewModels.n();
                c8.a_2.t(factory2, "defaultViewModelProviderFactory");
                return factory2;
            }
        }
    }

    @Override
    public final Object c() {
        // All indices give the same result; the index only tells apart instances made by different
        // call sites.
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
