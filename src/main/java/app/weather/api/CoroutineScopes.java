/*
 * Provides four shared, application-wide coroutine scopes, each with its own SupervisorJob, so a
 * failing child coroutine does not cancel its siblings or the scope. ioScope runs on the IO
 * dispatcher, globalScope on Default, mainScope on Main, and baseScope sets no dispatcher.
 */
package app.weather.api;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class CoroutineScopes {
   public static final CoroutineScope ioScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
   public static final CoroutineScope globalScope;
   public static final CoroutineScope mainScope;
   public static final CoroutineScope baseScope;

   static {
      globalScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
      mainScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
      baseScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));
   }
}
