package app.weather.display;

/**
 * Lazy supplier of the ViewModelStore of the owner produced by owner; all kinds behave the same.
 */
public final class ViewModelStoreProvider extends f8.i_2 implements e8.a_2 {
    public final int kind;
    public final r7.c_2 owner;

    public final androidx.lifecycle.g1_2 getViewModelStore() {
        switch (kind) {
            case 0:
                // The owner is resolved on each call, so it must be available when the view model
                // is first requested.
                return h3.a_2.c(owner).h();
            case 1:
                return h3.a_2.c(owner).h();
            case 2:
                return h3.a_2.c(owner).h();
            case 3:
                return h3.a_2.c(owner).h();
            default:
                return h3.a_2.c(owner).h();
        }
    }

    @Override
    public final Object c() {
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

    public ViewModelStoreProvider(r7.c_2 ownerProducer, int i) {
        super(0);
        this.kind = i;
        this.owner = ownerProducer;
    }
}
