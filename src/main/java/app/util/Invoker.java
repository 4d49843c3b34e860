/*
 * Contract for calling a looked-up method with arguments and returning its result.
 */
package app.util;

public interface Invoker {
    Object invoke(Object... objArr);
}
