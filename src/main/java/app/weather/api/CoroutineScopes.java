package app.weather.api;

import kotlinx.coroutines.internal.c_2;
import kotlinx.coroutines.internal.q_2;

import n8.g0_2;
import n8.y_2;

public abstract class CoroutineScopes {
   /**
    * Each scope gets its own fresh root job, so cancelling one scope leaves the others running.
    */
   public static final c_2 ioScope = c8.a_2.a(y_2.i().j0(g0_2.b));
   public static final c_2 mainScope;
   public static final c_2 baseScope;

   static {
      // This scope is built but never stored, so nothing can launch into it.
      c8.a_2.a(y_2.i().j0(g0_2.a));
      mainScope = c8.a_2.a(y_2.i().j0(q_2.a));
      baseScope = c8.a_2.a(y_2.i());
   }
}
