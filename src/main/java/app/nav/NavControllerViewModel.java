/*
 * View model that keeps one store per string key in insertion order. Its b method calls a on every
 * store and then empties the map. toString lists the keys.
 */
package app.nav;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.g1_2;

import checks.Checks;
import factory.ViewModelFactory;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class NavControllerViewModel extends a1_2 implements StoreProvider {
   public static final ViewModelFactory FACTORY = new ViewModelFactory(1);
   /**
    * Keys are cast to String in toString; the values are cast to g_2 in b, and iteration follows
    * insertion order.
    */
   public final LinkedHashMap viewModelStores = new LinkedHashMap();

   @Override
   public final void b() {
      Collection stores = this.viewModelStores.values();
      Iterator iterator = stores.iterator();

      while(iterator.hasNext()) {
         g1_2 store = (g1_2)iterator.next();
         store.a();
      }

      // Emptied only after the loop has reached every store, so none is skipped and none is left
      // in the map.
      this.viewModelStores.clear();
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder("NavControllerViewModel{");
      // The identity hash is shown in hex; with keys k1 and k2 the result reads like
      // NavControllerViewModel{1a2b3c} ViewModelStores (k1, k2).
      sb.append(Integer.toHexString(System.identityHashCode(this)));
      sb.append("} ViewModelStores (");
      Iterator iterator = this.viewModelStores.keySet().iterator();

      while(iterator.hasNext()) {
         String key = (String)iterator.next();
         sb.append(key);
         if (iterator.hasNext()) {
            sb.append(", ");
         }
      }

      sb.append(')');
      String result = sb.toString();
      Checks.checkExpression(result, "sb.toString()");
      return result;
   }
}
