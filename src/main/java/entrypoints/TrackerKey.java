package entrypoints;

/** Entry point of the widget settings screens to the root component (event tracker, binding 5). */
public interface TrackerKey {
}
