/*
 * Wraps a Method that ClassReflector found, so callers can run it with plain arguments and get its
 * result or null.
 */
package app.util;

import kotlin.Result;
import kotlin.ResultKt;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 *  Invokes a static method reflectively; the result is null when the call fails.
 */
public final class ReflectedMethod implements Invoker {

    public final Method method;

    public ReflectedMethod(Method method) {
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public final Object invoke(Object... params) {
        Object obj;
        try {
            // The receiver is null, so an instance method makes invoke throw and the result
            // becomes null; a method that itself returns null looks the same as a failure.
            obj = this.method.invoke(null, (Object[]) Arrays.copyOf(params, params.length));
        } catch (Throwable throwable) {
            obj = ResultKt.createFailure(throwable);
        }
        if (obj instanceof Result.Failure) {
            obj = null;
        }
        return obj;
    }
}
