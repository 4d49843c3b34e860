/*
 * Shared single instance of the idle widget event, compared by identity.
 */
package app.widget2;

public final class IdleState extends WidgetEvent {
    public static final IdleState INSTANCE = new IdleState();
}
