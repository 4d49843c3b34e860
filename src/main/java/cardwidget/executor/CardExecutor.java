package cardwidget.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the card service connection callbacks on one background thread, so a caller on the main
 * thread that waits for the binding is woken without needing the main thread.
 */
public final class CardExecutor implements Executor {
    private final ExecutorService executor;

    public CardExecutor(int priority) {
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "CardServiceBinder");
            thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
