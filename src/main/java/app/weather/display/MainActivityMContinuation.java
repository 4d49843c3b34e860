/*
 * Holds the state used when MainActivity.getSavedLocation suspends and later resumes, keeping the
 * activity and the resumed result.
 */
package app.weather.display;

import com.taltato.weather.ui.main.MainActivity;
import v7.d_2;
import x7.c_2;

// Continuation for suspend function 'getSavedLocation'
public final class MainActivityMContinuation extends c_2 {

    public int label;

    public final MainActivity this$0;
    public Object result;

    public MainActivityMContinuation(MainActivity mainActivity, d_2 continuation) {
        super(continuation);
        this.this$0 = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the sign bit of label without touching its lower bits,
        // then calls getSavedLocation again on the same activity.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getSavedLocation(this);
    }
}
