/*
 * Holds the state used when MainFragmentViewModel.checkLocationPermission suspends and later
 * resumes, keeping the view model and the resumed result.
 */
package app.weather.display;

import com.taltato.weather.ui.main.MainFragmentViewModel;
import v7.d_2;
import x7.c_2;

// Continuation for suspend function 'checkLocationPermission'
public final class MainFragmentViewModelKContinuation extends c_2 {

    public MainFragmentViewModel viewModel;

    public final MainFragmentViewModel mainFragmentViewModel;
    public int label;
    public Object result;

    public MainFragmentViewModelKContinuation(MainFragmentViewModel mainFragmentViewModel2, d_2 continuation) {
        super(continuation);
        this.mainFragmentViewModel = mainFragmentViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the sign bit of label without touching its lower 31
        // bits, then re-enters checkLocationPermission for the captured view model with this
        // continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MainFragmentViewModel.checkLocationPermission(this.mainFragmentViewModel, this);
    }
}
