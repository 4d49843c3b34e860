/*
 * Singleton no-value marker whose text matches Kotlin's own Unit.
 */
package app.util.functional;

public final class Unit {
    public final static Unit instance = new Unit();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
