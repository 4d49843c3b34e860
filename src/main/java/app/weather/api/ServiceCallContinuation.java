/*
 * Holds the state of a suspended AppConfigurator.initialize call. When it is resumed,
 * invokeSuspend stores the result, sets the top bit of label and calls initialize(false, this)
 * again with this same continuation.
 */
package app.weather.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceCallContinuation extends ContinuationImpl {
   public Object result;

   public int label;
   public final AppConfigurator service;

   public ServiceCallContinuation(AppConfigurator service, Continuation completion) {
      super(completion);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.service.initialize(false, this);
   }
}
