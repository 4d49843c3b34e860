/*
 * Three shared int arrays assigned once in the static initializer; the first holds five entries
 * and the other two one each.
 */
package app.nav;

public abstract class NavAttrs {
   public static final int[] fragmentAttrs;
   public static final int[] navHostAttrs;
   public static final int[] navigatorAttrs;

   static {
      navigatorAttrs = new int[]{16842755, 2130968579, 2130968990, 2130968991, 2130969862};
      fragmentAttrs = new int[]{2130969551};
      navHostAttrs = new int[]{2130969192};
   }
}
