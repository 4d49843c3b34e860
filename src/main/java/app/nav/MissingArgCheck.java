/*
 * Predicate over the captured Bundle: invoke returns TRUE when the key is absent and FALSE when it
 * is present. Both modes give the same answer and differ only in the parameter name that the null
 * check reports, "argName" for mode 0 and "key" otherwise.
 */
package app.nav;

import android.os.BaseBundle;
import android.os.Bundle;

import checks.Checks;
import functions.RequestBlock;
import lambdas.BaseLambda;

public final class MissingArgCheck extends BaseLambda implements RequestBlock {
   public final int mode;
   public final Bundle bundle;

   public MissingArgCheck(int mode, Bundle bundle) {
      super(1);
      this.mode = mode;
      this.bundle = bundle;
   }

   public final Boolean isMissing(String key) {
      BaseBundle bundle = this.bundle;
      switch (this.mode) {
         case 0:
            Checks.checkParameter(key, "argName");
            // XOR with true negates containsKey, matching the default branch.
            return bundle.containsKey(key) ^ true;
         default:
            Checks.checkParameter(key, "key");
            return !bundle.containsKey(key);
      }
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.mode) {
         case 0:
            return this.isMissing((String) arg);
         default:
            return this.isMissing((String) arg);
      }
   }
}
