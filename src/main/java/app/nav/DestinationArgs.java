/*
 * Immutable pair of a destination id and its argument Bundle.
 */
package app.nav;

import android.os.Bundle;

public final class DestinationArgs {
   public final int destinationId;
   public final Bundle args;

   public DestinationArgs(int id, Bundle args) {
      this.destinationId = id;
      this.args = args;
   }
}
