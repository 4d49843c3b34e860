/*
 * Contract for looking up, on one class, a method by its parameter types and an offset field.
 */
package app.util;

public interface Reflector {
    Invoker findMethod(Class... clsArr);

    OffsetAccessor findField();
}
