/*
 * Reflector used when a class can't be loaded; each call returns a new no-op invoker or accessor,
 * giving null and -1.
 */
package app.util;

public final class NoOpReflector implements Reflector {
    @Override
    public final Invoker findMethod(Class... paramsType) {
        return new NoOpInvoker(1);
    }

    @Override
    public final OffsetAccessor findField() {
        return new NoOpOffsetAccessor(1);
    }
}
