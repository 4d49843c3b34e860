/*
 * Base for hosts that reach the card service through the static state of CardServiceConnector. The
 * constructor reads the service's declared API level once. ensureServiceBound makes sure a
 * connection exists, waiting on the connector's lock for up to one second while a bind is in
 * progress, and then caches the service in cardService. onServiceBound is where the connector
 * hands each host the service after a connection.
 */
package cardwidget.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

import app.util.Logger2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbsServiceHost implements ServiceHost {

	/**
	 * Cached service handle. It stays null until ensureServiceBound or onServiceBound assigns it,
	 * and the connector's disconnect action sets it back to null.
	 */
	public CardService cardService;

	/**
	 * API level read from the service's package property. It is 0 when the property is absent or
	 * the query throws.
	 */
	public int apiLevel;

	/**
	 * Callback that ensureServiceBound passes the connected service to, right after a wait
	 * succeeds.
	 */
	public final FunctionReferenceAdapter connectBlock;

	public AbsServiceHost(final Context context) {
		this.connectBlock = new FunctionReferenceAdapter(0, this);
		PackageManager pm = context.getPackageManager();
		int targetApiLevel;
		try {
			List<PackageManager.Property> prop = pm.queryServiceProperty("com.taltato.cardservice.service.api_level");
			// Only the first matching property is used, and an empty result gives 0.
			targetApiLevel = prop.isEmpty() ? 0 : prop.get(0).getInteger();
		} catch (Throwable e) {
			targetApiLevel = 0;
		}
		this.apiLevel = targetApiLevel;

		Uri logUri = Logger2.logSwitchUri;
		Log.i("NTWidget-", "Host queried service apiLevel = " + apiLevel);
	}

	public final void ensureServiceBound() {
		boolean alive;
		CardServiceConnector manager = CardServiceConnector.instance;
		Function1 callBack = this.connectBlock;
		// A live service skips the lock and the wait entirely.
		if (!CardServiceConnector.isServiceAlive()) {
			Throwable exception = null;
			try {
				Object lock = CardServiceConnector.connectLock;
				synchronized (lock) {
					Handler handler = CardServiceConnector.mainHandler;
					ConnectRetryTask retryTask = CardServiceConnector.retryTask;
					// A retry already queued on the main handler will bind on its own, so binding
					// again here is skipped.
					if (!handler.hasCallbacks(retryTask)) {
						CardServiceConnector.bindService();
					}
					// wait releases connectLock so onServiceConnected can take it and call
					// notifyAll. After 1000 ms with no notify the thread resumes anyway, and the
					// check below decides the outcome.
					lock.wait(1000L);
				}
			} catch (Throwable t) {
				exception = t;
			}
			// Only an exception from the wait, such as an interrupt, reaches this log, because a
			// plain timeout does not throw.
			if (exception != null) {
				Logger2.infoWithTag("BindServiceHandler2", "Binder Check waiting time out. Service = " + CardServiceConnector.service);
			}
			if (!CardServiceConnector.isServiceAlive()) {
				alive = false;
			} else {
				CardService cardService = CardServiceConnector.service;
				Intrinsics.checkNotNull(cardService);
				callBack.invoke(cardService);
				alive = true;
			}
		} else {
			alive = true;
		}
		if (!alive) {
			return;
		}
		// The field is filled only while empty, so a service already set through onServiceBound is
		// kept.
		if (this.cardService == null) {
			Uri logUri = Logger2.logSwitchUri;
			Log.i("NTWidget-", "AbsServiceHost cardService is null, assign to it!!");
			this.cardService = CardServiceConnector.service;
		}
	}

	/**
	 * 在服务建立绑定时回调，记录服务实例并输出其 Binder 是否存活。
	 * @param cardService 绑定的目标服务实例。
	 */
	public final void onServiceBound(CardService cardService) {
		this.cardService = cardService;
		Uri logUri = Logger2.logSwitchUri;
		IBinder binder;
		Boolean alive;
		// alive stays null when there is no service or the proxy holds no binder, so the log shows
		// null rather than false.
		if (cardService != null && (binder = ((CardServiceProxy) cardService).remote) != null) {
			alive = Boolean.valueOf(binder.isBinderAlive());
		} else {
			alive = null;
		}
		Logger2.debugWithTag("Host", "onServiceBind service = " + cardService + ", isAlive = " + alive);
	}
}
