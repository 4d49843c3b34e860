package frame;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of weather_settings_activity (generated code, written by hand): the settings
 * screen's frame, a coordinator layout with the collapsing app bar and the content frame.
 */
public abstract class AppBarFrameBindingBase extends ViewDataBinding {
    public final CoordinatorLayout rootLayout;

    protected AppBarFrameBindingBase(Object bindingComponent, View root, CoordinatorLayout rootLayout) {
        // 0 observed fields: the base binding watches no data.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }
}
