package entrypoints;

/** Entry point of the widget settings manager to the root component (widget store, binding 21). */
public interface WidgetStoreKey {
}
