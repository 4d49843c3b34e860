/*
 * Holds process-wide state for a single binding to the card service: the bound CardService, a bind
 * latch, retry tasks and the hosts waiting for a connection. appContext must be set before
 * bindCardService runs. bindCardService calls bindService and then either queues a retry on the
 * main handler or blocks briefly on bindLatch for the connection. CardWidgetManager adds itself to
 * pendingListeners under lock and sets bound after the first bind attempt.
 */
package cardwidget.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import cardwidget.executor.CardExecutor;
import app.util.Logger2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class CardServiceConnector {
    public static final CardServiceConnector instance;
    /**
     * Hosts to notify of the connection; guarded by lock.
     */
    public static final ArrayList<AbsServiceHost> pendingListeners;
    public static final Lazy serviceIntent;
    public static final Object lock;
    public static final Object connectLock;
    public static final Handler mainHandler;
    public static final CardExecutor bindExecutor;
    public static final CardServiceConnection serviceConnection_;
    public static final ConnectRetryTask retryTask;
    public static final ServiceEventAction immediateTask;
    public static final ServiceEventAction delayedTask;
    public static final ServiceEventAction cleanupTask;
    public static CountDownLatch bindLatch;
    public static CardService service;
    public static Context appContext;
    public static boolean bound;
    public static boolean connected;

    /**
     * Only logs when service is already set. Otherwise, after a successful bind request it blocks
     * the calling thread for up to two seconds, so a caller on the main thread can stall that
     * long.
     */
    public static void bindCardService() {
        if (service == null) {
            long t = System.currentTimeMillis();
            // A latch that has already reached zero is replaced with a fresh one of count 1, so
            // each bind attempt gets its own wait.
            if (bindLatch.getCount() < 1) {
                bindLatch = new CountDownLatch(1);
            }

            Throwable exception = null;
            try {
                connected = bindService();
            } catch (Throwable th) {
                exception = th;
            }
            // A bind that throws is released with unbindService so the next attempt starts
            // unbound; an unset appContext throws here instead.
            if (exception != null) {
                Context ctx = appContext;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }
                ctx.unbindService(serviceConnection_);
                if (Logger2.debugEnabled || Log.isLoggable("NTWidget-", 6)) {
                    Log.e("NTWidget-BindServiceHandler2", "Bind card service error, release connection.", exception);
                }
            }

            // A refused bind cancels any queued retry before queuing one in 5000 ms, so repeated
            // failures do not stack retries.
            if (!connected) {
                Handler handler = retryTask.handler;
                handler.removeCallbacks(retryTask);
                handler.postDelayed(retryTask, 5000L);
                Logger2.warnWithTag("BindServiceHandler2", "Current service is not ready, delay retry.");
            } else {
                boolean latchResult = false;
                try {
                    // Waits for the latch to be counted down, capped at 2 seconds; only an
                    // exception thrown by the wait posts the retry task immediately.
                    bindLatch.await(2L, TimeUnit.SECONDS);
                } catch (Throwable th2) {
                    latchResult = true;
                }

                if (latchResult) {
                    Handler handler = retryTask.handler;
                    handler.removeCallbacks(retryTask);
                    handler.postDelayed(retryTask, 0L);
                    Logger2.warnWithTag("BindServiceHandler2", "Waiting connect time out, begin retry.");
                }
            }

            Uri uri = Logger2.logSwitchUri;
            long t2 = System.currentTimeMillis() - t;
            Logger2.infoWithTag("BindServiceHandler2", "Begin bind card service firstly, waiting time = " + t2);
        }

        Uri uri2 = Logger2.logSwitchUri;
        CardService svc = service;
        Logger2.infoWithTag("BindServiceHandler2", "Call bind card service over, cardService = " + String.valueOf(svc));
    }

    public static boolean bindService() {
        Context ctx = appContext;
        if (ctx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        Intent intent = (Intent) serviceIntent.getValue();
        CardServiceConnection conn = serviceConnection_;
        CardExecutor executor = bindExecutor;
        // Uses the Executor overload of Context.bindService, so connection callbacks run on
        // bindExecutor; the result is stored in connected as well as returned.
        connected = ctx.bindService(intent, 1, executor, conn);
        return connected;
    }

    /**
     * True only when service is set and its binder is still alive. service must be a
     * CardServiceProxy, or the cast throws.
     */
    public static boolean isServiceAlive() {
        CardService svc = service;
        if (svc != null) {
            IBinder remote = ((CardServiceProxy) svc).remote;
            if (remote != null && remote.isBinderAlive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts cleanupTask, wrapped in an ActionRunnable, to the main-thread handler.
     */
    public static final void scheduleRetry() {
        Handler handler = mainHandler;
        ServiceEventAction task = cleanupTask;
        if (!handler.hasCallbacks((Runnable) new ActionRunnable(task, 0))) {
            handler.post((Runnable) new ActionRunnable(task, 1));
        }
    }

    /**
     * Cancels any queued retry, queues one to run at once on the main handler, and sets retryCount
     * back to 0.
     */
    public static final void resetRetry(CardServiceConnector connector) {
        Objects.requireNonNull(connector);
        ConnectRetryTask retryTask_ = retryTask;
        Handler h = retryTask_.handler;
        h.removeCallbacks((Runnable) retryTask_);
        h.postDelayed((Runnable) retryTask_, 0L);
        retryTask_.retryCount = 0;
    }
    static {
        // Order matters here. instance and mainHandler must exist before retryTask and the
        // ServiceEventActions that take them. bindLatch starts at count 1 so the first bind can
        // wait on it.
        instance = new CardServiceConnector();
        serviceIntent = LazyKt.lazy(LazyValueFactory.BIND_INTENT);
        pendingListeners = new ArrayList<>();
        lock = new Object();
        connectLock = new Object();
        bindLatch = new CountDownLatch(1);
        mainHandler = new Handler(Looper.getMainLooper());
        retryTask = new ConnectRetryTask(instance, mainHandler);
        immediateTask = new ServiceEventAction(0, instance);
        delayedTask = new ServiceEventAction(1, instance);
        cleanupTask = new ServiceEventAction(2, instance);
        serviceConnection_ = new CardServiceConnection();
        bindExecutor = new CardExecutor(6);
    }
}
