/*
 * Shared single instance of the empty widget event, compared by identity.
 */
package app.widget2;

public final class EmptyState extends WidgetEvent {
    public static final EmptyState INSTANCE = new EmptyState();
}
