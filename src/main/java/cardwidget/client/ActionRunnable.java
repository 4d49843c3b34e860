/*
 * Adapts a ServiceEventAction to Runnable so it can be posted to a Handler. The kind value does
 * not change behavior.
 */
package cardwidget.client;

import kotlin.Function;
import kotlin.jvm.functions.Function0;

/**
 * 将无参函数包装为 [Runnable]，以便投递到 Handler 中执行。
 */
public final class ActionRunnable implements Runnable {

	// 待执行的函数。
	public final Function target;

	// 分支类型。
	public final int kind;

	/**
	 * 构造函数。
	 * @param target 待执行的函数。
	 * @param kind 分支类型。
	 */
	public ActionRunnable(final ServiceEventAction target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Every kind ends in the same Function0 call, so different kinds only make separate instances.
	 */
	@Override public final void run() {
		switch (this.kind) {
			case 0 -> {
				Function0 input = (Function0) this.target;
				input.invoke();
			}
			case 1 -> {
				Function0 input = (Function0) this.target;
				input.invoke();
			}
			case 2 -> {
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
