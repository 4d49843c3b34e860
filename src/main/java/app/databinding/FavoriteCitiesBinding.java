/*
 * Abstract data-binding holder for a favourite-cities screen. It keeps final references to a city
 * RecyclerView, its ConstraintLayout container and an empty-state LinearLayout, plus a mutable
 * view-model field that subclasses bind from.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel;

public abstract class FavoriteCitiesBinding extends ViewDataBinding{
    public final RecyclerView cityList;
    public final ConstraintLayout cityContainer;
    public final LinearLayout emptyStateLayout;
    public FavoriteCitiesViewModel viewModel;
    public  FavoriteCitiesBinding(Object obj, View view, RecyclerView cityList, ConstraintLayout cityContainer, LinearLayout emptyStateLayout) {
        // The third superclass argument is the local field count, so subclasses get one observed
        // slot to register.
        super(obj, view, 1);
        this.cityList = cityList;
        this.cityContainer = cityContainer;
        this.emptyStateLayout = emptyStateLayout;
    }
}
