/*
 * Coroutine body that replays MainFragmentViewModel's last weather result by dispatching it again,
 * after logging that a pending update is running.
 */
package app.weather.display;

import com.taltato.weather.ui.main.MainFragmentViewModel;
import app.util.Logger2;
import n8.x_2;
import r7.j_2;
import v7.d_2;
import x7.g_2;
import app.weather.fetch.WeatherResult;

// Runs the pending update action, if there is one
public final class PendingUpdateCollector extends g_2 implements e8.p {

    public final MainFragmentViewModel viewModel;

    public PendingUpdateCollector(MainFragmentViewModel viewModel, d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new PendingUpdateCollector(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object type, Object continuation) {
        // Runs the body on a new instance immediately and returns j_2.a whatever the outcome.
        PendingUpdateCollector invokeResult = (PendingUpdateCollector) create((x_2) type, (d_2) continuation);
        j_2 result = j_2.a;
        invokeResult.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object continuation) {
        c8.a_2.e1(continuation);
        Logger2.debugWithTag("MFVModel", "Has pending update action, execute it");
        // With no stored result, the body does nothing beyond the log line. lastResult is read
        // once, so a change during dispatch does not alter which result is sent.
        WeatherResult weatherData = this.viewModel.lastResult;
        if (weatherData != null) {
            this.viewModel.dispatchResult(weatherData);
        }
        return j_2.a;
    }
}
