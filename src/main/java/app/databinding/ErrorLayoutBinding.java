/*
 * An abstract base that keeps the error page's views. A subclass constructor resolves them from
 * the inflated layout and passes them in. Each view field is final and assigned once here. The
 * subclass provides setViewModel and the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.taltato.weather.ui.main.MainFragmentViewModel;

/**
 * Base binding for the error page (layout error_notice), exposing its icons and texts as final view
 * references.
 */
public abstract class ErrorLayoutBinding extends ViewDataBinding {
    public ErrorLayoutBinding(
            Object bindingComponent, 
            View rootView, 
            ImageView retryImage,
            ImageView loadingImage,
            ConstraintLayout offlineLayout,
            TextView descriptionText,
            ImageView errorImage,
            TextView titleText,
            ImageView headerIcon,
            TextView headerText) {
        // The local field count is 1, so a subclass can register one observable field for
        // rebinding.
        super(bindingComponent, rootView, 1);
        this.retryImage = retryImage;
        this.loadingImage = loadingImage;
        this.offlineLayout = offlineLayout;
        this.descriptionText = descriptionText;
        this.errorImage = errorImage;
        this.titleText = titleText;
        this.headerIcon = headerIcon;
        this.headerText = headerText;
    }

    public final ImageView retryImage;
    public final ImageView loadingImage;
    public final ConstraintLayout offlineLayout;
    public final TextView descriptionText;
    public final ImageView errorImage;
    public final TextView titleText;
    public final ImageView headerIcon;
    public final TextView headerText;

    /**
     * Public and not final. It holds the view model passed to setViewModel and is null before that
     * call.
     */
    public MainFragmentViewModel viewModel;

    public abstract void setViewModel(MainFragmentViewModel viewModel);
}
