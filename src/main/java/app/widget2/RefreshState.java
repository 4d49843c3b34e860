/*
 * Shared single instance of the refresh widget event, compared by identity.
 */
package app.widget2;

public final class RefreshState extends WidgetEvent {
    public static final RefreshState INSTANCE = new RefreshState();
}
