/*
 * Death recipient that runs a ServiceEventAction when the linked binder dies.
 * CardServiceConnection links one with kind 1, and ConnectRetryTask builds one with kind 0 to
 * unlink.
 */
package cardwidget.client;

import android.os.IBinder;

import kotlin.Function;
import kotlin.jvm.functions.Function0;

/**
 * Binder 死亡回调（[IBinder.DeathRecipient]），在 Binder 死亡时执行传入的无参函数。
 */
public final class BinderDeathAction implements IBinder.DeathRecipient {

	// 待执行的无参函数。
	public final Function target;

	// 分支类型。
	public final int kind;

	/**
	 * 构造函数。
	 * @param target 待执行的无参函数。
	 * @param kind 分支类型。
	 */
	public BinderDeathAction(final ServiceEventAction target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Called on a binder thread, and both branches invoke the target in the same way.
	 */
	@Override public final void binderDied() {
		switch (this.kind) {
			case 0 -> {
				Function0 input = (Function0) this.target;
				input.invoke();
			}
			default -> {
				Function0 input = (Function0) this.target;
				input.invoke();
			}
		}
	}
}
