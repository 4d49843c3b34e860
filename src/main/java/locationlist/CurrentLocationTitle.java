/*
 * Singleton list entry for the current-location row, which gets view type 0.
 */
package locationlist;

public final class CurrentLocationTitle extends LocationItem {
   public static final CurrentLocationTitle INSTANCE = new CurrentLocationTitle();
}
