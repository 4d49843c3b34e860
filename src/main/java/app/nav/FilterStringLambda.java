/*
 * Single-argument function whose behaviour is fixed by mode: 0 compares the argument string with
 * the captured value, 1 runs the captured value as a statement on the given Database and returns
 * null, and any other mode returns the captured value with the argument line appended.
 */
package app.nav;

import checks.Checks;
import functions.RequestBlock;
import lambdas.BaseLambda;
import sqlite.Database;

public final class FilterStringLambda extends BaseLambda implements RequestBlock {
   public final int mode;
   public final String value;

   public FilterStringLambda(final String value, int mode) {
      super(1);
      this.mode = mode;
      this.value = value;
   }

   @Override
   public final Object invoke(Object arg) {
      int mode = this.mode;
      final String acc = this.value;
      switch (mode) {
         case 0:
            return Checks.areEqual((String) arg, acc);
         case 1: {
            Database database = (Database) arg;
            Checks.checkParameter(database, "db");
            database.execute(acc);
            return null;
         }
         default: {
            String line = (String) arg;
            Checks.checkParameter(line, "line");
            // Example: value "a" and line "b" give "ab".
            return acc + line;
         }
      }
   }
}
