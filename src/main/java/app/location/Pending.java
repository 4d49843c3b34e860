/*
 * Stateless LocationResult singleton shared through INSTANCE, with no fields.
 */
package app.location;

public final class Pending extends LocationResult {
    public static final Pending INSTANCE = new Pending();
}
