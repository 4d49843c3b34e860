package app.weather.display;

/**
 * Lazy supplier of the default view model factory for the owner produced by owner; every kind runs
 * the same logic.
 */
public final class ViewModelFactoryProvider extends f8.i_2 implements e8.a_2 {
    public final int kind;
    public final r7.c_2 owner;

    public final z0.b_2 getDefaultFactory() {
        androidx.lifecycle.o_2 factoryOwner = null;
        switch (kind) {
            case 0: {
                // The owner is resolved at call time, so it must already exist when the view model
                // is first created.
                androidx.lifecycle.h1_2 ownerOf = h3.a_2.c(owner);
                // Only owners that supply their own default factory are asked for it; any other
                // owner gets z0.a_2.b as the fallback.
                if (ownerOf instanceof androidx.lifecycle.o_2) {
                    factoryOwner = (androidx.lifecycle.o_2) ownerOf;
                }
                return factoryOwner != null ? factoryOwner.a() : z0.a_2.b;
            }
            case 1: {
                androidx.lifecycle.h1_2 ownerOf2 = h3.a_2.c(owner);
                if (ownerOf2 instanceof androidx.lifecycle.o_2) {
                    factoryOwner = (androidx.lifecycle.o_2) ownerOf2;
                }
                return factoryOwner != null ? factoryOwner.a() : z0.a_2.b;
            }
            case 2: {
                androidx.lifecycle.h1_2 ownerOf3 = h3.a_2.c(owner);
                if (ownerOf3 instanceof androidx.lifecycle.o_2) {
                    factoryOwner = (androidx.lifecycle.o_2) ownerOf3;
                }
                return factoryOwner != null ? factoryOwner.a() : z0.a_2.b;
            }
            case 3: {
                androidx.lifecycle.h1_2 ownerOf4 = h3.a_2.c(owner);
                if (ownerOf4 instanceof androidx.lifecycle.o_2) {
                    factoryOwner = (androidx.lifecycle.o_2) ownerOf4;
                }
                return factoryOwner != null ? factoryOwner.a() : z0.a_2.b;
            }
            default: {
                androidx.lifecycle.h1_2 ownerOf5 = h3.a_2.c(owner);
                if (ownerOf5 instanceof androidx.lifecycle.o_2) {
                    factoryOwner = (androidx.lifecycle.o_2) ownerOf5;
                }
                return factoryOwner != null ? factoryOwner.a() : z0.a_2.b;
            }
        }
    }

    @Override
    public final Object c() {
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

    public ViewModelFactoryProvider(r7.c_2 ownerProducer, int i) {
        super(0);
        this.kind = i;
        this.owner = ownerProducer;
    }
}
