/*
 * Abstract base for argument types that read, write and parse a value under a Bundle key;
 * subclasses supply get, putValue, parseValue and getName, and toString returns that name. Eleven
 * shared BuiltinType instances are created once in the static initializer.
 */
package app.nav;

import android.os.Bundle;

public abstract class NavType {
   public static final BuiltinType TYPE_5;
   public static final BuiltinType TYPE_8;
   public static final BuiltinType TYPE_4;
   public static final BuiltinType TYPE_7;
   public static final BuiltinType TYPE_6;
   public static final BuiltinType TYPE_3;
   public static final BuiltinType TYPE_2;
   public static final BuiltinType TYPE_1;
   public static final BuiltinType TYPE_0;
   public static final BuiltinType TYPE_10;
   public static final BuiltinType TYPE_9;
   /**
    * Set once per instance by the constructor.
    */
   public final boolean isNullable;

   static {
      // Each TYPE_n is built with n as its first argument, and every index from 0 to 10 is used
      // exactly once; some constants also pass a second argument 0.
      TYPE_5 = new BuiltinType(5, 0);
      TYPE_8 = new BuiltinType(8, 0);
      TYPE_4 = new BuiltinType(4);
      TYPE_7 = new BuiltinType(7, 0);
      TYPE_6 = new BuiltinType(6);
      TYPE_3 = new BuiltinType(3, 0);
      TYPE_2 = new BuiltinType(2);
      TYPE_1 = new BuiltinType(1, 0);
      TYPE_0 = new BuiltinType(0);
      TYPE_10 = new BuiltinType(10);
      TYPE_9 = new BuiltinType(9);
   }

   public NavType(boolean isNullable) {
      this.isNullable = isNullable;
   }

   public abstract Object get(Bundle bundle, String key);

   public abstract String getName();

   public abstract Object parseValue(String value);

   /**
    * This base version ignores defaultValue and returns parseValue(value) directly, so any failure
    * of parseValue reaches the caller.
    */
   public Object parseValueOrDefault(String value, Object defaultValue) {
      return this.parseValue(value);
   }

   public abstract void putValue(Bundle bundle, String key, Object value);

   @Override
   public final String toString() {
      return this.getName();
   }
}
