/*
 * Holds the state used when MainActivity.checkBgRationale suspends and later resumes, keeping the
 * activity and the resumed result.
 */
package app.weather.display;

import com.taltato.weather.ui.main.MainActivity;
import v7.d_2;
import x7.c_2;

// Continuation for suspend function 'checkBgRationale'
public final class MainActivityGContinuation extends c_2 {

    public boolean flag;
    public int label;

    public MainActivity activityRef;

    public final MainActivity this$0;
    public Object result;

    public MainActivityGContinuation(MainActivity mainActivity, d_2 continuation) {
        super(continuation);
        this.this$0 = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the sign bit of label without touching its lower 31
        // bits, then re-enters checkBgRationale with this object as its continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MainActivity.checkBgRationale(this.this$0, this);
    }
}
