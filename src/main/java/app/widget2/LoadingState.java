package app.widget2;

/**
 * Holds no data, so this one shared instance serves every use.
 */
public final class LoadingState extends WidgetEvent {
    public static final LoadingState INSTANCE = new LoadingState();
}
