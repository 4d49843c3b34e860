/*
 * A plain ViewBinding holder with no binding logic. The caller finds each view in the inflated
 * layout and passes it in, and getRoot returns the ConstraintLayout for the fragment to use as its
 * view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The search part of the favourites screen (favorite_city_layout): the query field, the results
 * list and its loading and empty states.
 */
public final class FavoriteCityLayoutBinding implements ViewBinding {
    public final ImageView closeIcon;
    public final TextView emptyTips;
    public final ImageView loadingProgress;
    public final RecyclerView locationList;
    public final ConstraintLayout rootView;
    public final EditText searchInput;
    public final TextView useCurrentLocation;

    /**
     * The caller must pass the views in this order. Arguments of the same type swap silently if
     * reordered, such as the two TextViews emptyTips and useCurrentLocation, or the ImageViews. No
     * argument is checked for null.
     */
    public FavoriteCityLayoutBinding(ImageView closeIcon, TextView emptyTips, ImageView loadingProgress, RecyclerView locationList, ConstraintLayout rootView, EditText searchInput, TextView useCurrentLocation) {
        this.closeIcon = closeIcon;
        this.emptyTips = emptyTips;
        this.loadingProgress = loadingProgress;
        this.locationList = locationList;
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.useCurrentLocation = useCurrentLocation;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
