package work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.taltato.weather.workmanager.trigger.TriggerWorker;

/**
 * The app's WorkManager worker factory: it builds TriggerWorker with its tasks; for any other
 * class it returns null, so WorkManager falls back to its default factory.
 */
public final class AppWorkerFactory extends WorkerFactory {
    public final WorkerCreator triggerWorkerCreator;

    public AppWorkerFactory(WorkerCreator triggerWorkerCreator) {
        this.triggerWorkerCreator = triggerWorkerCreator;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        // Matched by fully qualified name, so moving or renaming TriggerWorker stops matching work
        // stored under the old name.
        if (TriggerWorker.class.getName().equals(workerClassName)) {
            return triggerWorkerCreator.create(appContext, workerParameters);
        }
        return null;
    }
}
