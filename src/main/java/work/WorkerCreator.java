/*
 * Builds each TriggerWorker with a one-element task list that holds the one injected
 * WeatherNoticeWorker. AppWorkerFactory calls it when WorkManager asks for the TriggerWorker
 * class.
 */
package work;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.notice.WeatherNoticeWorker;

import com.taltato.weather.workmanager.trigger.TriggerWorker;

import java.util.Collections;

/**
 * The component's factory of TriggerWorker: each worker runs the weather notice task.
 */
public final class WorkerCreator {
    public final WeatherNoticeWorker weatherNoticeWorker;

    public WorkerCreator(WeatherNoticeWorker weatherNoticeWorker) {
        this.weatherNoticeWorker = weatherNoticeWorker;
    }

    public TriggerWorker create(Context context, WorkerParameters params) {
        // singletonList gives an immutable list, and every worker built here shares the same task
        // object.
        return new TriggerWorker(context, params, Collections.singletonList(weatherNoticeWorker));
    }
}
