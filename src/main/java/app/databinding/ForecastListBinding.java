/*
 * Abstract binding base for the forecast list layout. It holds final references to two containers,
 * an icon, a divider and a RecyclerView, plus the view model that subclasses bind. The 3 passed to
 * the superclass sets how many observable slots subclasses may register.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.weather.ui.main.MainFragmentViewModel;

public abstract class ForecastListBinding extends ViewDataBinding {

    public MainFragmentViewModel viewModel;
    public final ConstraintLayout forecastLayout;
    public final ImageView forecastIcon;
    public final ConstraintLayout forecastContainer;
    public final View forecastDivider;
    public final RecyclerView forecastList;

    public ForecastListBinding(Object component, View rootView, ConstraintLayout forecastLayout, ImageView forecastIcon, ConstraintLayout forecastContainer, View forecastDivider, RecyclerView forecastList) {
        super(component, rootView, 3);
        this.forecastLayout = forecastLayout;
        this.forecastIcon = forecastIcon;
        this.forecastContainer = forecastContainer;
        this.forecastDivider = forecastDivider;
        this.forecastList = forecastList;
    }

    public abstract void setViewModel(MainFragmentViewModel viewModel);
}
