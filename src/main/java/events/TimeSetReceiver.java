package events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taltato.weather.ui.main.MainFragment;

/**
 * The main fragment's receiver of clock changes (TIME_SET; kind 3 is the main fragment): the hour
 * labels of the forecasts follow the clock, so the shown city's weather is loaded again, quietly
 * and from the cache where it is fresh.
 */
public final class TimeSetReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public TimeSetReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Whatever kind is, the target must be a MainFragment, or this cast throws.
        MainFragment fragment = (MainFragment) target;
        // A broadcast can arrive after the fragment has been detached; then nothing is loaded.
        if (fragment.isAdded()) {
            fragment.getFragmentViewModel().onRefresh(false, false, true);
        }
    }
}
