package app.weather.display;

import f8.i_2;

// Supplies the activity's default view model creation extras
public final class ActivityCreationExtrasLookup extends i_2 implements e8.a_2 {
    public final int index;
    public final androidx.activity.l_2 $this_defaultViewModelCreationExtras;

    public ActivityCreationExtrasLookup(androidx.activity.l_2 defaultViewModelCreationExtras, int index) {
        super(0);
        this.index = index;
        this.$this_defaultViewModelCreationExtras = defaultViewModelCreationExtras;
    }

    /**
     * Every index returns the same creation extras from the activity.
     */
    public final z0.b_2 getCreationExtras() {
        switch (this.index) {
            case 0:
                return $this_defaultViewModelCreationExtras.a();
            case 1:
                return $this_defaultViewModelCreationExtras.a();
            default:
                return $this_defaultViewModelCreationExtras.a();
        }
    }

    @Override
    public final Object c() {
        // The index only tells apart call sites; the result does not depend on it.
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
