/*
 * Mutable holder for a restore-state flag that starts false.
 */
package app.nav;

public final class RestoreStateBuilder {
   public boolean restoreState = false;
}
