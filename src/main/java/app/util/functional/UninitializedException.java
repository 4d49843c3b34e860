/*
 * A RuntimeException subtype that adds no state or behavior of its own.
 */
package app.util.functional;

public final class UninitializedException extends RuntimeException {
}
