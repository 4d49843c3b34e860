/*
 * Continuation for MainActivity.prepareThenTriggerLoadWeather: on resume it keeps the incoming
 * value in savedArg, sets label's sign bit and calls that method again with two null arguments and
 * itself.
 */
package app.weather.display;

import com.taltato.weather.ui.main.MainActivity;

public final class MainActivityResumeContinuation extends x7.c_2 {
    public MainActivity activityRef;
    public MainActivity targetActivity;
    public final MainActivity activity2;
    public int label;
    public int step;
    public Object savedArg;

    public MainActivityResumeContinuation(MainActivity mainActivity, v7.d_2 continuation) {
        super(continuation);
        this.activity2 = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedArg = obj;
        // Setting the sign bit marks this as a resumption, in the way Kotlin suspend functions
        // read their continuation's label.
        this.label |= Integer.MIN_VALUE;
        String[] permissions = MainActivity.LOCATION_PERMISSIONS;
        return this.activity2.prepareThenTriggerLoadWeather(null, null, this);
    }
}
