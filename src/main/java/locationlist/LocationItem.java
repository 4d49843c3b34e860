package locationlist;

/**
 * A row of the widget's location list: the current-location title, the saved-locations title, or a
 * saved or searched location (SelectedLocation).
 */
public abstract class LocationItem {
}
