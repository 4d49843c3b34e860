/*
 * An abstract binding base that holds the header layout, the dot view and a view-model slot. A
 * concrete subclass supplies setViewModel and the binding hooks.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.taltato.weather.ui.main.MainFragmentViewModel;
import com.taltato.weather.ui.view.MyDotAnimationView;
import com.taltato.weather.ui.view.collapseheader.CollapseHeaderLayout;

/**
 * Base binding of custom_header_layout (generated code, written by hand): the collapsing header
 * with the weather's dot animation.
 */
public abstract class CollapseHeaderBinding extends ViewDataBinding {
    public final CollapseHeaderLayout collapseHeaderLayout;
    public final MyDotAnimationView dotAnimationView;
    /**
     * Null until setViewModel stores a view model.
     */
    public MainFragmentViewModel mViewModel;

    protected CollapseHeaderBinding(Object bindingComponent, View root, CollapseHeaderLayout collapseHeaderLayout,
            MyDotAnimationView dotAnimationView) {
        // The third argument is ViewDataBinding's local field count, so a subclass can register up
        // to two observable fields.
        super(bindingComponent, root, 2);
        this.collapseHeaderLayout = collapseHeaderLayout;
        this.dotAnimationView = dotAnimationView;
    }

    public abstract void setViewModel(MainFragmentViewModel viewModel);
}
