/*
 * Shared single instance of the error widget event, compared by identity.
 */
package app.widget2;

public final class ErrorState extends WidgetEvent {
    public static final ErrorState INSTANCE = new ErrorState();
}
