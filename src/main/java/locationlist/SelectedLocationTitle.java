/*
 * Singleton list entry for the title row, which gets adapter view type 1.
 */
package locationlist;

public final class SelectedLocationTitle extends LocationItem {
   public static final SelectedLocationTitle INSTANCE = new SelectedLocationTitle();
}
