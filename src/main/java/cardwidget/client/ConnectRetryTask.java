/*
 * Rebind loop driven by a Handler and the connector's static fields. Each run either stops because
 * a service is present, or reposts itself, drops the old binding and binder link, and binds again.
 */
package cardwidget.client;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import java.lang.ref.WeakReference;

import app.util.Logger2;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 连接重试任务：服务未连接时解除旧绑定并重新绑定，每 5 秒重试一次，最多 10 次。
 */
public final class ConnectRetryTask implements Runnable {

	public final Handler handler;

	/**
	 * Held weakly so a queued task does not keep the connector alive. Once the connector is
	 * collected, the loop stops without logging.
	 */
	public final WeakReference<CardServiceConnector> managerRef;

	/**
	 * Number of runs so far, incremented at the start of each run and never lowered in this class.
	 */
	public int retryCount;

	/**
	 * @param manager 服务连接容器。
	 * @param handler 用于延时重试的调度器。
	 */
	public ConnectRetryTask(final CardServiceConnector manager, final Handler handler) {
		this.handler = handler;
		this.managerRef = new WeakReference<>(manager);
	}

	@Override public final void run() {
		int retryCount = this.retryCount + 1;
		this.retryCount = retryCount;
		// Runs 1 to 10 perform a retry. Run 11 is queued 5 s after the tenth and only logs the
		// failure without reposting, which ends the loop.
		if (retryCount <= 10) {
			CardServiceConnector manager = this.managerRef.get();
			if (manager != null) {
				if (CardServiceConnector.service != null) {
					Uri uri = Logger2.logSwitchUri;
					Logger2.debugWithTag("BindServiceHandler2", "Service connected, quit retry, retryCount = " + this.retryCount);
					return;
				}
				// The task reposts itself before rebinding, so the next attempt is already queued
				// when bindService is called.
				this.handler.postDelayed(this, 5000L);
				if (CardServiceConnector.connected) {
					Context appContext = CardServiceConnector.appContext;
					if (appContext == null) {
						Intrinsics.throwUninitializedPropertyAccessException("appContext");
						throw null;
					}
					// connected marks an existing bind, and it is unbound first so a new bind does
					// not stack on top of it.
					appContext.unbindService(CardServiceConnector.serviceConnection_);
					CardServiceConnector.connected = false;
				}
				CardService service = CardServiceConnector.service;
				if (service != null) {
					try {
						IBinder binder = ((CardServiceProxy) service).remote;
						if (binder != null) {
							binder.unlinkToDeath(new BinderDeathAction(CardServiceConnector.immediateTask, 0), 0);
						}
					} catch (Throwable th) {
						// Errors from unlinking are captured and dropped so that the rebind still
						// happens.
						ResultKt.createFailure(th);
					}
					CardServiceConnector.service = null;
				}
				CardServiceConnector.bindService();
				Uri uri2 = Logger2.logSwitchUri;
				Logger2.debugWithTag("BindServiceHandler2", "Waiting service connected timeout, begin connect service again. Retry count = " + this.retryCount);
				return;
			}
			return;
		}
		Logger2.infoWithTag("BindServiceHandler2", "Always connect system service fail, Retry count = " + retryCount + ", Check current bindClass.");
	}
}
