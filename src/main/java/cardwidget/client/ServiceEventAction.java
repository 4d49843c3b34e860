/*
 * Function reference bound to a CardServiceConnector, with a kind that selects what dispatch does.
 * Kind 0 resets the connector's retry state, kind 1 hands the current service to every pending
 * host, and other kinds clear each host's cached service. Handlers and death recipients run it
 * through ActionRunnable and BinderDeathAction.
 */
package cardwidget.client;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * 对 [CardServiceConnector] 方法的无参函数引用，供 Handler 与 Binder 回调调度。
 */
public final class ServiceEventAction extends FunctionReferenceImpl implements Function0 {

	// 引用类型。
	private final int kind;

	/**
	 * 构造函数。
	 *
	 * @param manager 服务连接容器。
	 * @param kind 引用类型：1 为 onServiceConnected，2 为 onServiceDisconnected，其余为 retryConnectService。
	 */
	public ServiceEventAction(final int kind, final CardServiceConnector manager) {
		// The name and signature strings are only reflection metadata for the reference, and
		// behavior comes from dispatch.
		super(0, manager, CardServiceConnector.class,
			  kind == 1
			  ? "onServiceConnected"
			  : kind == 2
				? "onServiceDisconnected"
				: "retryConnectService",
			  kind == 1
			  ? "onServiceConnected()V"
			  : kind == 2
				? "onServiceDisconnected()V"
				: "retryConnectService()V", 0);
		this.kind = kind;
	}

	@Override
	public final Object invoke() {
		// Always returns Unit, whatever the kind.
		Object result = Unit.INSTANCE;
		switch (this.kind) {
			case 0 -> this.dispatch();
			case 1 -> this.dispatch();
			default -> this.dispatch();
		}
		return result;
	}

	public final void dispatch() {
		switch (this.kind) {
			case 0 -> {
				CardServiceConnector.resetRetry((CardServiceConnector) this.receiver);
				return;
			}
			case 1 -> {
				Object lock = CardServiceConnector.lock;
				// Listeners are walked under CardServiceConnector.lock, so code that changes
				// pendingListeners must hold the same lock. Each listener receives the current
				// service, which may be null.
				synchronized (lock) {
					Iterator<AbsServiceHost> it = CardServiceConnector.pendingListeners.iterator();
					while (it.hasNext()) {
						AbsServiceHost listener = (AbsServiceHost) it.next();
						CardService cardService = CardServiceConnector.service;
						listener.onServiceBound(cardService);
					}
				}
				return;
			}
			// Kind 2, and any kind other than 0 and 1, clears the cached service on every pending
			// host.
			default -> {
				Object lock2 = CardServiceConnector.lock;
				synchronized (lock2) {
					for (Object element2 : CardServiceConnector.pendingListeners) {
						AbsServiceHost listener2 = (AbsServiceHost) element2;
						listener2.cardService = null;
					}
				}
				return;
			}
		}
	}
}
