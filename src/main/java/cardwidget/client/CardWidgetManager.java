/*
 * Gives an app one manager per process, which attaches to the shared CardServiceConnector binding
 * and talks to the card service. Construction registers the manager as a listener and either binds
 * on first use or reuses a live binding. It then starts reading card settings and watches
 * Logger2.logSwitchUri. Queries go over binder through CardServiceProxy after ensureServiceBound,
 * while updateCard goes through a content provider call instead.
 */
package cardwidget.client;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Map;

import cardwidget.observer.CardSettingsObserver;
import app.util.Logger2;
import cardwidget.util.ResolverWatcher;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class CardWidgetManager
        extends AbsServiceHost {
    public static volatile CardWidgetManager instance;
    public final Context context;

    /** One manager a process, made on first use with the application context. */
    public static CardWidgetManager getInstance(Context context) {
        CardWidgetManager manager = instance;
        if (manager == null) {
            synchronized (CardWidgetManager.class) {
                // Read again under the lock so that two threads racing past the first check build
                // only one manager; the context passed on any later call is ignored.
                manager = instance;
                if (manager == null) {
                    manager = new CardWidgetManager(context.getApplicationContext());
                    instance = manager;
                }
            }
        }
        return manager;
    }

    public CardWidgetManager(Context context)
    {
        super(context);
        this.context = context;
        CardServiceConnector instance = CardServiceConnector.instance;
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "context.applicationContext");
        // Locking the connector serialises the bind decision, so only the first manager to get
        // here binds; the inner lock guards the listener list.
        synchronized (instance) {
            synchronized (CardServiceConnector.lock) {
                ArrayList<AbsServiceHost> listeners = CardServiceConnector.pendingListeners;
                if (!listeners.contains(this)) {
                    listeners.add(this);
                }
            }

            if (!CardServiceConnector.bound) {
                Context serviceContext = appContext.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(serviceContext, "context.applicationContext");
                // appContext is set before bindCardService because bindService reads it. bound is
                // set afterwards even if the bind was refused, which leaves recovery to the retry
                // task.
                CardServiceConnector.appContext = serviceContext;
                CardServiceConnector.bindCardService();
                CardServiceConnector.bound = true;
            } else {
                boolean isAlive = CardServiceConnector.isServiceAlive();
                if (isAlive) {
                    CardService service = CardServiceConnector.service;
                    // A binding that is already live will not report a new connection, so this
                    // manager is handed the existing service directly.
                    onServiceBound(service);
                    Logger2.infoWithTag("BindServiceHandler2", "Service has connected, send notify.");
                } else {
                    Logger2.infoWithTag("BindServiceHandler2", "Service is dead?, check again.");
                    CardServiceConnector.bindCardService();
                }

                Logger2.infoWithTag("BindServiceHandler2", "Current handler has initialed. cardService = " + CardServiceConnector.service + ", isAlive = " + isAlive);
            }
        }

        Uri uri = Logger2.logSwitchUri;
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        Handler handler = new Handler(Looper.getMainLooper());
        CardSettingsObserver observer = new CardSettingsObserver(context, handler);
        Intrinsics.checkNotNullExpressionValue(resolver, "resolver");
        // Read the card settings in a coroutine before the observer starts listening
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineContext scopeContext = job.plus(Dispatchers.getMain());
        // The IO dispatcher passed to launch replaces the scope's Main dispatcher, so
        // ResolverWatcher runs off the main thread; the SupervisorJob keeps a failure from
        // cancelling the scope.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(scopeContext), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ResolverWatcher(resolver, null));
        // Observer callbacks arrive on the main looper, and descendants of the URI are not
        // watched.
        resolver.registerContentObserver(Logger2.logSwitchUri, false, observer);
    }

    /**
     * Returns null in three cases: no bound service, a RemoteException, or the service reporting
     * no card. Runtime exceptions rethrown by readException are not caught and reach the caller.
     */
    public final CardInfo getCardInfo(int widgetId) {
        ensureServiceBound();
        CardService service = this.cardService;
        if (service == null) {
            return null;
        }
        try {
            return ((CardServiceProxy) service).queryCardInfo(widgetId);
        } catch (RemoteException e) {
            Logger2.warnWithTag("Manager", "widget service dead?: " + e);
            return null;
        }
    }

    /**
     * Follows the same null rules as getCardInfo, for the widget's extras Bundle.
     */
    public final Bundle getCardExtras(int widgetId) {
        ensureServiceBound();
        CardService service = this.cardService;
        if (service == null) {
            return null;
        }
        try {
            return ((CardServiceProxy) service).queryCardExtras(widgetId);
        } catch (RemoteException e) {
            Logger2.warnWithTag("Manager", "widget service dead?: " + e);
            return null;
        }
    }

    /**
     * Skips the call unless the method's id in ServiceMethods.methodIds is no greater than
     * apiLevel; for example, id 5 with apiLevel 4 returns false without a transaction. A missing
     * entry counts as 0.
     */
    public final boolean isColorModeEnabled() {
        ensureServiceBound();
        Map map = ServiceMethods.methodIds;
        int apiLevel_ = apiLevel;
        Integer methodIdRaw = (Integer) ServiceMethods.methodIds.get("isThemeColorModeEnabled");
        int methodId = methodIdRaw != null ? methodIdRaw.intValue() : 0;

        if (methodId > apiLevel_) {
            return false;
        }

        CardService service = this.cardService;
        if (service == null) {
            return false;
        }

        try {
            CardServiceProxy proxy = (CardServiceProxy) service;

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taltato.cardservice.ICardWidgetService");
                    // Transaction 19 takes no arguments, and a nonzero reply int means enabled.
                    proxy.remote.transact(19, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
        } catch (RemoteException e) {
            Logger2.warnWithTag("Manager", "widget service dead?: " + e);
            return false;
        }
    }

    /**
     * Sends cardId as the string argument, plus extraData and the caller's package, to the
     * provider's updateAppWidget method without using the bound service. Any exception is printed
     * and swallowed, so the caller gets no sign of failure.
     */
    public final void updateCard(int cardId, String extraData) {
        Bundle args = new Bundle();
        args.putString("card_info", extraData);
        args.putString("package_name", this.context.getPackageName());
        try {
            this.context.getContentResolver().call("com.taltato.cardservice", "updateAppWidget", String.valueOf(cardId), args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
