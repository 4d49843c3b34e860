package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.taltato.weather.ui.main.MainFragmentViewModel;

/**
 * Base binding for the weather header layout, exposing its icons and texts as final view
 * references.
 */
public abstract class WeatherHeaderBinding extends ViewDataBinding {
    public WeatherHeaderBinding(
            Object bindingComponent, 
            View rootView, 
            ImageView startIcon,
            ImageView endIcon,
            ConstraintLayout rootLayout,
            TextView titleText,
            ImageView trailingIcon,
            TextView subtitleText,
            ImageView badgeIcon,
            TextView valueText) {
        // The count of 1 reserves a single observable slot. An implementation that observes more
        // sources would need this raised.
        super(bindingComponent, rootView, 1);
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.trailingIcon = trailingIcon;
        this.subtitleText = subtitleText;
        this.badgeIcon = badgeIcon;
        this.valueText = valueText;
    }

    public final ImageView startIcon;
    public final ImageView endIcon;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final ImageView trailingIcon;
    public final TextView subtitleText;
    public final ImageView badgeIcon;
    public final TextView valueText;

    /**
     * Null until the implementation assigns a view model.
     */
    public MainFragmentViewModel viewModel;
}
