/*
 * Abstract base for the main screen binding that holds the four included bindings, the title bar
 * binding, the root and pull-down layouts and the view model, with setViewModel left to the
 * subclass.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.taltato.weather.databinding.MainTitleBarBinding;
import com.taltato.weather.ui.main.MainFragmentViewModel;
import com.taltato.weather.ui.view.PullDownLoadingLayout;

public abstract class MainFragmentBindingBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final CollapseHeaderBinding customHeader;

    public final MainHeadDesBinding headDes;

    public final ErrorLayoutBinding errorNotice;

    public final ConstraintLayout rootLayout;

    public final PullDownLoadingLayout pullDownLayout;

    /**
     * Not final; the subclass's setViewModel replaces it, and executeBindings reads it on each
     * pass.
     */
    public MainFragmentViewModel viewModel;

    public final ScrollCardsBinding scrollContent;

    public final MainTitleBarBinding titleBar;

    static {
        DEFAULT_VALUE = 0;
    }

    public MainFragmentBindingBase(Object localFieldId, View root,
                            MainHeadDesBinding headDes,
                            CollapseHeaderBinding customHeader,
                            ErrorLayoutBinding errorNotice,
                            ScrollCardsBinding scrollContent,
                            ConstraintLayout rootLayout,
                            PullDownLoadingLayout pullDownLayout,
                            MainTitleBarBinding toolBar) {
        // 6 is the number of observed local fields, matching ids 0 to 5 in the subclass's
        // onFieldChange; the first argument goes to ViewDataBinding as given.
        super(localFieldId, root, 6);
        this.headDes = headDes;
        this.customHeader = customHeader;
        this.errorNotice = errorNotice;
        this.scrollContent = scrollContent;
        this.rootLayout = rootLayout;
        this.pullDownLayout = pullDownLayout;
        // The toolBar argument is stored as titleBar.
        this.titleBar = toolBar;
    }

    public abstract void setViewModel(MainFragmentViewModel viewModel);
}
