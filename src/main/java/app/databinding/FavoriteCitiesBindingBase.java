/*
 * Abstract base for the favorite cities binding that holds its view references, the included city
 * layout binding and the search binding, plus the mutable view model that the subclass reads in
 * executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

public abstract class FavoriteCitiesBindingBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final CoordinatorLayout coordinatorLayout;
    public final CollapsingToolbarLayout collapsingToolbar;

    public final FavoriteCitiesBinding cityLayout;

    public final FavoriteCityLayoutBinding searchBinding;

    public final ConstraintLayout searchLayout;

    public final Toolbar toolbar;

    /**
     * Not final; the subclass reads it on each bind and passes it to the included binding.
     */
    public FavoriteCitiesViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public FavoriteCitiesBindingBase(Object localFieldId, View root, FavoriteCitiesBinding cityLayout,
                              CollapsingToolbarLayout collapsingToolbar,
                              ConstraintLayout searchLayout,
                              CoordinatorLayout coordinatorLayout,
                              FavoriteCityLayoutBinding searchBinding,
                              Toolbar toolbar) {
        // The first argument goes to ViewDataBinding unchanged; 1 is the number of observed local
        // fields, matching field 0 in the subclass's onFieldChange.
        super(localFieldId, root, 1);
        this.cityLayout = cityLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.searchLayout = searchLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.searchBinding = searchBinding;
        this.toolbar = toolbar;
    }
}
