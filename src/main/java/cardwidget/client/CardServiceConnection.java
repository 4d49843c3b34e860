/*
 * Receives the system's bind callbacks for the card service and mirrors them into
 * CardServiceConnector's static fields. The failure callbacks clear the service, release
 * bindLatch, reset the retry state and schedule a retry. A successful connection stores the
 * service, posts the delayed connector task on the main handler and wakes threads waiting in
 * AbsServiceHost.ensureServiceBound.
 */
package cardwidget.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import app.util.Logger2;

public final class CardServiceConnection implements ServiceConnection {

	@Override
	public final void onBindingDied(final ComponentName name) {
		ServiceConnection.super.onBindingDied(name);
		Uri uri = Logger2.logSwitchUri;
		Logger2.debugWithTag("BindServiceHandler2", "on card service onBindingDied, name = " + name);
		CardServiceConnector manager = CardServiceConnector.instance;
		// The service is cleared before the latch counts down, so any thread released by the latch
		// already sees no service.
		CardServiceConnector.service = null;
		CardServiceConnector.bindLatch.countDown();
		CardServiceConnector.resetRetry(manager);
		CardServiceConnector.scheduleRetry();
	}

	@Override
	public final void onNullBinding(final ComponentName name) {
		ServiceConnection.super.onNullBinding(name);
		Uri uri = Logger2.logSwitchUri;
		Logger2.debugWithTag("BindServiceHandler2", "on card service onNullBinding, name = " + name + ".");
		CardServiceConnector manager = CardServiceConnector.instance;
		CardServiceConnector.service = null;
		CardServiceConnector.bindLatch.countDown();
		CardServiceConnector.resetRetry(manager);
		CardServiceConnector.scheduleRetry();
	}

	@Override
	public final void onServiceConnected(final ComponentName name, final IBinder service) {
		ConnectRetryTask retryTask = CardServiceConnector.retryTask;
		// A connection has arrived, so any pending retry is removed before it can unbind and
		// rebind.
		retryTask.handler.removeCallbacks(retryTask);
		Throwable error = null;
		try {
			service.linkToDeath(new BinderDeathAction(CardServiceConnector.immediateTask, 1), 0);
		} catch (Throwable t) {
			error = t;
		}
		// linkToDeath throws when the binder is already dead. In that case the service is not
		// stored, but the latch is still released so waiters are not left blocked.
		if (error != null) {
			CardServiceConnector.resetRetry(CardServiceConnector.instance);
			CardServiceConnector.bindLatch.countDown();
			return;
		}
		CardServiceConnector manager = CardServiceConnector.instance;
		int transactionCode = CardServiceStub.transactionBase;
		IInterface iface = service.queryLocalInterface("com.taltato.cardservice.ICardWidgetService");
		// A binder from the same process returns the local implementation. Any other binder is
		// wrapped in a CardServiceProxy.
		CardService instance = iface instanceof CardService ? (CardService) iface : null;
		if (instance != null) {
			CardServiceConnector.service = instance;
		} else {
			CardServiceConnector.service = new CardServiceProxy(service);
		}
		CardServiceConnector.bindLatch.countDown();
		Handler hb = CardServiceConnector.mainHandler;
		ServiceEventAction delayedTask = CardServiceConnector.delayedTask;
		ActionRunnable action = new ActionRunnable(delayedTask, 2);
		if (!hb.hasCallbacks(action)) {
			hb.post(new ActionRunnable(delayedTask, 3));
		}
		Object lock = CardServiceConnector.connectLock;
		// notifyAll under connectLock ends the one-second wait in ensureServiceBound early.
		synchronized (lock) {
			lock.notifyAll();
		}
		Logger2.debugWithTag("BindServiceHandler2", "on card service connected.");
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		Logger2.debugWithTag("BindServiceHandler2", "on card service disconnected.");
		CardServiceConnector manager = CardServiceConnector.instance;
		CardServiceConnector.service = null;
		CardServiceConnector.bindLatch.countDown();
		// Unlike the failure callbacks, this one also clears connected, so the next retry run does
		// not unbind first.
		CardServiceConnector.connected = false;
		CardServiceConnector.resetRetry(manager);
		CardServiceConnector.scheduleRetry();
	}
}
