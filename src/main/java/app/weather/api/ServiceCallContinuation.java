package app.weather.api;

import v7.d_2;

import x7.c_2;

public final class ServiceCallContinuation extends c_2 {
   public Object result;

   public int label;
   public final RequestDispatchers service;

   public ServiceCallContinuation(RequestDispatchers service, d_2 completion) {
      super(completion);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks this continuation as resumed, so dispatch continues from the
      // saved label instead of starting over.
      this.label |= Integer.MIN_VALUE;
      return this.service.dispatch(false, this);
   }
}
