/*
 * Stateless LocationResult singleton shared through INSTANCE, with no fields.
 */
package app.location;

public final class Timeout extends LocationResult {
    public static final Timeout INSTANCE = new Timeout();
}
