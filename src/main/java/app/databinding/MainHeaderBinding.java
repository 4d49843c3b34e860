/*
 * Abstract binding base for the header layout that AlertBinding fills. It keeps final references
 * to two icons, two texts and the header container, plus the current view model. Passing 2 to the
 * superclass reserves two observable slots, matching AlertBinding's use of slots 0 and 1.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.taltato.weather.ui.main.MainFragmentViewModel;

public abstract class MainHeaderBinding extends ViewDataBinding {

    public MainFragmentViewModel viewModel;
    public final ImageView weatherIcon;
    public final TextView temperatureText;
    public final ImageView conditionIcon;
    public final TextView conditionText;
    public final ConstraintLayout headerLayout;

    public MainHeaderBinding(Object component, View rootView, ImageView weatherIcon, TextView temperatureText, ImageView conditionIcon, TextView conditionText, ConstraintLayout headerLayout) {
        super(component, rootView, 2);
        this.weatherIcon = weatherIcon;
        this.temperatureText = temperatureText;
        this.conditionIcon = conditionIcon;
        this.conditionText = conditionText;
        this.headerLayout = headerLayout;
    }

    public abstract void setViewModel(MainFragmentViewModel viewModel);
}
