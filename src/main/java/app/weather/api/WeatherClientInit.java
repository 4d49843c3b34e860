package app.weather.api;

import com.taltato.weather.net.HttpsUtils;

import i9.u0_2;

import java.util.Objects;

import r8.j0_2;

import v7.d_2;

public final class WeatherClientInit extends x7.g_2 implements e8.p {
   public WeatherClientInit(d_2 completion) {
      super(2, completion);
   }

   @Override
   public final d_2 create(Object value, d_2 completion) {
      return new WeatherClientInit(completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      WeatherClientInit lambda = new WeatherClientInit((d_2) continuation);
      r7.j_2 unit = r7.j_2.a;
      lambda.invokeSuspend(unit);
      return unit;
   }

   /**
    * Builds the Retrofit-style client against the backup server and publishes it in
    * RequestDispatchers.weatherApi; callers must not use weatherApi before this has run.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      c8.a_2.e1(result);
      u0_2 builder = new u0_2();
      builder.a(HttpsUtils.instance.backupWeatherServerUrl());
      j0_2 client = RequestDispatchers.client;
      // The shared client must already exist; a null here fails fast with the message "client ==
      // null".
      Objects.requireNonNull(client, "client == null");
      builder.a = client;
      // The call adapter lets the interface methods return ApiResult wrappers; without it the
      // suspend methods could not be adapted.
      CallAdapterFactory callAdapterFactory = new CallAdapterFactory();
      builder.d.add(callAdapterFactory);
      o4.n_2 mapper = new o4.n_2();
      j9.a_2 converterFactory = new j9.a_2(mapper);
      builder.c.add(converterFactory);
      RequestDispatchers.weatherApi = (WeatherApi) builder.b().d();
      return r7.j_2.a;
   }
}
