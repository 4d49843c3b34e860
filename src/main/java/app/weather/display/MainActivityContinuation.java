/*
 * Continuation for MainActivity.loadLocationInfo: when resumed, it stores the incoming result,
 * sets the sign bit of label and calls loadLocationInfo again with itself as the continuation.
 */
package app.weather.display;

import com.taltato.weather.ui.main.MainActivity;

public final class MainActivityContinuation extends x7.c_2 {
    public MainActivity activity;
    public Object savedArg;
    public int label;
    public final MainActivity activityRef;
    public Object result;

    public MainActivityContinuation(MainActivity mainActivity, v7.d_2 continuation) {
        super(continuation);
        this.activityRef = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is the flag Kotlin suspend functions check to tell a resumed continuation
        // from a fresh call.
        this.label |= Integer.MIN_VALUE;
        String[] permissions = MainActivity.LOCATION_PERMISSIONS;
        return this.activityRef.loadLocationInfo(this);
    }
}
