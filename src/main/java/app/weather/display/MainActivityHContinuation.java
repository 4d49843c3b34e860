/*
 * Holds the state used when MainActivity.handleIntent suspends and later resumes, keeping the
 * activity and the resumed result.
 */
package app.weather.display;

import com.taltato.weather.ui.main.MainActivity;
import v7.d_2;
import x7.c_2;

// Continuation for suspend function 'handleIntent'
public final class MainActivityHContinuation extends c_2 {

    public boolean flag;
    public int label;

    public MainActivity activityRef;

    public final MainActivity this$0;
    public Object result;

    public MainActivityHContinuation(MainActivity mainActivity, d_2 continuation) {
        super(continuation);
        this.this$0 = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the sign bit of label, then re-enters handleIntent
        // with this continuation, passing null and false in place of its other two arguments.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MainActivity.handleIntent(this.this$0, null, false, this);
    }
}
