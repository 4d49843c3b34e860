/*
 * Fallback Invoker that ignores every argument and returns null.
 */
package app.util;

public final class NoOpInvoker implements Invoker {

    public NoOpInvoker(int kind) {
    }

    @Override // app.util.Invoker
    public final Object invoke(Object... objArr) {
        return null;
    }
}
